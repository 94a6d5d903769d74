package com.app.rehlat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import server.AppServer;

/**
 * The README's start command (mvn -B test -Dtest=StartApp; its name keeps it out of the plain test
 * run): starts the server stand-in on 127.0.0.1:8088, opens the manifest's launcher activity
 * through the app's own Application class and follows each screen it opens, printing the activity
 * and the texts it shows (and those of a dialog it opens), until the home screen has settled. The Play
 * Store's part of the host answers the update check ({@link NoUpdatePlayStore}), so a first start asks
 * for the country.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NoUpdatePlayStore.class, instrumentedPackages = "com.google.android.play.core.appupdate")
public class StartApp {

    /** How long (app time, ms) a screen is given to load and move on. */
    private static final long SCREEN_TIME = 8000;

    @Test
    public void start() throws Exception {
        AppServer appServer = AppServer.start(8088, new File("stubs/server/data"));
        try {
            android.app.Application app = RuntimeEnvironment.getApplication();
            System.out.println("application: " + app.getClass().getName());
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            List<String> reached = run(intent, "com.app.rehlat.home.ui.HomeActivity");
            System.out.println("screens reached: " + reached);
        } finally {
            appServer.stop();
        }
    }

    /**
     * Opens the activity of the intent and each one it starts in turn, until the given one has
     * been shown for its screen time or nothing new opens. Returns the activities in order.
     */
    static List<String> run(Intent intent, String lastActivity) throws Exception {
        List<String> reached = new ArrayList<>();
        while (intent != null) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls =
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            reached.add(cls.getName());
            intent = null;
            for (long waited = 0; waited < SCREEN_TIME && intent == null; waited += 100) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                intent = shadowOf(activity).getNextStartedActivity();
            }
            report(activity);
            if (cls.getName().equals(lastActivity)) {
                break;
            }
        }
        return reached;
    }

    static void report(Activity activity) {
        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        System.out.println("screen: " + activity.getClass().getName());
        for (String text : texts) {
            System.out.println("    " + text);
        }
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            texts.clear();
            collectTexts(dialog.getWindow().getDecorView(), texts);
            System.out.println("dialog on " + activity.getClass().getSimpleName() + ":");
            for (String text : texts) {
                System.out.println("    " + text);
            }
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
