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
 * value, such as C1(name, int) beside d(int).
 */
public interface BsonWriter {
   void B(BsonRegularExpression value);

   void C0();

   void C1(String name, int value);

   void D0(BsonTimestamp value);

   void E1(String name, BsonDbPointer value);

   void F(String value);

   void F1(String value);

   void H0(String name, String value);

   void I0();

   void J0(String value);

   void P(String value);

   void S1();

   void U1(String value);

   void V0(long value);

   void V1(Decimal128 value);

   void X(String name, Decimal128 value);

   void X0(BsonReader reader);

   void Y(String name, long value);

   void Y0(String name, ObjectId value);

   void Z(String value);

   void a0(String name, BsonRegularExpression value);

   void a1(String name, String value);

   void b(String value);

   void d(int value);

   void d1(String name, double value);

   void f(String value);

   void flush();

   void g();

   void h(ObjectId value);

   void h0(String name, BsonBinary value);

   void j(String value);

   void k(long value);

   void k1();

   void l(String name, boolean value);

   void m(String value);

   void q();

   void q0(String name, long value);

   void q1(String name, String value);

   /**
    * PassThroughCodec writes back, through this method, the BsonDbPointer it read with reader.readDBPointer.
    */
   void r0(BsonDbPointer value);

   void t();

   void u1(String name, BsonTimestamp value);

   void w(String value);

   void writeBoolean(boolean value);

   void writeDouble(double value);

   void writeString(String name, String value);

   void x();

   void z(BsonBinary value);
}
