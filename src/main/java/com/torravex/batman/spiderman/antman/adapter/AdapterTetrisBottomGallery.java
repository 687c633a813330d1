/*
 * Lists puzzle pieces as thumbnails in a bottom gallery and reports a long-pressed piece to a
 * listener so it can be dragged. The constructor draws each piece view into a bitmap and keeps the
 * bitmaps and views in two index-aligned lists. Binding dims pieces whose isInDetail() is true and
 * blocks their long-press. The last long-pressed image is remembered so its alpha can be changed
 * later, and releaseData recycles the bitmaps and empties both lists when the gallery is done.
 */
package com.torravex.batman.spiderman.antman.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torravex.batman.spiderman.antman.R;
import com.torravex.batman.spiderman.antman.utils.Utility;
import com.torravex.batman.spiderman.antman.views.TetrisBlockView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AdapterTetrisBottomGallery extends RecyclerView.Adapter<AdapterTetrisBottomGallery.MyViewHolder> {
    List<TetrisBlockView> tetrisBlockViewList;
    List<Bitmap> tetrisBlocksBitmapList;
    Context context;
    /**
     * Receives long-press events; while it is null, long-presses are not consumed.
     */
    private BottomGalleryAdapterInterface bottomGalleryAdapterInterface;
    /**
     * Image view from the most recent accepted long-press, or null until one happens;
     * setCurrentDraggedViewAlpha acts on it.
     */
    ImageView currentDraggedView;
    public void setBottomGalleryAdapterInterface(BottomGalleryAdapterInterface bottomGalleryAdapterInterface) {
        this.bottomGalleryAdapterInterface = bottomGalleryAdapterInterface;
    }

    public AdapterTetrisBottomGallery(HashMap<Integer, TetrisBlockView> tetrisBlocksHM, Context context) {
        this.context = context;

        tetrisBlocksBitmapList = new ArrayList<Bitmap>();
        tetrisBlockViewList = new ArrayList<TetrisBlockView>();
        // Entries are added in the HashMap's iteration order, which does not follow key order, so
        // a gallery position need not equal the piece's map key. Each piece gets one entry in both
        // lists at the same index.
        Iterator<Map.Entry<Integer, TetrisBlockView>> iterator = tetrisBlocksHM.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, TetrisBlockView> entry = iterator.next();
            TetrisBlockView tetrisBlockView = entry.getValue();
            tetrisBlocksBitmapList.add(Utility.convertViewToBitmap(tetrisBlockView));
            tetrisBlockViewList.add(tetrisBlockView);

        }
    }

    public void setCurrentDraggedViewAlpha(float alpha) {
        if (currentDraggedView != null) {
            currentDraggedView.setAlpha(alpha);
        }
    }

    public void releaseData() {
        if (tetrisBlocksBitmapList != null) {
            for (int i = 0; i < tetrisBlocksBitmapList.size(); i++) {
                Bitmap bm = tetrisBlocksBitmapList.get(i);
                if (bm != null && !bm.isRecycled() ) {
                    bm.recycle();
                }
            }
            // Once both lists are cleared, getItemCount returns 0, so the gallery binds no more
            // rows.
            tetrisBlocksBitmapList.clear();
            System.gc();
        }

        if (tetrisBlockViewList != null) {
            tetrisBlockViewList.clear();
        }

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView txtview;

        public MyViewHolder(View view) {
            super(view);

            imageView = (ImageView) view.findViewById(R.id.imageview);
            txtview = (TextView) view.findViewById(R.id.txtview);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tetris_bottom_gallery, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final TetrisBlockView tbv = tetrisBlockViewList.get(position);
        Bitmap bm = tetrisBlocksBitmapList.get(position);


        // A recycled bitmap is redrawn from its view for this bind only; the new bitmap is not put
        // back into the list.
        if(bm != null && bm.isRecycled()){
            bm = Utility.convertViewToBitmap(tbv);
        }

        holder.imageView.setImageBitmap(bm);

        // The 0.2 alpha and light gray label mark pieces that the long-press handler below
        // ignores.
        if (tbv.isInDetail()) {
            holder.imageView.setAlpha(0.2f);
            holder.txtview.setTextColor(Color.LTGRAY);
        } else {
            holder.imageView.setAlpha(1.0f);
            holder.txtview.setTextColor(Color.BLACK);
        }

        // The label is the gallery position, not the piece's map key.
        holder.txtview.setText("" + position);

        holder.imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // position is the value captured at bind time. Returning true consumes the
                // long-press only when the press was handed to the listener and the dragged view
                // recorded.
                if (bottomGalleryAdapterInterface != null && !tbv.isInDetail()) {
                    bottomGalleryAdapterInterface.onGalleryItemClick((ImageView) view, tetrisBlockViewList.get(position));
                    currentDraggedView = (ImageView) view;
                    return true;
                }
                return false;
            }
        });
    }


    @Override
    public int getItemCount() {
        return tetrisBlocksBitmapList.size();
    }

    public interface BottomGalleryAdapterInterface {
        void onGalleryItemClick(ImageView view, TetrisBlockView tetrisBlockView);
    }
}
