/*
 * A class with no fields or methods of its own.
 */
package session;

public final class SessionCallback {
}
