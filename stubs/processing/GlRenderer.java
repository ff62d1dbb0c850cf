// Stand-in: GL renderer; it only records the input format it applies.
package processing;

import gl.FrameFormat;

public class GlRenderer {

    public Thread glThread;
    public Object glContext;
    public FrameFormat inputFormat = FrameFormat.DEFAULT;
    public Object programState;
    public FrameFormat appliedFormat;

    public void applyInputFormat(Object programState) {
        appliedFormat = inputFormat;
    }
}
