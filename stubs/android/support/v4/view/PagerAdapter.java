/*
 * Stand-in for the Android support library's PagerAdapter: the pages that a ViewPager shows.
 */
package android.support.v4.view;

import android.view.ViewGroup;

public abstract class PagerAdapter {

    public abstract int getCount();

    /** Puts the page at position into the container. */
    public abstract Object instantiateItem(ViewGroup container, int position);
}
