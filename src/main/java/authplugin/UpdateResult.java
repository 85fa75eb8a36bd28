/*
 * Builds channel replies: success puts the value at the head of the wrapped list and replies with
 * that list, and failure replies with the code and message list from PreferencesApi.wrapError.
 */
package authplugin;

import java.util.ArrayList;

public class UpdateResult {
    public final ArrayList wrapped;
    public final channels.MessageChannel.ReplyCallback reply;

    public UpdateResult(ArrayList wrapped, channels.MessageChannel.ReplyCallback reply) {
        this.wrapped = wrapped;
        this.reply = reply;
    }

    public void success(Object value) {
        // Inserting at index 0 shifts existing entries, so a wrapped list [a] becomes [value, a];
        // the caller's list is changed in place.
        wrapped.add(0, value);
        reply.reply(wrapped);
    }

    public void fail(Throwable error) {
        reply.reply(prefs.PreferencesApi.wrapError(error));
    }
}
