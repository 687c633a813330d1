package com.torravex.batman.spiderman.antman.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.squareup.picasso.Target;
import com.torravex.batman.spiderman.antman.R;
import com.torravex.batman.spiderman.antman.adapter.AdapterTetrisBottomGallery;
import com.torravex.batman.spiderman.antman.base.BaseActivity;
import com.torravex.batman.spiderman.antman.utils.Utility;
import com.torravex.batman.spiderman.antman.views.TetrisBlockView;

import java.util.HashMap;
import java.util.Random;

/**
 * Tetris jigsaw: the level's picture cut into Tetris-like pieces in a tray below an empty board; a
 * piece dragged from the tray and dropped at its home is placed, and the level is finished when
 * every piece is placed.
 */
public class ActivityJigsawTetris extends BaseActivity implements Utility.OnPiecesLoadedListener,
        AdapterTetrisBottomGallery.BottomGalleryAdapterInterface, View.OnDragListener {
    /**
     * The largest piece, in cells; each piece draws a random size from 1 to this.
     */
    private static final int MAX_BLOCK_CELLS = 4;

    private int cellWidth, cellHeight;
    private FrameLayout board;
    private HashMap<Integer, TetrisBlockView> tetrisBlocks;
    private AdapterTetrisBottomGallery galleryAdapter;
    /** Kept here, as Picasso holds its target weakly. */
    private Target pictureTarget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jigsaw_tetris);
        board = (FrameLayout) findViewById(R.id.tetris_board);
        board.setOnDragListener(this);
        pictureTarget = Utility.loadLevelPieces(this, this);
    }

    /**
     * Cuts the board into pieces of one to four edge-adjacent cells, every cell in exactly one,
     * and shows them in the tray.
     */
    @Override
    public void onPiecesLoaded(Bitmap[][] pieces) {
        int gridSize = pieces.length;
        cellWidth = getResources().getDisplayMetrics().widthPixels / gridSize;
        // Cells keep the piece's aspect ratio: 300x200 pieces on a 1080-pixel-wide screen with
        // gridSize 4 give 270x180 cells.
        cellHeight = cellWidth * pieces[0][0].getHeight() / pieces[0][0].getWidth();
        // The board is a whole number of cells, so each piece's home margins fall on cell edges: 4
        // cells of 270 px make 1080 px.
        board.getLayoutParams().width = cellWidth * gridSize;
        board.getLayoutParams().height = cellHeight * gridSize;
        board.requestLayout();

        Random random = new Random();
        int[][] steps = {{0, 1}, {1, 0}, {0, -1}, {-1, 0}};
        // Cells already given to a piece. The row-major scan starts a piece only at a free cell,
        // so each cell ends up in exactly one piece.
        boolean[][] taken = new boolean[gridSize][gridSize];
        tetrisBlocks = new HashMap<Integer, TetrisBlockView>();
        for (int i = 0; i < gridSize; i++) {
            for (int j = 0; j < gridSize; j++) {
                if (taken[i][j]) {
                    continue;
                }
                TetrisBlockView block = new TetrisBlockView(this, cellWidth, cellHeight);
                // A target size from 1 to 4. A piece boxed in by taken cells or the edge stays
                // smaller.
                int size = 1 + random.nextInt(MAX_BLOCK_CELLS);
                int row = i, column = j;
                // Grows from its newest cell to a free neighbour until it has its size or is stuck.
                while (row >= 0) {
                    taken[row][column] = true;
                    block.addCell(row, column, pieces[row][column]);
                    // The search starts in a random direction so that shapes vary; -1 means no
                    // free neighbour has been found yet.
                    int start = random.nextInt(steps.length), nextRow = -1, nextColumn = -1;
                    // The loop stops at the first free neighbour, or skips entirely once the piece
                    // has its size, which ends the growth.
                    for (int s = 0; s < steps.length && nextRow < 0 && block.getCellCount() < size; s++) {
                        int r = row + steps[(start + s) % steps.length][0], c = column + steps[(start + s) % steps.length][1];
                        if (r >= 0 && r < gridSize && c >= 0 && c < gridSize && !taken[r][c]) {
                            nextRow = r;
                            nextColumn = c;
                        }
                    }
                    row = nextRow;
                    column = nextColumn;
                }
                // Keys run 0, 1, 2, ... in the order the pieces were made.
                tetrisBlocks.put(tetrisBlocks.size(), block);
            }
        }

        galleryAdapter = new AdapterTetrisBottomGallery(tetrisBlocks, this);
        galleryAdapter.setBottomGalleryAdapterInterface(this);
        RecyclerView tray = (RecyclerView) findViewById(R.id.tetris_tray);
        tray.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        tray.setAdapter(galleryAdapter);
    }

    /**
     * A long press on a tray piece drags it, with the piece as the drag's local state.
     */
    @Override
    public void onGalleryItemClick(ImageView view, TetrisBlockView tetrisBlockView) {
        // The piece travels as the drag's local state, which the board's drop handler reads back.
        view.startDragAndDrop(null, new View.DragShadowBuilder(tetrisBlockView), tetrisBlockView, 0);
    }

    @Override
    public boolean onDrag(View view, DragEvent event) {
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                // Dims the dragged tray item for the length of the drag.
                galleryAdapter.setCurrentDraggedViewAlpha(0.5f);
                return true;
            case DragEvent.ACTION_DROP:
                // The shadow is centred on the touch point, so the piece's top-left is half its
                // size up and to the left of the drop.
                TetrisBlockView block = (TetrisBlockView) event.getLocalState();
                float left = event.getX() - block.getWidth() / 2f;
                float top = event.getY() - block.getHeight() / 2f;
                // A drop counts within half a cell of home on each axis. With 270-px cells, a
                // top-left within 135 px of home is accepted; returning false refuses the drop.
                if (Math.abs(left - block.getHomeColumn() * cellWidth) > cellWidth / 2f
                        || Math.abs(top - block.getHomeRow() * cellHeight) > cellHeight / 2f) {
                    return false;
                }
                placeBlock(block);
                return true;
            case DragEvent.ACTION_DRAG_ENDED:
                // A refused drop brings the tray item back to full alpha. An accepted one leaves
                // the alpha as placing set it.
                if (!event.getResult()) {
                    galleryAdapter.setCurrentDraggedViewAlpha(1.0f);
                }
                return true;
            default:
                return true;
        }
    }

    private void placeBlock(TetrisBlockView block) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The piece lands exactly at home, whatever the offset of the drop.
        params.leftMargin = block.getHomeColumn() * cellWidth;
        params.topMargin = block.getHomeRow() * cellHeight;
        board.addView(block, params);
        block.setInDetail(true);
        galleryAdapter.notifyDataSetChanged();
        // One board child per piece means every piece is home.
        if (board.getChildCount() == tetrisBlocks.size()) {
            Utility.finishLevel(this);
        }
    }
}
