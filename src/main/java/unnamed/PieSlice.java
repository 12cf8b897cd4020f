package unnamed;

/**
 * One part of the ring chart of PieChartView: its value (a share of the chart's range) and its
 * color.
 */
public class PieSlice {

    private final int value;
    private final int color;

    public PieSlice(int value, int color) {
        this.value = value;
        this.color = color;
    }

    public int getValue() {
        return value;
    }

    public int getColor() {
        return color;
    }
}
