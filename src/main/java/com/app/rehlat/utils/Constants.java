package com.app.rehlat.utils;

/**
 * The app's constants under the package some screens import; they are those of
 * {@link com.app.rehlat.common.utils.Constants}.
 */
public class Constants extends com.app.rehlat.common.utils.Constants {
}
