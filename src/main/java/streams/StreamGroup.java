/*
 * Collects the AttachedUseCase values that a capture result fans out to.
 */
package streams;

import core.AttachedUseCase;

import java.util.HashSet;

public final class StreamGroup {

    public final HashSet<AttachedUseCase> useCases = new HashSet<>();
}
