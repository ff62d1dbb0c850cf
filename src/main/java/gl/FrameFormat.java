/*
 * Renderer frame formats; the transform test expects YUV for a true camera transform.
 */
package gl;

public enum FrameFormat {
    DEFAULT, YUV
}
