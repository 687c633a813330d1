/*
 * ImageView for one puzzle tile that carries two flags, used and placed, and two remembered ints,
 * oldI and oldJ, through plain getters and setters.
 */
package com.torravex.batman.spiderman.antman.views;

import android.content.Context;
import android.widget.ImageView;

public class TinyBlockImageView extends ImageView {
    private boolean hasBeenUsed = false;
    private boolean hasBeenPlaced = false;
    /**
     * Both default to 0, so a tile whose setters were never called reports 0 and 0.
     */
    private int oldI, oldJ;

    public TinyBlockImageView(Context context) {
        super(context);
    }

    public boolean isHasBeenUsed() {
        return hasBeenUsed;
    }

    public void setHasBeenUsed(boolean hasBeenUsed) {
        this.hasBeenUsed = hasBeenUsed;
    }

    public boolean isHasBeenPlaced() {
        return hasBeenPlaced;
    }

    public void setHasBeenPlaced(boolean hasBeenPlaced) {
        this.hasBeenPlaced = hasBeenPlaced;
    }

    public int getOldI() {
        return oldI;
    }

    public void setOldI(int oldI) {
        this.oldI = oldI;
    }

    public int getOldJ() {
        return oldJ;
    }

    public void setOldJ(int oldJ) {
        this.oldJ = oldJ;
    }
}
