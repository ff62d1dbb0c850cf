/*
 * Maps an input to a ResultFuture; FutureChains.transform chains one.
 */
package futures;

import listenable.ResultFuture;

public interface AsyncTransform {

    ResultFuture apply(Object input);
}
