package unnamed;

import io.reactivex.annotations.NonNull;

/**
 * Represents a function with six argument values. The arguments count is
 * six.
 *
 * @param <T1> the first value type
 * @param <T2> the second value type
 * @param <T3> the third value type
 * @param <T4> the fourth value type
 * @param <T5> the fifth value type
 * @param <T6> the sixth value type
 * @param <R> the result type
 */
public interface SixParamFunction<T1, T2, T3, T4, T5, T6, R> {

    /**
     * Calculates a value based on the input values.
     *
     * @param t1
     *            the first value
     * @param t2
     *            the second value.
     * @param t3
     *            the third value
     * @param t4
     *            the fourth value.
     * @param t5
     *            the fifth value
     * @param t6
     *            the sixth value.
     * @return the result value
     * @throws Exception
     *             on error
     */
    @NonNull R apply(@NonNull T1 t1, @NonNull T2 t2, @NonNull T3 t3, @NonNull T4 t4, @NonNull T5 t5, @NonNull T6 t6) throws Exception;
}
