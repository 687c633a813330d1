/*
 * Drives the three game activities under Robolectric, with setUp asking TestSupport to serve the
 * level-1 picture. Each game is solved through its own tap or drag handling, and the test checks
 * that the screen closes, that the finished-level preference moves to 2 and which toast shows. It
 * also checks a failed load and moves that must change nothing.
 */
package com.torravex.batman.spiderman.antman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;

import com.squareup.picasso.Picasso;
import com.torravex.batman.spiderman.antman.activity.ActivityJigsawClassic;
import com.torravex.batman.spiderman.antman.activity.ActivityJigsawSlide;
import com.torravex.batman.spiderman.antman.activity.ActivityJigsawTetris;
import com.torravex.batman.spiderman.antman.utils.Constant;
import com.torravex.batman.spiderman.antman.views.TetrisBlockView;
import com.torravex.batman.spiderman.antman.views.TinyBlockImageView;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GamesTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.start();
        TestSupport.serveLevelPicture(1);
    }

    private static int finishedLevel(Activity activity) {
        // The default of 1 matches Utility.finishLevel's, so an untouched store reads 1.
        return activity.getSharedPreferences("kFinishedLevelPreference", Context.MODE_PRIVATE).getInt("kFinishedLevelKey", 1);
    }

    /** Starts level 1 in the mode and difficulty from the grid and waits for its board. */
    private static GridLayout startBoard(Class<? extends Activity> game, String mode, int difficulty) throws Exception {
        Activity activity = Robolectric.buildActivity(game, TestSupport.startLevelOneFromGrid(mode, difficulty)).setup().get();
        GridLayout board = (GridLayout) activity.findViewById(R.id.jigsaw_board);
        // Picasso loads the picture off the main thread, so the board fills only once
        // onPiecesLoaded has run. Difficulty 1 gives (1+3)^2 = 16 cells.
        TestSupport.idleUntil(() -> board.getChildCount() == (difficulty + 3) * (difficulty + 3));
        return board;
    }

    private static TinyBlockImageView cell(GridLayout board, int k) {
        return (TinyBlockImageView) board.getChildAt(k);
    }

    /** The home index of the piece that cell k shows. */
    private static int home(GridLayout board, int k) {
        // Row-major home index, numbered the way ActivityJigsawClassic numbers its cells: row 2,
        // column 1 on 4 columns gives 9.
        return cell(board, k).getOldI() * board.getColumnCount() + cell(board, k).getOldJ();
    }

    @Test
    public void classicSwapsToTheSolvedPictureAndUnlocksTheNextLevel() throws Exception {
        GridLayout board = startBoard(ActivityJigsawClassic.class, "1", 1);
        Activity activity = (Activity) board.getContext();
        // Selection sort by taps: for each position in turn, find the cell showing that position's
        // piece and tap both to swap them. The inner loop stops once the position is right.
        for (int home = 0; home < 16; home++) {
            for (int k = home + 1; k < 16 && home(board, home) != home; k++) {
                if (home(board, k) == home) {
                    cell(board, home).performClick();
                    cell(board, k).performClick();
                }
            }
        }
        // The last swap solves the board inside onClick, which finishes level 1 and stores 1 + 1 =
        // 2.
        assertTrue(activity.isFinishing());
        assertEquals(2, finishedLevel(activity));
        assertEquals(activity.getString(R.string.level_complete), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void classicClosesWhenThePictureCannotBeLoaded() throws Exception {
        // With no files served, the load fails, so onBitmapFailed shows its toast and closes the
        // screen.
        TestSupport.FILES.clear();
        // Picasso's memory cache outlives a test: a picture that another test loaded stays in it.
        Picasso.with(RuntimeEnvironment.getApplication()).invalidate(Constant.IMAGE_PREFIX_SERVER + 1 + Constant.PIC_SUFFIX);
        Activity activity = Robolectric.buildActivity(ActivityJigsawClassic.class, TestSupport.startLevelOneFromGrid("1", 1)).setup().get();
        TestSupport.idleUntil(activity::isFinishing);
        assertEquals(activity.getString(R.string.picture_load_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(1, finishedLevel(activity));
    }

    /** The 3x3 slide board as the homes of its cells' pieces, the gap's home being 8. */
    private static String slideState(GridLayout board) {
        // One digit per home is enough only because the board is 3x3, with homes 0 to 8.
        StringBuilder state = new StringBuilder();
        for (int k = 0; k < 9; k++) {
            state.append(home(board, k));
        }
        return state.toString();
    }

    @Test
    public void slideMovesToTheSolvedPictureAndUnlocksTheNextLevel() throws Exception {
        // Difficulty 0 gives a 3x3 board, small enough to search exhaustively.
        GridLayout board = startBoard(ActivityJigsawSlide.class, "2", 0);
        Activity activity = (Activity) board.getContext();
        // A breadth-first search from the shuffled board; each move taps the cell that the gap
        // goes to.
        Map<String, String> previous = new HashMap<String, String>();
        ArrayDeque<String> queue = new ArrayDeque<String>();
        previous.put(slideState(board), "");
        queue.add(slideState(board));
        // The shuffle makes only legal moves from the solved order, so the solved state is
        // reachable and the loop ends.
        while (!previous.containsKey("012345678")) {
            String state = queue.poll();
            int gap = state.indexOf('8');
            // These are the gap's neighbours: up or down by 3, and left or right only away from an
            // edge. A -1 marks a move off the board, which the bounds check drops. For example,
            // gap 3 gives 0, 6, -1 and 4.
            for (int k : new int[]{gap - 3, gap + 3, gap % 3 > 0 ? gap - 1 : -1, gap % 3 < 2 ? gap + 1 : -1}) {
                if (k >= 0 && k < 9) {
                    char[] next = state.toCharArray();
                    next[gap] = next[k];
                    next[k] = '8';
                    // Records each state's parent the first time it is reached and queues it only
                    // then.
                    if (previous.putIfAbsent(new String(next), state) == null) {
                        queue.add(new String(next));
                    }
                }
            }
        }
        List<Integer> taps = new ArrayList<Integer>();
        // Walks back from the solved state to the start, whose parent is "". Each tap is where the
        // gap sits after a move, which is the cell whose piece slid into the gap. Inserting at the
        // front puts the taps in play order.
        for (String state = "012345678"; !previous.get(state).isEmpty(); state = previous.get(state)) {
            taps.add(0, state.indexOf('8'));
        }
        assertFalse(taps.isEmpty());
        for (int k : taps) {
            cell(board, k).performClick();
        }
        assertTrue(activity.isFinishing());
        assertEquals(2, finishedLevel(activity));
    }

    @Test
    public void slideTapAwayFromTheGapMovesNothing() throws Exception {
        GridLayout board = startBoard(ActivityJigsawSlide.class, "2", 0);
        String before = slideState(board);
        int gap = before.indexOf('8');
        for (int k = 0; k < 9; k++) {
            // Taps only cells that are not one step from the gap, the gap itself included, all of
            // which slide() rejects.
            if (Math.abs(k / 3 - gap / 3) + Math.abs(k % 3 - gap % 3) != 1) {
                cell(board, k).performClick();
            }
        }
        assertEquals(before, slideState(board));
    }

    /** Starts a 4x4 Tetris level from the grid and waits for its tray. */
    private static Activity startTetris() throws Exception {
        Activity activity = Robolectric.buildActivity(ActivityJigsawTetris.class, TestSupport.startLevelOneFromGrid("0", 1)).setup().get();
        TestSupport.idleUntil(() -> !trayImages(activity).isEmpty());
        return activity;
    }

    private static List<View> trayImages(Activity activity) {
        return TestSupport.viewsWithId(activity.findViewById(R.id.tetris_tray), R.id.imageview);
    }

    /** Long-presses tray item i, then drops the dragged piece on the board with its top-left offset cells from home. */
    private static TetrisBlockView drag(Activity activity, int i, float offset) {
        View trayImage = trayImages(activity).get(i);
        assertTrue(trayImage.performLongClick());
        // Reads the dragged piece back from the view root: it is the local state that
        // onGalleryItemClick passed to startDragAndDrop.
        TetrisBlockView block = ReflectionHelpers.getField(ReflectionHelpers.callInstanceMethod(trayImage, "getViewRootImpl"), "mLocalDragState");
        View board = activity.findViewById(R.id.tetris_board);
        int cell = board.getLayoutParams().width / 4;
        board.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DRAG_STARTED).setLocalState(block).build());
        assertEquals(0.5f, trayImage.getAlpha(), 0f);
        // Centres the shadow so that the piece's top-left lands offset cells right of home, on its
        // home row. onDrag allows half a cell, so 0.4 places the piece and 0.6 does not.
        boolean dropped = board.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DROP).setLocalState(block)
                .setX((block.getHomeColumn() + offset) * cell + block.getWidth() / 2f)
                .setY(block.getHomeRow() * board.getLayoutParams().height / 4f + block.getHeight() / 2f).build());
        // The end event carries the drop's result; a false result restores the tray item's alpha
        // to 1.
        board.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DRAG_ENDED).setResult(dropped).build());
        return block;
    }

    @Test
    public void tetrisDropsEachPieceHomeAndUnlocksTheNextLevel() throws Exception {
        Activity activity = startTetris();
        int pieces = trayImages(activity).size();
        for (int i = 0; i < pieces; i++) {
            assertTrue(drag(activity, i, 0.4f).isInDetail());
            assertEquals(0.2f, trayImages(activity).get(i).getAlpha(), 0f);
        }
        // The last piece brings the board's child count up to the number of pieces, which finishes
        // the level.
        assertTrue(activity.isFinishing());
        assertEquals(2, finishedLevel(activity));
    }

    @Test
    public void tetrisDropAwayFromHomePlacesNothing() throws Exception {
        Activity activity = startTetris();
        assertFalse(drag(activity, 0, 0.6f).isInDetail());
        // A rejected drop adds nothing to the board.
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.tetris_board)).getChildCount());
        assertEquals(1.0f, trayImages(activity).get(0).getAlpha(), 0f);
    }
}
