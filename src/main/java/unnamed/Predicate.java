package unnamed;

import io.reactivex.annotations.NonNull;

/**
 * Condition tested against one value; test may throw checked exceptions.
 */
public interface Predicate<T> {

    /**
     * Evaluate the given value and return a boolean.
     * @param t the value
     * @return the boolean result
     * @throws Exception if the implementation wants to throw any kind of exception
     */
    boolean test(@NonNull T t) throws Exception;
}
