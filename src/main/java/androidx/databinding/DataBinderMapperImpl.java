package androidx.databinding;

/**
 * The app-level mapper that DataBindingUtil loads by this name (the data binding build step makes
 * it per app): it hands each layout to the app's own mapper, com.app.rehlat.DataBinderMapperImpl.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.app.rehlat.DataBinderMapperImpl());
    }
}
