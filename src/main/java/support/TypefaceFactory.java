/*
 * createFromFontInfo builds a Typeface in the given style from the first FontInfo's file path; any
 * RuntimeException, including the one an empty array raises, gives null.
 */
package support;

import android.content.Context;
import android.graphics.Typeface;

import fonts.FontInfo;

/** Builds typefaces from font files. */
public class TypefaceFactory {

    public Typeface createFromFontInfo(Context context, FontInfo[] fonts, int style) {
        try {
            return Typeface.create(Typeface.createFromFile(fonts[0].uri.getPath()), style);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
