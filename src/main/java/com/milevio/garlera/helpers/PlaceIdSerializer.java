/*
 * Stores a PlaceId in binary as a two-byte char followed by an eight-byte long, ten bytes per
 * entry. Reading and writing must keep this same field order.
 */
package com.milevio.garlera.helpers;

import java.io.DataInput;
import java.io.IOException;
import java.io.RandomAccessFile;

public class PlaceIdSerializer extends y5.g_2 {
    @Override
    public Object a(DataInput dataInput) throws IOException {
        char type = dataInput.readChar();
        long number = dataInput.readLong();

        return new PlaceId(type, number);
    }

    @Override
    public void b(Object o, RandomAccessFile randomAccessFile) throws IOException {
        PlaceId placeId = (PlaceId) o;

        randomAccessFile.writeChar(placeId.type);
        randomAccessFile.writeLong(placeId.number);
    }
}
