/*
 * Stand-in for the Android support library's AppCompatActivity (no registry here serves the
 * support library): a framework Activity that hands the action bar and fragments on to the
 * framework's own.
 */
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.app.FragmentManager;

public class AppCompatActivity extends Activity {

    /** The framework action bar, or null where the window has none. */
    public ActionBar getSupportActionBar() {
        android.app.ActionBar actionBar = getActionBar();
        return actionBar == null ? null : new ActionBar(actionBar);
    }

    public FragmentManager getSupportFragmentManager() {
        return new FragmentManager(getFragmentManager());
    }
}
