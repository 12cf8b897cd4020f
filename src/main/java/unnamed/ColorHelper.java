package unnamed;

import android.graphics.Color;

import java.util.Random;

/** Material design palette colours. */
public class ColorHelper {

    private static final Random random = new Random();

    /** The primary palette colours at shade 500. */
    private static final String[] SHADE_500 = {
            "#F44336", "#E91E63", "#9C27B0", "#673AB7", "#3F51B5", "#2196F3", "#03A9F4",
            "#00BCD4", "#009688", "#4CAF50", "#8BC34A", "#CDDC39", "#FFEB3B", "#FFC107",
            "#FF9800", "#FF5722", "#795548", "#9E9E9E", "#607D8B"
    };

    private ColorHelper() {
    }

    /** A palette colour of the given shade picked at random; grey for a shade it does not hold. */
    public static int getColor(String shade) {
        if (!"500".equals(shade)) {
            return Color.GRAY;
        }
        return Color.parseColor(SHADE_500[random.nextInt(SHADE_500.length)]);
    }
}
