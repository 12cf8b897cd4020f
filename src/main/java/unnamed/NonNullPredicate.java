/*
 * Predicate that accepts any non-null value and rejects null.
 */
package unnamed;

public class NonNullPredicate<T> implements Predicate<T> {
    @Override
    public boolean test(T t) {
        return t != null;
    }
}
