/*
 * Reads a channel reply for a ReplyHandler owner: null means the channel gave no reply, a list
 * longer than two is an error of code, message and details, and anything else is success.
 */
package mapsplugin;

import java.util.List;

public final class ChannelReply implements channels.MessageChannel.ReplyCallback {
    public final Object owner;
    public final String channelName;
    public final int type;

    public ChannelReply(Object owner, String channelName, int type) {
        this.owner = owner;
        this.channelName = channelName;
        this.type = type;
    }

    @Override
    public void reply(Object o) {
        ReplyHandler handler = (ReplyHandler) owner;
        if (o == null) {
            // channelName goes into the message, so the error names the channel that stayed
            // silent.
            handler.error(new MapsMessages.ApiError("channel-error", "No reply on channel " + channelName, ""));
        } else if (o instanceof List<?> list && list.size() > 2) {
            // Reached only for lists of three or more; the first two entries must be Strings or
            // the cast throws, and shorter lists, such as an empty reply, fall through to success.
            handler.error(new MapsMessages.ApiError((String) list.get(0), (String) list.get(1), list.get(2)));
        } else {
            handler.success();
        }
    }
}
