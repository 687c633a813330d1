package com.torravex.batman.spiderman.antman.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.torravex.batman.spiderman.antman.R;

/**
 * The steps that the three games share: loading and cutting a level's picture, finishing a
 * level, and snapshots of views.
 */
public class Utility {

    /**
     * Picasso calls its targets on the main thread, so listeners may build views here.
     */
    public interface OnPiecesLoadedListener {
        /** pieces[row][column] of the level's picture. */
        void onPiecesLoaded(Bitmap[][] pieces);
    }

    /**
     * Loads the picture of the level that the activity was started for and cuts it into an NxN
     * grid, N = difficulty + 3; when it fails, a toast says so and the screen closes. Picasso
     * holds its target weakly, so the caller keeps the returned one.
     */
    public static Target loadLevelPieces(final Activity activity, final OnPiecesLoadedListener listener) {
        // The default difficulty, 1, gives a 4x4 board; difficulty 0 gives 3x3.
        final int gridSize = activity.getIntent().getIntExtra(Constant.K_CURRENT_DIFFICULT, 1) + 3;
        // Levels count from 1. Level n is fetched from the prefix, then n, then the suffix.
        int picNo = activity.getIntent().getIntExtra(Constant.K_CURRENT_PIC_NO, 1);
        Target target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                listener.onPiecesLoaded(cutBitmap(bitmap, gridSize));
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                Toast.makeText(activity, R.string.picture_load_failed, Toast.LENGTH_SHORT).show();
                // The game closes without changing the finished level.
                activity.finish();
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        };
        Picasso.with(activity).load(Constant.IMAGE_PREFIX_SERVER + picNo + Constant.PIC_SUFFIX).into(target);
        return target;
    }

    /**
     * Cuts the bitmap into gridSize x gridSize equal pieces, pieces[row][column].
     */
    public static Bitmap[][] cutBitmap(Bitmap bitmap, int gridSize) {
        // Integer division drops the remainder. A 1001-px-wide picture in 4 columns gives 250-px
        // pieces, and its last pixel column is left out.
        int pieceWidth = bitmap.getWidth() / gridSize;
        int pieceHeight = bitmap.getHeight() / gridSize;
        Bitmap[][] pieces = new Bitmap[gridSize][gridSize];
        for (int row = 0; row < gridSize; row++) {
            for (int column = 0; column < gridSize; column++) {
                pieces[row][column] = Bitmap.createBitmap(bitmap, column * pieceWidth, row * pieceHeight, pieceWidth, pieceHeight);
            }
        }
        return pieces;
    }

    /**
     * Unlocks the level after the activity's one, says the level is complete and goes back to the
     * grid.
     */
    public static void finishLevel(Activity activity) {
        int picNo = activity.getIntent().getIntExtra(Constant.K_CURRENT_PIC_NO, 1);
        SharedPreferences finishedPreference = activity.getSharedPreferences(Constant.K_FINISHED_LEVEL_PREF, Context.MODE_PRIVATE);
        // The unlocked level never goes down. Finishing level 4 stores 5; replaying level 1 after
        // that keeps 5. The default is 1.
        int finishedLevel = Math.max(finishedPreference.getInt(Constant.K_FINISHED_LEVEL_KEY, 1), picNo + 1);
        // commit writes synchronously, so the grid reads the new value when it comes back.
        finishedPreference.edit().putInt(Constant.K_FINISHED_LEVEL_KEY, finishedLevel).commit();
        Toast.makeText(activity, R.string.level_complete, Toast.LENGTH_SHORT).show();
        activity.finish();
    }

    /**
     * Measures and lays out the view at the size it wants, then draws it into a new bitmap.
     */
    public static Bitmap convertViewToBitmap(View view) {
        // UNSPECIFIED lets the view take the size it wants.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // A view that measures 0 in either direction makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
