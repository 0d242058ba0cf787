package app.common.event;

/**
 * An EventBus message: its code, and an optional object.
 */
public class MessageEvent {
    public final int message;
    public final Object object;

    public MessageEvent(int message) {
        this(message, null);
    }

    public MessageEvent(int message, Object object) {
        this.message = message;
        this.object = object;
    }

    public int getMessage() {
        return message;
    }
}
