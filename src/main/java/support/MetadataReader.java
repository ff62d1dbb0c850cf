package support;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/** Reads the emoji metadata out of an OpenType font's meta table. */
public final class MetadataReader {

    public static ByteBuffer read(ByteBuffer font) throws IOException {
        // Records of tag, checksum, offset and length follow a 12-byte header.
        int table = find(font, 12, font.getShort(4) & 0xFFFF, 16, "meta");
        // The meta table's offset, read from the offset field 8 bytes into its table record.
        int meta = font.getInt(table + 8);
        // Maps of tag, offset from the table and length follow a 16-byte header.
        int map = find(font, meta + 16, font.getInt(meta + 12), 12, "Emji");
        // Map offsets are relative to the meta table start. Example: meta at 28, map offset 28 and
        // length 4 give bytes 56 to 59.
        return font.slice(meta + font.getInt(map + 4), font.getInt(map + 8));
    }

    private static int find(ByteBuffer font, int start, int count, int size, String tag) throws IOException {
        // The tag as a big-endian int, which matches ByteBuffer's default byte order.
        int wanted = ByteBuffer.wrap(tag.getBytes(StandardCharsets.US_ASCII)).getInt();
        for (int i = 0; i < count; i++) {
            // Only the first matching record counts.
            if (font.getInt(start + i * size) == wanted) {
                return start + i * size;
            }
        }
        // No match, including a count of 0, ends in an IOException.
        throw new IOException("No " + tag);
    }
}
