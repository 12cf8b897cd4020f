package unnamed;

/**
 * Settings a Session is created with.
 */
public interface SessionSettings {
}
