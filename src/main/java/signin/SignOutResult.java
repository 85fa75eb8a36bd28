/*
 * Reuses DisconnectResult's replies unchanged; only the type differs.
 */
package signin;

import java.util.ArrayList;

public final class SignOutResult extends DisconnectResult {
    public SignOutResult(ArrayList wrapped, channels.MessageChannel.ReplyCallback reply) {
        super(wrapped, reply);
    }
}
