/*
 * Registers the app's Glide module with default settings, since the class overrides nothing.
 */
package com.app.rehlat.common.ui;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public class GlideConfiguration extends AppGlideModule {

}
