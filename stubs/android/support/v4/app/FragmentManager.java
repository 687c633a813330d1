/*
 * Stand-in for the Android support library's FragmentManager: holds the framework's
 * FragmentManager, which does the work.
 */
package android.support.v4.app;

public class FragmentManager {
    final android.app.FragmentManager mFragmentManager;

    public FragmentManager(android.app.FragmentManager fragmentManager) {
        mFragmentManager = fragmentManager;
    }
}
