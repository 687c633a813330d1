package com.torravex.batman.spiderman.antman.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.GridLayout;
import android.widget.ImageView;

import com.squareup.picasso.Target;
import com.torravex.batman.spiderman.antman.R;
import com.torravex.batman.spiderman.antman.base.BaseActivity;
import com.torravex.batman.spiderman.antman.utils.Utility;
import com.torravex.batman.spiderman.antman.views.TinyBlockImageView;

import java.util.Arrays;
import java.util.Random;

/**
 * Classic jigsaw: the level's picture cut into an NxN board of shuffled pieces; a tap selects a
 * piece, a tap on another swaps the two, and the level is finished when every piece is home.
 */
public class ActivityJigsawClassic extends BaseActivity implements Utility.OnPiecesLoadedListener, OnClickListener {
    /**
     * Pieces per row and per column. It is set from the cut picture before any swap, since the
     * placed checks use it.
     */
    protected int gridSize;
    /**
     * The board's cells, row by row. A cell keeps its place; the pieces move between cells, and a
     * cell's oldI/oldJ are the home row and column of the piece that it shows.
     */
    protected TinyBlockImageView[] board;
    private TinyBlockImageView selectedPiece;
    /** Kept here, as Picasso holds its target weakly. */
    private Target pictureTarget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jigsaw);
        pictureTarget = Utility.loadLevelPieces(this, this);
    }

    @Override
    public void onPiecesLoaded(Bitmap[][] pieces) {
        gridSize = pieces.length;
        GridLayout boardLayout = (GridLayout) findViewById(R.id.jigsaw_board);
        boardLayout.setColumnCount(gridSize);
        int cellWidth = getResources().getDisplayMetrics().widthPixels / gridSize;
        // Cells keep the piece's aspect ratio. A 300x200 piece on a 1080-pixel-wide screen with
        // gridSize 4 gives 270x180 cells.
        int cellHeight = cellWidth * pieces[0][0].getHeight() / pieces[0][0].getWidth();
        board = new TinyBlockImageView[gridSize * gridSize];
        for (int k = 0; k < board.length; k++) {
            board[k] = new TinyBlockImageView(this);
            board[k].setScaleType(ImageView.ScaleType.FIT_XY);
            // Cell k first shows its own home piece, row k / gridSize and column k % gridSize. For
            // example, k = 6 on a 4x4 board is row 1, column 2, so every cell starts placed.
            board[k].setImageBitmap(pieces[k / gridSize][k % gridSize]);
            board[k].setOldI(k / gridSize);
            board[k].setOldJ(k % gridSize);
            board[k].setHasBeenPlaced(true);
            board[k].setOnClickListener(this);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = cellWidth;
            params.height = cellHeight;
            boardLayout.addView(board[k], params);
        }
        shuffle(new Random());
    }

    /**
     * Puts the pieces in a random order that is never already solved.
     */
    protected void shuffle(Random random) {
        // Fisher-Yates over the cells. Each k swaps with a random cell from 0 to k; picking k
        // itself leaves the cell unchanged.
        for (int k = board.length - 1; k > 0; k--) {
            swapPieces(board[k], board[random.nextInt(k + 1)]);
        }
        // The shuffle can land back on the solved order. Swapping the first two cells then moves
        // both of them away from home.
        if (isSolved()) {
            swapPieces(board[0], board[1]);
        }
    }

    @Override
    public void onClick(View view) {
        onPieceClick((TinyBlockImageView) view);
        // The board is checked after every tap, so the level finishes on the swap that brings the
        // last piece home.
        if (isSolved()) {
            Utility.finishLevel(this);
        }
    }

    protected void onPieceClick(TinyBlockImageView piece) {
        // The first tap selects and dims a piece. A second tap on the same piece only clears the
        // selection.
        if (selectedPiece == null) {
            selectedPiece = piece;
            piece.setAlpha(0.5f);
            return;
        }
        selectedPiece.setAlpha(1.0f);
        if (selectedPiece != piece) {
            swapPieces(selectedPiece, piece);
        }
        selectedPiece = null;
    }

    /**
     * Swaps the pieces that two cells show.
     */
    protected void swapPieces(TinyBlockImageView a, TinyBlockImageView b) {
        Drawable drawable = a.getDrawable();
        a.setImageDrawable(b.getDrawable());
        b.setImageDrawable(drawable);
        int homeI = a.getOldI(), homeJ = a.getOldJ();
        a.setOldI(b.getOldI());
        a.setOldJ(b.getOldJ());
        b.setOldI(homeI);
        b.setOldJ(homeJ);
        // A cell is placed when its piece's home index, row * gridSize + column, equals the cell's
        // index. Home row 1, column 2 on a 4x4 board is index 6.
        a.setHasBeenPlaced(a.getOldI() * gridSize + a.getOldJ() == indexOf(a));
        b.setHasBeenPlaced(b.getOldI() * gridSize + b.getOldJ() == indexOf(b));
    }

    protected int indexOf(TinyBlockImageView cell) {
        // A linear search over the cells, matched by identity.
        return Arrays.asList(board).indexOf(cell);
    }

    protected boolean isSolved() {
        for (TinyBlockImageView cell : board) {
            if (!cell.isHasBeenPlaced()) {
                return false;
            }
        }
        return true;
    }
}
