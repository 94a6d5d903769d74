package com.app.rehlat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.app.rehlat.common.dto.CallUsBean;
import com.app.rehlat.common.dto.CurrencyBean;
import com.app.rehlat.common.ui.Application;
import com.app.rehlat.common.utils.PreferencesManager;
import com.app.rehlat.home.ui.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import server.AppServer;

/** J01: the launcher splash asks the server for its keys, currencies and call-us timings, then opens home. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start(8088, new File("stubs/server/data"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void splashLoadsTheServersListsAndOpensHome() throws Exception {
        Application app = (Application) RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        Intent next = null;
        for (long waited = 0; waited < 10000 && next == null; waited += 100) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull("splash moves on", next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // the currency list and the call-us timings the server served, kept by the application
        List<String> codes = new ArrayList<>();
        for (CurrencyBean c : app.getCurrencyBeanList()) codes.add(c.getCurrency());
        assertEquals(server.data.currencies.size(), codes.size());
        assertTrue(codes.contains("KWD") && codes.contains("SAR"));
        List<CallUsBean> callUs = app.getCallUsBeen();
        assertNotNull("call-us timings parsed", callUs);
        assertEquals(server.data.domains.size(), callUs.size());

        // the server's cache keys are kept for the next start
        PreferencesManager prefs = PreferencesManager.instance(app);
        assertEquals(server.data.dataKey, prefs.getAllCitiesKey());
        assertEquals(server.data.dataKey + "-" + server.data.domains.size(), prefs.getCallUsTimingsKey());
        assertEquals(server.data.dataKey + "-" + server.data.currencies.size(), prefs.getCurrencyDisplayKey());
    }

    @Test
    public void uuidIsCheckedOnceItIsKnown() throws Exception {
        Application app = (Application) RuntimeEnvironment.getApplication();
        PreferencesManager prefs = PreferencesManager.instance(app);
        // no push id yet: nothing to check
        Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        Thread.sleep(300);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertFalse(prefs.getSendUUId());
        // once the push id is known the next start checks it with the server and remembers that
        prefs.setOneSignalUUID("install-uuid-1");
        Robolectric.buildActivity(SplashActivity.class).setup();
        for (long waited = 0; waited < 5000 && !prefs.getSendUUId(); waited += 100) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue(prefs.getSendUUId());
    }
}
