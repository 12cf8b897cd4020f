package unnamed;

/**
 * Listener paired with a source of type S by ProviderHolder.attach.
 *
 * @param <S> the source type
 */
public interface Listener<S> {
}
