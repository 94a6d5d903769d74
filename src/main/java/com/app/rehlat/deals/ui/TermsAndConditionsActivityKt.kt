@file:JvmName("TermsAndConditionsActivityKt")

package com.app.rehlat.deals.ui

import android.webkit.WebSettings

// Intentionally a no-op: the WebView keeps its default mixed content mode.
internal fun WebSettings.mixedContentMode(mixedContentCompatibilityMode: Int) {

}
