package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * Single shared registry of all items plus the subset currently active.
 */
public class ActiveItemRegistry {
    private static ActiveItemRegistry INSTANCE = new ActiveItemRegistry();

    private final ArrayList<RegistryItem> items = new ArrayList<RegistryItem>();

    private final ArrayList<RegistryItem> activeItems = new ArrayList<RegistryItem>();

    private ActiveItemRegistry() {
    }

    /**
     * Get the instance of this class.
     *
     * @return ActiveItemRegistry object
     */
    public static ActiveItemRegistry getInstance() {
        return INSTANCE;
    }

    /**
     * Add an item.
     *
     * @param ai the item to add
     */
    public void addItem(RegistryItem ai) {
        items.add(ai);
    }

    /**
     * Get all the items.
     *
     * @return an immutable collection of items
     */
    public Collection<RegistryItem> getItems() {
        // Read-only view over the live list, so it reflects later additions and removals.
        return Collections.unmodifiableCollection(items);
    }

    public void addActiveItem(RegistryItem ai) {
        // Checked before the add so onActive fires only when the active list goes from empty to
        // non-empty.
        final boolean firstToShow = !(hasActiveItems());

        // Duplicates are allowed. ArrayList.remove drops one occurrence, so an item added twice
        // stays active after one removeItem.
        activeItems.add(ai);

        if (firstToShow) {
            ActivityObserver.getInstance().onActive();
        }
    }

    public Collection<RegistryItem> getActiveItems() {
        return Collections.unmodifiableCollection(activeItems);
    }

    public void removeItem(RegistryItem ai) {
        // Checked before removal so onInactive fires only when this call empties the active list.
        final boolean lastToHide = hasActiveItems();

        items.remove(ai);
        activeItems.remove(ai);

        if (lastToHide && !hasActiveItems()) {
            ActivityObserver.getInstance().onInactive();
        }
    }

    /**
     * Check if there are any active items.
     *
     * @return boolean
     */
    public boolean hasActiveItems() {
        return activeItems.size() > 0;
    }
}
