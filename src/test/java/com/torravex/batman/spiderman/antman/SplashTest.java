/*
 * Runs ActivitySplash under Robolectric and checks where it goes. When TestSupport's local server
 * answers the settings request, the reply's values must land in the app's private preferences file
 * and the splash must hand over to ActivityIndex. When no network is up, it must show the
 * no-internet alert first. The alert tests keep the activity and the shadow connectivity manager
 * in fields, so each test body can add a network back before pressing a button.
 */
package com.torravex.batman.spiderman.antman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;

import com.torravex.batman.spiderman.antman.activity.ActivityIndex;
import com.torravex.batman.spiderman.antman.activity.ActivitySplash;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    /**
     * The request path as TestSupport's server matches it; a test puts the reply body under this
     * key in FILES.
     */
    private static final String SETTINGS_PATH = "/puzzle/superhero/superhero2_101.txt";

    @Before
    public void setUp() throws Exception {
        // Clears FILES and starts the port 80 server if it is not running yet, so each test sees
        // only the reply it puts.
        TestSupport.start();
    }

    private SharedPreferences runSplashToIndex() throws Exception {
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        // Idles the main looper in 50 ms steps for at most 500 rounds, then asserts the splash has
        // finished, so a splash that never moves on fails here.
        TestSupport.idleUntil(() -> splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ActivityIndex.class.getName(), next.getComponent().getClassName());
        // The assertions read from this file, so its name must match the one the splash writes to.
        return splash.getSharedPreferences(splash.getPackageName() + "_SharedPreferencesFile", Context.MODE_PRIVATE);
    }

    @Test
    public void servedSettingsAreStoredAndTheIndexOpens() throws Exception {
        // The JSON keys map to preference keys: showallimages to kShowAllImages, imagescounttrue
        // 30 to kTotalImagesCountTrue, and imagescounthide 12 to kTotalImagesCountHide.
        TestSupport.FILES.put(SETTINGS_PATH, "{\"showallimages\":true,\"imagescounttrue\":30,\"imagescounthide\":12}".getBytes());
        SharedPreferences stored = runSplashToIndex();
        assertTrue(stored.getBoolean("kShowAllImages", false));
        assertEquals(30, stored.getInt("kTotalImagesCountTrue", 0));
        assertEquals(12, stored.getInt("kTotalImagesCountHide", 0));
    }

    @Test
    public void badReplyKeepsTheDefaults() throws Exception {
        TestSupport.FILES.put(SETTINGS_PATH, "not json".getBytes());
        SharedPreferences stored = runSplashToIndex();
        // The getter defaults (true, 0) differ from the expected false and 19, so these checks
        // pass only when the splash has written the values, not when the keys are absent.
        assertFalse(stored.getBoolean("kShowAllImages", true));
        assertEquals(19, stored.getInt("kTotalImagesCountTrue", 0));
        assertEquals(19, stored.getInt("kTotalImagesCountHide", 0));
    }

    private ActivitySplash splash;
    private ShadowConnectivityManager connectivity;

    private AlertDialog showNoConnectionAlert() {
        // Builds the activity only through onCreate, so every network can be dropped before
        // onStart and onResume run; by then the alert must be showing with the no-internet title.
        ActivityController<ActivitySplash> controller = Robolectric.buildActivity(ActivitySplash.class).create();
        splash = controller.get();
        connectivity = shadowOf((ConnectivityManager) splash.getSystemService(Context.CONNECTIVITY_SERVICE));
        connectivity.clearAllNetworks();
        controller.start().resume().visible();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals(splash.getString(R.string.alert_nointernet_title), shadowOf(alert).getTitle());
        return alert;
    }

    @Test
    public void noConnectionAlertGoesOnOnceDismissedWithANetworkBack() throws Exception {
        AlertDialog alert = showNoConnectionAlert();
        // Puts a connected Wi-Fi network back before the click, so the negative button finds a
        // connection and goes on to ActivityIndex.
        connectivity.addNetwork(ShadowNetwork.newInstance(1), ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        alert.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        TestSupport.idleUntil(() -> splash.isFinishing());
        assertEquals(ActivityIndex.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noConnectionAlertEnableItOpensTheSettingsAndGoesOnOnReturnWithANetwork() throws Exception {
        showNoConnectionAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work the click posted, so the settings intent has been started before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult settings = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_SETTINGS, settings.intent.getAction());
        // The splash stays open while the settings screen is up.
        assertFalse(splash.isFinishing());
        connectivity.addNetwork(ShadowNetwork.newInstance(1), ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Delivers RESULT_CANCELED from the settings screen; with the Wi-Fi network added above,
        // the splash is expected to go on to the index.
        shadowOf(splash).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        TestSupport.idleUntil(() -> splash.isFinishing());
        assertEquals(ActivityIndex.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
