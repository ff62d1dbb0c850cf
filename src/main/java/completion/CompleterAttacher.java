/*
 * Gives an implementation a ResultCompleter to settle; it may return any object.
 */
package completion;

public interface CompleterAttacher {

    Object attach(ResultCompleter completer);
}
