package unnamed;

/**
 * One slice of the lucky wheel (PielView.setData): the text near the rim, a smaller line under it,
 * and the slice colour.
 */
public class WheelItem {
    private final String topText;
    private final String secondaryText;
    private final int color;

    public WheelItem(String topText, String secondaryText, int color) {
        this.topText = topText;
        this.secondaryText = secondaryText;
        this.color = color;
    }

    public String getTopText() {
        return topText;
    }

    public String getSecondaryText() {
        return secondaryText;
    }

    public int getColor() {
        return color;
    }
}
