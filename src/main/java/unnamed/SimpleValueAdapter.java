package unnamed;

public class SimpleValueAdapter implements hn2<SimpleValue>
{
  @Override
  public SimpleValue c(xk2 bsonReader, mn2 decoderContext)
  {
    return new SimpleValue(bsonReader.e0());
  }

  @Override
  public Class<SimpleValue> g()
  {
    // Reports SimpleValue as the type this adapter reads and writes.
    return SimpleValue.class;
  }

  @Override
  public void a(fl2 bsonWriter, SimpleValue simpleValue, rn2 encoderContext)
  {
    bsonWriter.V0(simpleValue.d());
  }
}
