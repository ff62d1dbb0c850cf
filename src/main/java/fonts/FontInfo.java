/*
 * Pairs a font Uri with the FontsContract result code from fetchFont.
 */
package fonts;

import android.net.Uri;

public final class FontInfo {

    public final Uri uri;
    public final int resultCode;

    public FontInfo(Uri uri, int resultCode) {
        this.uri = uri;
        this.resultCode = resultCode;
    }
}
