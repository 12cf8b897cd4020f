/*
 * Declares a reader that walks BSON data one element at a time. It has calls to enter and leave
 * documents and arrays, to get the current element's type and field name, and to skip names or
 * values, plus one typed read per BSON value type. Many read methods come in two overloads: one
 * without arguments and one that takes a field name.
 */
package unnamed;

import java.io.Closeable;

import org.bson.BsonType;
import org.bson.types.Decimal128;
import org.bson.types.ObjectId;
import org.bson.BsonBinary;
import org.bson.BsonDbPointer;
import org.bson.BsonReaderMark;
import org.bson.BsonRegularExpression;
import org.bson.BsonTimestamp;

public abstract interface BsonReader
  extends Closeable
{
  public abstract void readEndArray();
  
  /**
   * Returns the saved position as a BsonReaderMark object, while the deprecated mark and reset
   * return nothing and so must keep that position inside the reader itself.
   */
  public abstract BsonReaderMark getMark();
  
  public abstract String readJavaScript(String name);
  
  public abstract BsonDbPointer readDBPointer();
  
  public abstract int readInt32(String name);
  
  public abstract BsonTimestamp readTimestamp();
  
  public abstract BsonType getCurrentBsonType();
  
  public abstract void readMaxKey(String name);
  
  public abstract BsonRegularExpression readRegularExpression(String name);
  
  public abstract void readEndDocument();
  
  public abstract BsonBinary readBinaryData(String name);
  
  public abstract String readJavaScriptWithScope(String name);
  
  public abstract Decimal128 readDecimal128(String name);
  
  public abstract String getCurrentName();
  
  public abstract void readMinKey(String name);
  
  public abstract int readInt32();
  
  public abstract String readJavaScript();
  
  public abstract BsonTimestamp readTimestamp(String name);
  
  public abstract String readJavaScriptWithScope();
  
  public abstract void readMaxKey();
  
  public abstract BsonType readBsonType();
  
  public abstract void readMinKey();
  
  /**
   * Redeclared without throws IOException, so callers, including try-with-resources blocks, can
   * close the reader without catching a checked exception.
   */
  @Override
  public abstract void close();
  
  /**
   * Takes a name and returns nothing, while readName() returns the current name as a String.
   */
  public abstract void readName(String name);
  
  public abstract long readDateTime();
  
  public abstract byte peekBinarySubtype();
  
  public abstract void readNull();
  
  public abstract ObjectId readObjectId(String name);
  
  public abstract ObjectId readObjectId();
  
  public abstract double readDouble(String name);
  
  public abstract long readDateTime(String name);
  
  public abstract BsonDbPointer readDBPointer(String name);
  
  @Deprecated
  public abstract void mark();
  
  public abstract String readName();
  
  public abstract void readStartArray();
  
  public abstract boolean readBoolean(String name);
  
  public abstract int peekBinarySize();
  
  public abstract long readInt64();
  
  public abstract BsonRegularExpression readRegularExpression();
  
  public abstract boolean readBoolean();
  
  public abstract double readDouble();
  
  @Deprecated
  public abstract void reset();
  
  public abstract String readString(String name);
  
  /**
   * skipName and skipValue both return void, so a caller that skips gets back neither the name nor
   * the value.
   */
  public abstract void skipName();
  
  public abstract void skipValue();
  
  public abstract String readString();
  
  public abstract BsonBinary readBinaryData();
  
  public abstract String readSymbol(String name);
  
  public abstract Decimal128 readDecimal128();
  
  public abstract String readSymbol();
  
  public abstract void readStartDocument();
  
  public abstract void readNull(String name);
  
  public abstract void readUndefined();
  
  public abstract long readInt64(String name);
  
  public abstract void readUndefined(String name);
}
