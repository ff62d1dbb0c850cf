/*
 * mapFile maps all content at a Uri read-only into memory and returns null if opening, sizing or
 * mapping throws IOException.
 */
package support;

import android.content.Context;
import android.net.Uri;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

/** Maps font files into memory. */
public final class FontFiles {

    public static MappedByteBuffer mapFile(Context context, Uri uri) {
        // The stream closes on return, but a FileChannel mapping stays valid after its channel is
        // closed.
        try (FileInputStream in = (FileInputStream) context.getContentResolver().openInputStream(uri)) {
            FileChannel channel = in.getChannel();
            return channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size());
        } catch (IOException e) {
            return null;
        }
    }
}
