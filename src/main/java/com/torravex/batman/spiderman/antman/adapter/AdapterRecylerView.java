/*
 * Shows one page of a paged grid of puzzle thumbnails, each labelled with its level, and starts a
 * puzzle when an unlocked level is tapped. The constructor reads from preferences, once, whether
 * the full or the "hide" image set is shown and how many images that set holds. getItemCount uses
 * these values to size the current page, and onBindViewHolder maps each grid position to a global
 * level number. A level is unlocked when the stored highest finished level reaches it; this is
 * checked at bind time for the lock icon and again on tap, which either launches the puzzle or
 * shows a toast. The tap handler reads mode and difficulty from default preferences to pick which
 * puzzle screen to start.
 */
package com.torravex.batman.spiderman.antman.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.torravex.batman.spiderman.antman.R;
import com.torravex.batman.spiderman.antman.activity.ActivityJigsawClassic;
import com.torravex.batman.spiderman.antman.activity.ActivityJigsawSlide;
import com.torravex.batman.spiderman.antman.activity.ActivityJigsawTetris;
import com.torravex.batman.spiderman.antman.utils.Constant;

public class AdapterRecylerView extends RecyclerView.Adapter {

    private static String SELECTED_ITEM_NAME = "selectedItemName";
    private final Context mContext;
    private final LayoutInflater mLayoutInflater;
    private final int mTotalPage;
    private final int mCurentPage;
    private boolean isShowAllImages;
    private int totalCountTrue;
    private int totalCountHide;
    /**
     * Finished-levels store, kept open so that each bind reads the latest highest finished level.
     */
    private SharedPreferences finishedPreference;

    public AdapterRecylerView(Context context, int totalPage, int currentPage) {
        mContext = context;
        mCurentPage = currentPage;
        mTotalPage = totalPage;
        mLayoutInflater = LayoutInflater.from(context);
        // These settings come from a package-named private file and are read only here, so a
        // change to the show-all flag or the counts after construction is not seen until a new
        // adapter is built.
        SharedPreferences sharedPref = context.getSharedPreferences(context.getPackageName() + "_SharedPreferencesFile", Context.MODE_PRIVATE);
        isShowAllImages = sharedPref.getBoolean(context.getString(R.string.preference_key_ShowAllImages), false);
        totalCountTrue = sharedPref.getInt(context.getString(R.string.preference_key_TotalImagesCountTrue), Constant.DEFAULT_TOTAL_IMAGE_COUNT);
        totalCountHide = sharedPref.getInt(context.getString(R.string.preference_key_TotalImagesCountHide), Constant.DEFAULT_TOTAL_IMAGE_COUNT);
        finishedPreference = mContext.getSharedPreferences(Constant.K_FINISHED_LEVEL_PREF, Context.MODE_PRIVATE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ASGridViewHolder(mLayoutInflater.inflate(R.layout.item_grid_image, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ASGridViewHolder gridViewHolder = (ASGridViewHolder) holder;
        // Global 1-based image index. With a page size of 20, page 2 position 3 gives (2-1)*20+3+1
        // = 24.
        int thumbImageIndex = (mCurentPage - 1) * Constant.GRID_PAGE_SIZE + position + 1;
        if (1 <= thumbImageIndex) {

            String imageUrl;
            // The two thumbnail sets share the same numbering; the flag only picks which set's
            // file names are used.
            if (isShowAllImages) {
                imageUrl = "http://images.example/puzzle/superhero/thumbs/" + thumbImageIndex + Constant.PIC_SUFFIX;
            } else {
                imageUrl = "http://images.example/puzzle/superhero/thumbs/" + "hide_" + thumbImageIndex + Constant.PIC_SUFFIX;
            }
            Picasso.with(mContext).setIndicatorsEnabled(Constant.PICASSO_SHOWINDICATORS);
            // The placeholder shows until the remote thumbnail arrives, and RGB_565 stores each
            // pixel in 2 bytes instead of the 4 that ARGB_8888 uses.
            Picasso.with(mContext).load(imageUrl)
                    .placeholder(R.drawable.ic_stub)
                    .config(Bitmap.Config.RGB_565)
                    .into(gridViewHolder.mImageView);
        } else {
            int thumbID;
            if (isShowAllImages) {
                thumbID = mContext.getResources().getIdentifier("thumbs_superhero_"
                        + ((mCurentPage - 1) * Constant.GRID_PAGE_SIZE + position + 1), "drawable", mContext.getPackageName());
            } else {
                thumbID = mContext.getResources().getIdentifier("thumbs_hide_superhero"
                        + ((mCurentPage - 1) * Constant.GRID_PAGE_SIZE + position + 1), "drawable", mContext.getPackageName());
            }
            gridViewHolder.mImageView.setImageResource(thumbID);
        }

        // Same value as thumbImageIndex. It is stored on the holder because the holder's click
        // listener is created only once and must know which level the reused view now shows.
        int currentLevel = Constant.GRID_PAGE_SIZE * (mCurentPage - 1) + position + 1;
        gridViewHolder.levelText.setText("Level " + currentLevel);
        gridViewHolder.imageIndex = currentLevel;
        if (finishedPreference != null) {
            // The default of 1 keeps level 1 unlocked before any level is finished, and level n
            // unlocks once the stored value is at least n. Visibility is set in both branches
            // because holders are reused and would otherwise keep the previous row's lock state.
            int maxFinishedLevel = finishedPreference.getInt(Constant.K_FINISHED_LEVEL_KEY, 1);
            if (maxFinishedLevel >= currentLevel) {
                gridViewHolder.lockItem.setVisibility(View.GONE);
            } else {
                gridViewHolder.lockItem.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The page count comes from whichever image set is active, matching the thumbnails being
        // shown.
        int totalCount = totalCountHide;
        if (isShowAllImages) {
            totalCount = totalCountTrue;
        }
        // Full pages hold GRID_PAGE_SIZE items, and only the last page holds the remainder. With a
        // page size of 20 and 45 images, pages 1 and 2 show 20 and page 3 shows 5. With 40 images
        // the remainder is 0, so the last page shows a full 20.
        return mTotalPage == mCurentPage ? (totalCount % Constant.GRID_PAGE_SIZE == 0 ? Constant.GRID_PAGE_SIZE
                : (totalCount % Constant.GRID_PAGE_SIZE)) : Constant.GRID_PAGE_SIZE;
    }

    /**
     * ★核心類別 在 GV 裡面的所有 item 裡面的所有 view<br>
     * 它用來裝 item 裡面的所有 view 啟動後的資料樣式 綁定
     */
    public static class ASGridViewHolder extends RecyclerView.ViewHolder {
        ImageView mImageView;

        ImageView lockItem;
        int imageIndex;
        TextView levelText;



        /**
         * Views are looked up once here, and the click listener is attached once per holder. The
         * listener reads imageIndex at click time, so it follows whichever level was bound most
         * recently.
         */
        ASGridViewHolder(View view) {
            super(view);
            mImageView = (ImageView) view.findViewById(R.id.gridImageItem);
            lockItem = (ImageView) view.findViewById(R.id.gridImageLock);
            lockItem.setImageResource(R.drawable.lock);

            levelText = (TextView) view.findViewById(R.id.ItemText);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlock state is read again at click time rather than taken from the lock
                    // icon, so a level finished since binding can be played at once.
                    SharedPreferences finishedPreference = v.getContext().getSharedPreferences(Constant.K_FINISHED_LEVEL_PREF, Context.MODE_PRIVATE);
                    if (finishedPreference != null) {
                        int maxFinishedLevel = finishedPreference.getInt(Constant.K_FINISHED_LEVEL_KEY, 1);
                        //判斷這個level有沒有解鎖 沒解鎖就toast提示用戶
                        if (maxFinishedLevel >= imageIndex) {
                            startJigsawActivity( imageIndex, v.getContext());
                        } else {
                            Toast.makeText(v.getContext(), "Please finish previous levels first.", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        }

        /**
         * 啟動遊戲頁面 進行遊戲
         */
        private void startJigsawActivity(int currentPicNo, Context ctx) {
            // Mode and difficulty are stored as strings and must parse as integers, since
            // Integer.parseInt throws otherwise. Missing values default to mode 0 and difficulty
            // 1.
            final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(ctx);
            int currentGameMode = Integer.parseInt(settings.getString(Constant.K_JIGSAW_MODE, "0"));
            int currentGameDifficulty = Integer.parseInt(settings.getString(Constant.K_JIGSAW_DIFFICULTY, "1"));
            Intent intent;
            // Mode 0 opens the Tetris screen, 1 the classic screen, and any other value the slide
            // screen.
            if (currentGameMode == 0) {
                intent = new Intent(ctx, ActivityJigsawTetris.class);
            } else if (currentGameMode == 1) {
                intent = new Intent(ctx, ActivityJigsawClassic.class);
            } else {
                intent = new Intent(ctx, ActivityJigsawSlide.class);
            }

            // The level number and the difficulty are passed to the chosen screen as intent extras
            // under the Constant keys.
            intent.putExtra(Constant.K_CURRENT_PIC_NO, currentPicNo);
            intent.putExtra(Constant.K_CURRENT_DIFFICULT, currentGameDifficulty);
            ctx.startActivity(intent);

        }
    }
}
