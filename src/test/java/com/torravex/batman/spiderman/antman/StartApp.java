package com.torravex.batman.spiderman.antman;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The start (README): the host's part in Robolectric. Launches the manifest's launcher activity,
 * idles the main looper, follows each activity that the app starts and prints each screen's name.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Stops when a screen starts no other screen within the wait below.
        while (intent != null) {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            System.out.println("Screen: " + screen.getSimpleName());
            // Reset, so the loop ends if this screen starts nothing.
            intent = null;
            // Up to 100 rounds of 50 ms looper time and 20 ms real sleep: 5 s of clock and at
            // least 2 s of wall time for background replies.
            for (int i = 0; i < 100 && intent == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(20);
                intent = shadowOf(activity).getNextStartedActivity();
            }
        }
    }
}
