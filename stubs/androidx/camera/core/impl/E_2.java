// Stand-in: camera library observable.
package androidx.camera.core.impl;

import java.util.ArrayList;
import java.util.List;

public class E_2 implements V_2 {

    public final List<U_2> observers = new ArrayList<>();

    public void notifyError() {
        for (U_2 observer : observers) {
            observer.c(this);
        }
    }
}
