/*
 * Stand-in for the Android support library's GridLayoutManager: a RecyclerView's items in rows of
 * spanCount.
 */
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {
    private final int mSpanCount;

    public GridLayoutManager(Context context, int spanCount) {
        super(context, VERTICAL, false);
        mSpanCount = spanCount;
    }

    @Override
    public int getSpanCount() {
        return mSpanCount;
    }
}
