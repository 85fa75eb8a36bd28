/*
 * Message types for the maps channel: the callback API with its messenger and channel suffix,
 * group summaries, a singleton codec, the snapshot result callback, and an error carrying a code.
 */
package mapsplugin;

public final class MapsMessages {
    public static final class CallbackApi {
        public final channels.BinaryMessenger messenger;
        /**
         * Replies.forApi appends this to its log tag, so each API instance logs under its own tag.
         */
        public final String channelSuffix;

        public CallbackApi(channels.BinaryMessenger messenger, String channelSuffix) {
            this.messenger = messenger;
            this.channelSuffix = channelSuffix;
        }
    }

    /**
     * count is a long, so Converters widens the int group size into it.
     */
    public record PlatformGroup(String groupId, long count) {
    }

    public enum Codec {
        INSTANCE
    }

    public interface SnapshotResult {
        void success(byte[] result);

        void error(Throwable error);
    }

    public static final class ApiError extends RuntimeException {
        public final String code;

        /**
         * Only code and message are kept on the error.
         */
        public ApiError(String code, String message, Object details) {
            super(message);
            this.code = code;
        }
    }
}
