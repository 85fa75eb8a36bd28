/*
 * Named channel bound to a messenger and a codec; send forwards the message under this channel's
 * name, and the reply comes back through ReplyCallback.
 */
package channels;

public final class MessageChannel<T> {
    public final BinaryMessenger messenger;
    public final String name;
    /**
     * Stored only; send does not consult the codec.
     */
    public final T codec;

    public MessageChannel(BinaryMessenger messenger, String name, T codec) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    public void send(Object message, ReplyCallback callback) {
        messenger.send(name, message, callback);
    }

    public interface ReplyCallback {
        void reply(Object reply);
    }

    /**
     * Handles a message arriving from the other side and answers through the given ReplyCallback.
     */
    public interface IncomingHandler {
        void handleMessage(Object message, ReplyCallback reply);
    }
}
