/*
 * Checks which e-visa URL the web screen loads for a chosen domain. opened stores the domain in
 * the preferences, builds the activity and reads the last URL its WebView was asked to load.
 */
package com.app.rehlat.home.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import com.app.rehlat.R;
import com.app.rehlat.common.utils.PreferencesManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** E-visa opens its web page for the chosen domain's country. */
@RunWith(RobolectricTestRunner.class)
public class EvisaActvityTest {

    private static String opened(String domain) {
        // The domain is stored before the activity is built, so the activity can see it when set
        // up; the URL is read right after setup.
        PreferencesManager.instance(RuntimeEnvironment.getApplication()).setUserSelectedDomainName(domain);
        EvisaActvity evisa = Robolectric.buildActivity(EvisaActvity.class,
                new Intent(RuntimeEnvironment.getApplication(), EvisaActvity.class)).setup().get();
        return shadowOf((WebView) evisa.findViewById(R.id.webview_webveiew)).getLastLoadedUrl();
    }

    @Test
    public void opensTheVisaPageOfTheDomainCountry() {
        // SA maps to the three-letter code SAU in the URL path.
        assertEquals("http://127.0.0.1:8088/web/en/evisa/SAU", opened("SA"));
        // The main domain stands for Kuwait.
        assertEquals("http://127.0.0.1:8088/web/en/evisa/KWT", opened("COM"));
    }
}
