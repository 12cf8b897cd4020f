package unnamed;

/**
 * What a dialog or bottom sheet reports to whoever opened it: a chosen option with its data, or a
 * plain text result (a confirmation, an id, "done").
 */
public interface ClickListener {

    void onItemClick(int type, Object data);

    /** Hosts that take no text result leave this out. */
    default void onClick(String value) {
    }
}
