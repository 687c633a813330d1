/*
 * Stand-in for the Android support library's FragmentPagerAdapter: shows a page's fragment in the
 * pager through the framework's FragmentManager.
 */
package android.support.v4.app;

import android.support.v4.view.PagerAdapter;
import android.view.ViewGroup;

public abstract class FragmentPagerAdapter extends PagerAdapter {
    private final FragmentManager mFragmentManager;

    public FragmentPagerAdapter(FragmentManager fm) {
        mFragmentManager = fm;
    }

    public abstract Fragment getItem(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Always calls getItem; the library reuses fragments.
        Fragment fragment = getItem(position);
        mFragmentManager.mFragmentManager.beginTransaction().replace(container.getId(), fragment).commitNowAllowingStateLoss();
        return fragment;
    }
}
