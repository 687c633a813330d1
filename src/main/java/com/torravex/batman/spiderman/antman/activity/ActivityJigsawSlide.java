package com.torravex.batman.spiderman.antman.activity;

import com.torravex.batman.spiderman.antman.views.TinyBlockImageView;

import java.util.Random;

/**
 * Slide puzzle: the classic board with the bottom-right piece left out as the gap; a tap on a
 * piece next to the gap slides it in.
 */
public class ActivityJigsawSlide extends ActivityJigsawClassic {
    /** The cell that shows the gap. */
    private TinyBlockImageView gap;

    /**
     * Leaves the bottom-right piece out and makes random legal moves from the solved order, so
     * the board can always be solved and is never solved at the start.
     */
    @Override
    protected void shuffle(Random random) {
        gap = board[board.length - 1];
        gap.setImageDrawable(null);
        // Index offsets to the left, right, upper and lower neighbour. slide drops those that
        // leave the board or wrap past a row end.
        int[] steps = {-1, 1, -gridSize, gridSize};
        while (isSolved()) {
            // Each round makes four random tries per cell, and rounds repeat while the board is
            // still solved.
            for (int move = 0; move < board.length * 4; move++) {
                slide(indexOf(gap) + steps[random.nextInt(steps.length)]);
            }
        }
    }

    @Override
    protected void onPieceClick(TinyBlockImageView piece) {
        slide(indexOf(piece));
    }

    /**
     * Slides the piece of cell k into the gap when it stands one step from it in a row or column.
     */
    private void slide(int k) {
        int g = indexOf(gap);
        // Row and column distance must sum to exactly 1. With gridSize 3, indexes 2 and 3 differ
        // by one, yet their distance is 3.
        if (k < 0 || k >= board.length || Math.abs(k / gridSize - g / gridSize) + Math.abs(k % gridSize - g % gridSize) != 1) {
            return;
        }
        swapPieces(board[k], gap);
        gap = board[k];
    }
}
