// Stand-in: lifecycle library lifecycle registry.
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.List;

public class t_2 {

    public final List<k_2> events = new ArrayList<>();

    /**
     * Only records the event here, where a real registry also moves its state and notifies
     * observers.
     */
    public void e(k_2 event) {
        events.add(event);
    }
}
