/*
 * Holds two ids, frameId and thumbId, set once by the constructor and read through getters.
 */
package unnamed;

public class FrameItem {
    public int frameId;
    public int thumbId;

    public FrameItem(int frameId, int thumbId) {
        this.frameId = frameId;
        this.thumbId = thumbId;
    }

    public int getFrameId() {
        return frameId;
    }

    public int getThumbId() {
        return thumbId;
    }
}
