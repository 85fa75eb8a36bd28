/*
 * Adapts UpdateResult to SignInApi.VoidResult: success replies with a null value, and error passes
 * the throwable to fail.
 */
package signin;

import java.util.ArrayList;

public class DisconnectResult extends authplugin.UpdateResult implements SignInApi.VoidResult {
    public DisconnectResult(ArrayList wrapped, channels.MessageChannel.ReplyCallback reply) {
        super(wrapped, reply);
    }

    @Override
    public void success() {
        success(null);
    }

    @Override
    public void error(Throwable error) {
        fail(error);
    }
}
