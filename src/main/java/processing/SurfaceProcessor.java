package processing;

/** Processes frames through the GL renderer until released. */
public final class SurfaceProcessor {

    public final GlRenderer renderer;
    public boolean released;

    public SurfaceProcessor(GlRenderer renderer) {
        this.renderer = renderer;
    }

    /**
     * Drops the renderer's GL thread and context, so later checks that require an initialized
     * renderer fail.
     */
    public void release() {
        renderer.glThread = null;
        renderer.glContext = null;
    }
}
