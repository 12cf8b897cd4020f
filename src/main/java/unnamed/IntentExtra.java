package unnamed;

/**
 * What an IntentRequest carries beside its Intent.
 */
public interface IntentExtra {
}
