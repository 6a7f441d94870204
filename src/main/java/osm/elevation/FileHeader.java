/*
 * Parses a fixed 64-byte file header into a timestamp and an entry count.
 */
package osm.elevation;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileHeader {
    public long timestamp;
    public int entryCount;

    public FileHeader(long timestamp) {
        this.timestamp = timestamp;
    }

    // Reads a 64-byte header: a '#' char, the timestamp and the entry count; null if the '#' is missing.
    public static FileHeader readHeader(InputStream stream) throws IOException {
        FileHeader ret = null;
        // Only the first 14 bytes are decoded: a 2-byte char, an 8-byte long and a 4-byte int, all
        // big-endian as DataInputStream reads them. The remaining 50 bytes are consumed from the
        // stream and ignored.
        byte[] headerBytes = new byte[64];
        stream.read(headerBytes);
        DataInputStream data = new DataInputStream(new ByteArrayInputStream(headerBytes));
        char check = data.readChar();
        if (check == '#') {
            long ts = data.readLong();
            int count = data.readInt();
            data.close();
            ret = new FileHeader(ts);
            ret.entryCount = count;
        }
        return ret;
    }
}
