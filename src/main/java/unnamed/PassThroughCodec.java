package unnamed;

/**
 * Reads and writes ik2 as-is; neither context argument is consulted.
 */
public class PassThroughCodec implements hn2<ik2> {

    @Override
    public ik2 c(final xk2 reader, final mn2 context) {
        return reader.E();
    }

    @Override
    public Class<ik2> g() {
        return ik2.class;
    }

    @Override
    public void a(final BsonWriter writer, final ik2 value, final rn2 context) {
        writer.r0(value);
    }
}
