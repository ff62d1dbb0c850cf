/*
 * Holds one s0_2 value; StreamGroup collects these in a set.
 */
package core;

import androidx.camera.core.impl.s0_2;

public final class AttachedUseCase {

    public final s0_2 sessionConfig;

    public AttachedUseCase(s0_2 sessionConfig) {
        this.sessionConfig = sessionConfig;
    }
}
