/*
 * Checks the non-game screens under Robolectric: the index's two buttons, the settings lists and
 * Back, the grid's paging and bottom bar, and the cell locks and game launch. Tests that need
 * stored values seed shared preferences before each screen reads them.
 */
package com.torravex.batman.spiderman.antman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.torravex.batman.spiderman.antman.activity.ActivityImageGrid;
import com.torravex.batman.spiderman.antman.activity.ActivityIndex;
import com.torravex.batman.spiderman.antman.activity.ActivityJigsawClassic;
import com.torravex.batman.spiderman.antman.activity.PreferenceFromXml;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.start();
    }

    @Test
    public void indexLeadsToTheGridAndTheSettings() {
        ActivityIndex index = Robolectric.buildActivity(ActivityIndex.class).setup().get();
        index.findViewById(R.id.index_play).performClick();
        // getNextStartedActivity removes the start it returns, so the second check sees only the
        // settings start.
        assertEquals(ActivityImageGrid.class.getName(), shadowOf(index).getNextStartedActivity().getComponent().getClassName());
        index.findViewById(R.id.index_settings).performClick();
        assertEquals(PreferenceFromXml.class.getName(), shadowOf(index).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsListTheModesAndDifficultiesAndBackCloses() {
        PreferenceFromXml settings = Robolectric.buildActivity(PreferenceFromXml.class).setup().get();
        // The preferences live in a framework PreferenceFragment placed in the content view.
        PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
        ListPreference mode = (ListPreference) fragment.findPreference("kJigsawModePreference");
        assertEquals("[Tetris, Classic, Slide]", Arrays.toString(mode.getEntries()));
        // With nothing stored, the XML defaults show: mode "0", and the easy 4x4 difficulty both
        // as entry and as summary.
        assertEquals("0", mode.getValue());
        ListPreference difficulty = (ListPreference) fragment.findPreference("kJigsawDifficultyPreference");
        assertEquals(6, difficulty.getEntries().length);
        assertEquals("[4x4] Easy", difficulty.getEntry());
        assertEquals("[4x4] Easy", difficulty.getSummary());

        // Back is sent straight to onKeyDown, and the screen must finish on it.
        settings.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void gridPagesTheStoredCountWithTheBottomBar() {
        // Seeds the grid's count: all images shown, 17 in total. At 8 cells a page that makes 3
        // pages, 8 + 8 + 1.
        RuntimeEnvironment.getApplication().getSharedPreferences(RuntimeEnvironment.getApplication().getPackageName() + "_SharedPreferencesFile",
                Context.MODE_PRIVATE).edit().putBoolean("kShowAllImages", true).putInt("kTotalImagesCountTrue", 17).commit();
        ActivityImageGrid grid = Robolectric.buildActivity(ActivityImageGrid.class).setup().get();
        TextView pageText = (TextView) grid.findViewById(R.id.bottom_page_info);
        assertEquals("Page 1/3", pageText.getText().toString());
        assertEquals(8, TestSupport.levelCells(grid).size());

        // Prev on the first page and Next on the last change nothing. The label reads "Page 1/3"
        // at first but only "3/3" after paging.
        grid.findViewById(R.id.jigsaw_prev_linear).performClick();
        assertEquals("Page 1/3", pageText.getText().toString());
        grid.findViewById(R.id.jigsaw_next_linear).performClick();
        grid.findViewById(R.id.jigsaw_next_linear).performClick();
        assertEquals("3/3", pageText.getText().toString());
        List<View> cells = TestSupport.levelCells(grid);
        assertEquals(1, cells.size());
        // The last page holds only level 17.
        assertEquals("Level 17", ((TextView) cells.get(0).findViewById(R.id.ItemText)).getText().toString());
        grid.findViewById(R.id.jigsaw_next_linear).performClick();
        assertEquals("3/3", pageText.getText().toString());

        grid.findViewById(R.id.jigsaw_prev_linear).performClick();
        assertEquals("2/3", pageText.getText().toString());
        grid.findViewById(R.id.jigsaw_back_linear).performClick();
        assertTrue(grid.isFinishing());
    }

    @Test
    public void cellsLockAboveTheFinishedLevelAndOpenTheChosenGame() {
        // Finished level 2 leaves cell index 1 (level 2) open and index 2 (level 3) locked.
        RuntimeEnvironment.getApplication().getSharedPreferences("kFinishedLevelPreference", Context.MODE_PRIVATE).edit()
                .putInt("kFinishedLevelKey", 2).commit();
        ActivityImageGrid grid = Robolectric.buildActivity(ActivityImageGrid.class).setup().get();
        List<View> cells = TestSupport.levelCells(grid);
        assertEquals(View.GONE, cells.get(1).findViewById(R.id.gridImageLock).getVisibility());
        assertEquals(View.VISIBLE, cells.get(2).findViewById(R.id.gridImageLock).getVisibility());

        cells.get(2).performClick();
        assertEquals("Please finish previous levels first.", ShadowToast.getTextOfLatestToast());
        // A locked cell starts nothing.
        assertNull(shadowOf(grid).getNextStartedActivity());

        // Mode "1" picks ActivityJigsawClassic, and difficulty "3" is passed as an int extra along
        // with level number 2.
        PreferenceManager.getDefaultSharedPreferences(grid).edit()
                .putString("kJigsawModePreference", "1").putString("kJigsawDifficultyPreference", "3").commit();
        cells.get(1).performClick();
        Intent game = shadowOf(grid).getNextStartedActivity();
        assertEquals(ActivityJigsawClassic.class.getName(), game.getComponent().getClassName());
        assertEquals(2, game.getIntExtra("kCurrentPicNo", 0));
        assertEquals(3, game.getIntExtra("kCurrentDifficult", 0));
    }
}
