/*
 * Implements V_2 with no members of its own.
 */
package app.camera.dispatch;

import androidx.camera.core.impl.V_2;

public final class ObservedSource implements V_2 {
}
