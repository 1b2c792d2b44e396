/*
 * Holds a pointer's slot index and id, fixed at construction, with its mutable down, up and last
 * event times.
 */
package keyboard.preview;

public final class PointerTimeline {

    public final int index;
    public final int pointerId;
    public long downTime;
    public long upTime;
    public long lastTime;

    public PointerTimeline(int index, int id) {
        this.index = index;
        pointerId = id;
    }

}
