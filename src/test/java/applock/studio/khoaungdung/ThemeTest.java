/*
 * Checks the Theme screen. A tab row, filled in asynchronously, has a Password tab followed by one
 * tab per theme page. Below it is a ViewPager whose pages hold grids of pattern styles, with
 * thumbnails kept in the static thumbCache. Tabs and pages follow each other, and picking a cell
 * marks it green. Save stores the page minus one as "bg", the cell as "num" and the lock type as
 * "type", then either finishes or, for the digit type, opens ChangeCode. The statics lockType and
 * selectedBg hold the choice until save.
 */
package applock.studio.khoaungdung;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.widget.Button;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThemeTest {
    final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("lock", 0);

    Theme open() {
        Theme theme = Robolectric.buildActivity(Theme.class).setup().get();
        Ui.waitFor(() -> theme.tabLayout.getChildCount() > 0);
        return theme;
    }

    Button tab(Theme theme, int index) {
        return (Button) theme.tabLayout.getChildAt(index);
    }

    /** The index of the one highlighted tab. */
    int highlighted(Theme theme) {
        int found = -1;
        for (int i = 0; i < theme.tabLayout.getChildCount(); i++) {
            // The highlighted tab uses this text colour. A second match fails the test, and no
            // match gives -1.
            if (tab(theme, i).getCurrentTextColor() == 0xFF46A0DF) {
                assertEquals(-1, found);
                found = i;
            }
        }
        return found;
    }

    GridView grid(Theme theme, int page) {
        // FragmentPagerAdapter tags each page's fragment "android:switcher:<pager id>:<position>".
        // A page the pager has not created gives null, and getView then throws.
        return (GridView) theme.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + page).getView().findViewById(R.id.gv);
    }

    boolean green(GridView grid, int cell) {
        // A chosen cell has a plain pure-green colour background; any other background counts as
        // not chosen.
        return grid.getChildAt(cell).getBackground() instanceof ColorDrawable
                && ((ColorDrawable) grid.getChildAt(cell).getBackground()).getColor() == 0xFF00FF00;
    }

    @Test
    public void choosesABackgroundAndStyleAndSavesThem() {
        Theme theme = open();
        assertEquals("Password", tab(theme, 0).getText().toString());
        assertEquals("Theme 2", tab(theme, 2).getText().toString());
        assertEquals(3, theme.tabLayout.getChildCount());
        // With nothing saved, the first theme page is shown and highlighted.
        assertEquals(1, highlighted(theme));
        assertEquals(1, theme.pager.getCurrentItem());
        GridView grid = grid(theme, 1);
        assertEquals(2, grid.getCount());
        // Thumbnails load in the background, so the test waits for the cache before checking the
        // cells.
        Ui.waitFor(() -> Theme.thumbCache.get(3) != null);
        // Cell 1 of page 1 is the default choice.
        assertTrue(green(grid, 1));
        assertNotNull(((PatternView) grid.getChildAt(0).findViewById(R.id.pt)).dotActiveBitmap);

        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // Only one cell is green at a time: picking cell 0 clears cell 1.
        Ui.waitFor(() -> green(grid, 0));
        assertFalse(green(grid, 1));
        tab(theme, 2).performClick();
        assertEquals(2, theme.pager.getCurrentItem());
        // Tapping a tab moves the pager to the same index.
        assertEquals(2, highlighted(theme));

        theme.findViewById(R.id.save).performClick();
        // The move to page 2 sets bg to 1 (page 2 minus one). The cell picked on page 1, 0, is
        // still saved as num, and type 0 is the pattern.
        assertEquals(1, prefs.getInt("bg", -1));
        assertEquals(0, prefs.getInt("num", -1));
        assertEquals(0, prefs.getInt("type", -1));
        // The pattern type needs no new code, so save only finishes.
        assertNull(shadowOf(theme).getNextStartedActivity());
        assertTrue(theme.isFinishing());
    }

    @Test
    public void eachStyleLoadsIntoItsOwnCell() {
        Theme theme = open();
        GridView grid = grid(theme, 1);
        // With the cache empty, both cells load at once. Each must still get its dot bitmap from
        // its own load.
        Theme.thumbCache.evictAll();
        PatternView first = (PatternView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.pt);
        PatternView second = (PatternView) grid.getAdapter().getView(1, null, grid).findViewById(R.id.pt);
        Ui.waitFor(() -> first.dotBitmap != null && second.dotBitmap != null);
    }

    @Test
    public void passwordTabOrPageZeroChoosesTypeOneAndSaveOpensChangeCode() {
        Theme theme = open();
        tab(theme, 0).performClick();
        assertEquals(0, theme.pager.getCurrentItem());
        assertEquals(0, highlighted(theme));
        theme.pager.setCurrentItem(2);
        // Leaving the Password page selects the pattern type and the page's background index, 1
        // for page 2.
        assertEquals(0, Theme.lockType);
        assertEquals(1, Theme.selectedBg);
        assertEquals(2, highlighted(theme));
        theme.pager.setCurrentItem(0);
        // Returning to page 0 by the pager, not the tab, also chooses the digit type.
        assertEquals(1, Theme.lockType);
        theme.findViewById(R.id.save).performClick();
        assertEquals(1, prefs.getInt("type", -1));
        // The digit type needs a code to be typed, so save opens ChangeCode.
        assertEquals(ChangeCode.class.getName(), shadowOf(theme).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void showsTheSavedChoiceAndBackSavesNothing() {
        prefs.edit().putInt("bg", 1).putInt("num", 1).commit();
        Theme theme = open();
        // Saved bg 1 opens page 2 with its cell 1 marked; the same cell on page 1 is not marked.
        assertEquals(2, theme.pager.getCurrentItem());
        assertEquals(2, highlighted(theme));
        assertTrue(green(grid(theme, 2), 1));
        assertFalse(green(grid(theme, 1), 1));
        tab(theme, 0).performClick();
        theme.findViewById(R.id.back).performClick();
        assertTrue(theme.isFinishing());
        // Back finishes without writing, so type is still unset even though the Password tab was
        // chosen.
        assertEquals(0, prefs.getInt("type", 0));
    }
}
