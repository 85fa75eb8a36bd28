/*
 * Describes one codec by MIME type and secure flag. supportsFormat compares only the part before
 * the slash, so video/avc supports video/hevc, while isCompatible needs the exact MIME type and a
 * matching secure flag.
 */
package codecs;

import mediacore.TrackFormat;

public final class CodecInfo {
    public final String mimeType;
    public final boolean secure;

    public CodecInfo(String mimeType, boolean secure) {
        this.mimeType = mimeType;
        this.secure = secure;
    }

    public boolean supportsFormat(TrackFormat format) {
        return mimeType.split("/")[0].equals(format.mimeType.split("/")[0]);
    }

    public boolean isCompatible(TrackFormat format, boolean secureRequired) {
        return mimeType.equals(format.mimeType) && secure == secureRequired;
    }
}
