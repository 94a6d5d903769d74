package androidx.databinding;

/**
 * The app's binding component (the data binding build step makes it per app). The app's binding
 * adapters are all static, so it has no getters.
 */
public interface DataBindingComponent {
}
