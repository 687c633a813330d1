/*
 * Stand-in for the Android support library's LinearLayoutManager: a RecyclerView's items in one
 * row, or one item a row.
 */
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private final int mOrientation;

    /**
     * reverseLayout is ignored, unlike the library.
     */
    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        mOrientation = orientation;
    }

    public int getOrientation() {
        return mOrientation;
    }

    /** How many items a vertical list puts in a row. */
    public int getSpanCount() {
        return 1;
    }
}
