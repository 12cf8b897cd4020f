package unnamed;

/**
 * Ids of the image picker bindings' layout variables, as setVariable and notifyPropertyChanged
 * take them; 0 stands for all of them.
 */
public class BR {
    public static final int _all = 0;
    public static final int imageItem = 1;
    public static final int index = 2;
    public static final int mediaList = 3;
    public static final int selectType = 4;
    public static final int selectable = 5;
    public static final int selected = 6;
}
