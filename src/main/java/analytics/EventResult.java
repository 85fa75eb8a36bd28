/*
 * Adds nothing to ResetResult; it replies through the same wrapped list and callback under a
 * separate type.
 */
package analytics;

import java.util.ArrayList;

public final class EventResult extends ResetResult {
    public EventResult(ArrayList wrapped, channels.MessageChannel.ReplyCallback reply) {
        super(wrapped, reply);
    }
}
