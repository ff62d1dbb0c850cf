/*
 * The ChainedFuture type behind every ResultCompleter's future.
 */
package completion;

import futures.ChainedFuture;

public class PendingFuture extends ChainedFuture {
}
