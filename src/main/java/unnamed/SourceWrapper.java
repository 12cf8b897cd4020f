package unnamed;

public abstract class SourceWrapper<T, R> extends Observable<R> implements HasUpstreamSource<T> {

    public final Observable<T> upstream;

    public SourceWrapper(Observable<T> upstream) {
        // Rejects a null upstream at construction, so subclasses can rely on it.
        this.upstream = ObjectHelper.requireNonNull(upstream, "source is null");
    }

    @Override
    public final Stream<T> source() {
        return upstream;
    }

}
