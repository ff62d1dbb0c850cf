/*
 * Both methods throw NullPointerException on a null value with a message naming it; e.g.
 * checkParameter(null, "id") says "Null parameter id".
 */
package checks;

import java.util.Objects;

/** Null checks that name what was null. */
public final class Nulls {

    public static void checkParameter(Object value, String name) {
        Objects.requireNonNull(value, "Null parameter " + name);
    }

    public static void checkValue(Object value, String expression) {
        Objects.requireNonNull(value, expression + " is null");
    }
}
