/*
 * Adapts UpdateResult to the analytics ResultHandler: success comes from UpdateResult, and error
 * forwards to fail, which replies with the wrapped code and message list.
 */
package analytics;

import java.util.ArrayList;

public class ResetResult extends authplugin.UpdateResult implements AnalyticsApi.ResultHandler {
    public ResetResult(ArrayList wrapped, channels.MessageChannel.ReplyCallback reply) {
        super(wrapped, reply);
    }

    @Override
    public void error(Throwable error) {
        fail(error);
    }
}
