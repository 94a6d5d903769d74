package com.app.rehlat;

import androidx.databinding.BindingBuildInfo;

/**
 * Marker class that carries the {@link BindingBuildInfo} annotation for the Data Binding
 * annotation processor.
 */
@BindingBuildInfo
public class DataBindingTriggerClass {
}
