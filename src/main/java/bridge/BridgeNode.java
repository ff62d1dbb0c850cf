package bridge;

import android.view.View;

/** A view bridge node; refresh() redraws its view. */
public final class BridgeNode {

    public final Object parent;
    public final View view;

    public BridgeNode(Object parent, View view) {
        this.parent = parent;
        this.view = view;
    }

    /**
     * This only invalidates the view, so the redraw happens on its next draw pass.
     */
    public void refresh() {
        view.invalidate();
    }
}
