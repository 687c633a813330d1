/*
 * Holds one Tetris piece as board cells with their bitmaps and tracks the bounding box of those
 * cells as they are added. It sizes and draws itself from that box. The activity adds the cells,
 * reads the home corner to position the piece, and sets the placed flag once the piece is on the
 * board.
 */
package com.torravex.batman.spiderman.antman.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * One Tetris piece: edge-adjacent cells of the board, each drawn with its part of the picture in
 * the piece's bounds. Its home is the top-left corner of those bounds on the board.
 */
public class TetrisBlockView extends View {
    private final int cellWidth, cellHeight;
    private final List<int[]> cells = new ArrayList<int[]>();
    private final List<Bitmap> cellBitmaps = new ArrayList<Bitmap>();
    /**
     * homeRow and homeColumn start at MAX_VALUE so that the first addCell's min takes its cell.
     * bottomRow and rightColumn start at 0, which works for board coordinates of 0 or more. For
     * example, cells (1,2), (2,2) and (2,1) give home (1,1), bottom 2 and right 2.
     */
    private int homeRow = Integer.MAX_VALUE, homeColumn = Integer.MAX_VALUE, bottomRow, rightColumn;
    /** Whether the piece has been placed on the board. */
    private boolean inDetail = false;

    public TetrisBlockView(Context context, int cellWidth, int cellHeight) {
        super(context);
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
    }

    public void addCell(int row, int column, Bitmap bitmap) {
        cells.add(new int[]{row, column});
        cellBitmaps.add(bitmap);
        homeRow = Math.min(homeRow, row);
        homeColumn = Math.min(homeColumn, column);
        bottomRow = Math.max(bottomRow, row);
        rightColumn = Math.max(rightColumn, column);
    }

    public int getCellCount() {
        return cells.size();
    }

    public int getHomeRow() {
        return homeRow;
    }

    public int getHomeColumn() {
        return homeColumn;
    }

    public boolean isInDetail() {
        return inDetail;
    }

    public void setInDetail(boolean inDetail) {
        this.inDetail = inDetail;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's specs are ignored: the size is the bounding box in cells times the cell
        // size, so the example above measures 2x2 cells.
        setMeasuredDimension((rightColumn - homeColumn + 1) * cellWidth, (bottomRow - homeRow + 1) * cellHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int k = 0; k < cells.size(); k++) {
            int left = (cells.get(k)[1] - homeColumn) * cellWidth;
            int top = (cells.get(k)[0] - homeRow) * cellHeight;
            canvas.drawBitmap(cellBitmaps.get(k), null, new Rect(left, top, left + cellWidth, top + cellHeight), null);
        }
    }
}
