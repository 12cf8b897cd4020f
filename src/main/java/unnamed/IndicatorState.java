/*
 * Mutable holder for an indicator's size, colors, padding, visibility and item list, along with
 * its current, selected and previous indices. Every field is public, and the getters only return
 * the fields.
 */
package unnamed;

import androidx.annotation.ColorInt;

import java.util.ArrayList;
import java.util.List;

public class IndicatorState {

    public static final int STATE_NORMAL = 0;
    /**
     * selectedIndex starts at 0 rather than this value. previousIndex starts at -1, the same
     * number.
     */
    public static final int NO_SELECTION = -1;

    public int width;
    public int height;
    @ColorInt
    public int color;
    @ColorInt
    public int[] colors = null;
    public int currentIndex = 0;
    public int selectedIndex = 0;
    public final List<m4> items = new ArrayList<>();
    public m4 selectedItem;
    public boolean visible;
    public int paddingStart;
    public int paddingTop;
    public int paddingBottom;
    public int previousIndex = -1;

    public int getHeight() {
        return height;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public int getWidth() {
        return width;
    }
}
