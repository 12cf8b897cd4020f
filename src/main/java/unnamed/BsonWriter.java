/*
 * Declares a writer for BSON values, with methods for int32, double, boolean, string, ObjectId,
 * Decimal128, binary data, timestamps, regular expressions and DBPointers, plus flush and a pipe
 * method fed by a BsonReader. The interface fixes signatures only. Every method returns void, so
 * results and errors can surface only through an implementation's side effects or exceptions.
 */
package unnamed;

import org.bson.types.Decimal128;
import org.bson.types.ObjectId;
import org.bson.BsonBinary;
import org.bson.BsonDbPointer;
import org.bson.BsonReader;
import org.bson.BsonRegularExpression;
import org.bson.BsonTimestamp;

/**
 * Most value types come in two forms: one takes a name before the value, and one takes only the
 * value, such as writeInt32(name, int) beside writeInt32(int).
 */
public interface BsonWriter {
   void writeRegularExpression(BsonRegularExpression value);

   void C0();

   void writeInt32(String name, int value);

   void writeTimestamp(BsonTimestamp value);

   void writeDBPointer(String name, BsonDbPointer value);

   void F(String value);

   void F1(String value);

   void H0(String name, String value);

   void I0();

   void J0(String value);

   void P(String value);

   void S1();

   void U1(String value);

   void V0(long value);

   void writeDecimal128(Decimal128 value);

   void writeDecimal128(String name, Decimal128 value);

   /**
    * The only member that takes a BsonReader, so its input comes from another source rather than
    * from a passed value.
    */
   void pipe(BsonReader reader);

   void Y(String name, long value);

   void writeObjectId(String name, ObjectId value);

   void Z(String value);

   void writeRegularExpression(String name, BsonRegularExpression value);

   void a1(String name, String value);

   void b(String value);

   void writeInt32(int value);

   void writeDouble(String name, double value);

   void f(String value);

   void flush();

   void g();

   void writeObjectId(ObjectId value);

   void writeBinaryData(String name, BsonBinary value);

   void j(String value);

   void k(long value);

   void k1();

   void writeBoolean(String name, boolean value);

   void m(String value);

   void q();

   void q0(String name, long value);

   void q1(String name, String value);

   /**
    * PassThroughCodec writes back, through writeDBPointer, the BsonDbPointer it read with reader.readDBPointer.
    */
   void writeDBPointer(BsonDbPointer value);

   void t();

   /**
    * Named twin of writeTimestamp(BsonTimestamp) above.
    */
   void writeTimestamp(String name, BsonTimestamp value);

   void w(String value);

   void writeBoolean(boolean value);

   void writeDouble(double value);

   /**
    * writeString comes only in the named form; no value-only writeString is declared beside it.
    */
   void writeString(String name, String value);

   void x();

   void writeBinaryData(BsonBinary value);
}
