/*
 * Declares a one-method callback that receives a single reply object of any type.
 */
package replies;

public final class ReplyBridge {
    public interface Receiver {
        void reply(Object reply);
    }
}
