package unnamed;

/**
 * An item kept in the ActiveItemRegistry.
 */
public interface RegistryItem {
}
