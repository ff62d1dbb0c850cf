/*
 * Carries the Context from which InitTask gets the CameraManager.
 */
package config;

import android.content.Context;

public final class CameraSetup {

    public final Context context;

    public CameraSetup(Context context) {
        this.context = context;
    }
}
