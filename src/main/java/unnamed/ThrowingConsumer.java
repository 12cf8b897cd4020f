/*
 * Accepts one value; unlike a plain consumer, accept may throw checked exceptions.
 */
package unnamed;

public interface ThrowingConsumer<T> {
	void accept(T t) throws Exception;
}
