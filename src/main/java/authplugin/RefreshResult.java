/*
 * Behaves exactly as UpdateResult, with the same wrapped list and reply callback, under a separate
 * type.
 */
package authplugin;

import java.util.ArrayList;

public final class RefreshResult extends UpdateResult {
    public RefreshResult(ArrayList wrapped, channels.MessageChannel.ReplyCallback reply) {
        super(wrapped, reply);
    }
}
