package unnamed;

/** Base of CounterBase; it holds no state of its own. */
public class BaseItem {
}
