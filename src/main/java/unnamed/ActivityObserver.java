package unnamed;

/**
 * Told by the ActiveItemRegistry when its first item becomes active and when its last active
 * item goes; keeps whether any item is active.
 */
public final class ActivityObserver {
    private static final ActivityObserver INSTANCE = new ActivityObserver();

    private volatile boolean active;

    private ActivityObserver() {
    }

    public static ActivityObserver getInstance() {
        return INSTANCE;
    }

    public void onActive() {
        active = true;
    }

    public void onInactive() {
        active = false;
    }
}
