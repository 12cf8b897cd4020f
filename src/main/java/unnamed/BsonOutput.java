/*
 * Writes BSON primitive values one after another: ints, doubles, strings, ObjectIds and raw bytes.
 * getPosition reports the current write offset, and writeInt32At overwrites an int32 at an earlier
 * offset. close is redeclared without a checked exception.
 */
package unnamed;

import java.io.Closeable;

import org.bson.types.ObjectId;

public interface BsonOutput extends Closeable {
    void writeBytes(byte[] bytes, int offset, int length);

    void writeInt32(int value);

    void writeCString(String value);

    void writeInt32At(int position, int value);

    @Override
    void close();

    void writeBoolean(int value);

    int getPosition();

    void writeObjectId(ObjectId value);

    void writeInt64(long value);

    int getSize();

    void writeByteArray(byte[] bytes);

    void writeByte(int value);

    void writeDouble(double value);

    void writeString(String value);
}
