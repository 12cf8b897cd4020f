package unnamed;

/**
 * The ids of the data-binding variables of the image picker's bound layouts (the done button and
 * the picker), as their bindings' setVariable and notifyPropertyChanged take them.
 */
public final class BindingIds {
    public static final int backgroundColorSecondary = 1;
    public static final int enabled = 2;
    public static final int mediaList = 3;
    public static final int selectType = 4;
    public static final int text = 5;
    public static final int textColor = 6;

    private BindingIds() {
    }
}
