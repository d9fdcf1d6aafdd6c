/*
 * Holds one usage event as public final fields set once in the constructor, so a built record
 * never changes; toString shortens metadata, duration and scrollDepth to md, dur and sd.
 */
package records;

import types.EventType;

/** One usage event before it is stored. */
public class EventRecord {
    public final String id;
    public final int metadata;
    public final EventType type;
    public final long duration;
    public final int scrollDepth;

    public EventRecord(String id, int metadata, EventType type, long duration, int scrollDepth) {
        this.id = id;
        this.metadata = metadata;
        this.type = type;
        this.duration = duration;
        this.scrollDepth = scrollDepth;
    }

    @Override
    public String toString() {
        return "EventRecord{id=" + id + ", md=" + metadata + ", type=" + type + ", dur=" + duration + ", sd=" + scrollDepth + "}";
    }
}
