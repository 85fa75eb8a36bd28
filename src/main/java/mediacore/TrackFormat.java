/*
 * Immutable format described by its MIME type, which CodecInfo matches against codecs.
 */
package mediacore;

public final class TrackFormat {
    public final String mimeType;

    public TrackFormat(String mimeType) {
        this.mimeType = mimeType;
    }
}
