/*
 * Holds what loading an emoji font from a file Uri needs: context, Uri, a TypefaceFactory and the
 * callback to report to. fetchFont describes the Uri as a FontInfo, and cleanUp clears the
 * callback under lock.
 */
package emoji;

import android.content.Context;
import android.net.Uri;
import android.provider.FontsContract;

import fonts.FontInfo;

import java.io.File;

import support.LoaderCallback;
import support.TypefaceFactory;

/** Fetches the emoji font for its callback. */
public final class FontRequestLoader {

    public final Context context;
    public final Uri fontUri;
    public final TypefaceFactory helper;
    public final Object lock = new Object();
    public LoaderCallback callback;

    public FontRequestLoader(Context context, Uri fontUri, TypefaceFactory helper) {
        this.context = context;
        this.fontUri = fontUri;
        this.helper = helper;
    }

    /**
     * Only the readability of the Uri's path is tested; a missing or unreadable file gives
     * RESULT_CODE_FONT_NOT_FOUND.
     */
    public FontInfo fetchFont() {
        return new FontInfo(fontUri, new File(fontUri.getPath()).canRead()
                ? FontsContract.Columns.RESULT_CODE_OK
                : FontsContract.Columns.RESULT_CODE_FONT_NOT_FOUND);
    }

    public void cleanUp() {
        synchronized (lock) {
            callback = null;
        }
    }
}
