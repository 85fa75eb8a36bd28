/*
 * The single entry point MessageChannel uses to deliver a named message and to receive its reply.
 */
package channels;

/** The host's side of the channels: the Flutter engine, or a test acting as the Dart side. */
public interface BinaryMessenger {
    void send(String channel, Object message, MessageChannel.ReplyCallback callback);
}
