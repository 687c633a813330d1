/*
 * Stand-in for the Android support library's ViewPager: shows one page of its adapter at a time;
 * a page change tells the listeners, as a finished scroll does.
 */
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends FrameLayout {
    private final List<OnPageChangeListener> mListeners = new ArrayList<OnPageChangeListener>();
    private PagerAdapter mAdapter;
    private int mCurItem;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PagerAdapter adapter) {
        mAdapter = adapter;
        mCurItem = 0;
        if (adapter.getCount() > 0) {
            adapter.instantiateItem(this, 0);
        }
    }

    /** Only the current page is kept: there are no others to keep alive. */
    public void setOffscreenPageLimit(int limit) {
    }

    public int getCurrentItem() {
        return mCurItem;
    }

    /**
     * smoothScroll is ignored; the library animates when it is true.
     */
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (mAdapter == null || item < 0 || item >= mAdapter.getCount() || item == mCurItem) {
            return;
        }
        mCurItem = item;
        mAdapter.instantiateItem(this, item);
        for (OnPageChangeListener listener : mListeners) {
            listener.onPageScrolled(item, 0, 0);
            listener.onPageSelected(item);
        }
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        mListeners.add(listener);
    }

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);
    }
}
