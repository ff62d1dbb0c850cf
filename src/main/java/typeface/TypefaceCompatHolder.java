/*
 * A static, reassignable TypefaceFactory, starting as a plain TypefaceFactory.
 */
package typeface;

import support.TypefaceFactory;

public final class TypefaceCompatHolder {

    public static TypefaceFactory factory = new TypefaceFactory();
}
