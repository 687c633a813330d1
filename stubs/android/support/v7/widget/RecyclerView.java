/*
 * Stand-in for the Android support library's RecyclerView: lays out a view for every item of its
 * adapter, in rows as its layout manager says, inside a scroll view; it recycles nothing.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class RecyclerView extends FrameLayout {
    private Adapter mAdapter;
    private LinearLayoutManager mLayout;

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutManager(LinearLayoutManager layout) {
        mLayout = layout;
        fill();
    }

    public void setAdapter(Adapter adapter) {
        mAdapter = adapter;
        adapter.mRecyclerView = this;
        fill();
    }

    @SuppressWarnings("unchecked")
    void fill() {
        removeAllViews();
        if (mAdapter == null || mLayout == null) {
            return;
        }
        boolean horizontal = mLayout.getOrientation() == LinearLayoutManager.HORIZONTAL;
        ViewGroup scroller = horizontal ? new HorizontalScrollView(getContext()) : new ScrollView(getContext());
        LinearLayout rows = new LinearLayout(getContext());
        rows.setOrientation(LinearLayout.VERTICAL);
        scroller.addView(rows);
        LinearLayout row = null;
        for (int position = 0; position < mAdapter.getItemCount(); position++) {
            if (row == null || (!horizontal && position % mLayout.getSpanCount() == 0)) {
                row = new LinearLayout(getContext());
                rows.addView(row);
            }
            // Always passes view type 0 and makes a fresh holder for every item, where the library
            // asks getItemViewType and reuses holders.
            ViewHolder holder = mAdapter.onCreateViewHolder(row, 0);
            mAdapter.onBindViewHolder(holder, position);
            row.addView(holder.itemView, horizontal ? new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                    : new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(scroller);
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView mRecyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public final void notifyDataSetChanged() {
            if (mRecyclerView != null) {
                // Rebuilds every item view at once, where the library only marks the data changed
                // and lays out on its next layout pass.
                mRecyclerView.fill();
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
