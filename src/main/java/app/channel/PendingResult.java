/*
 * Exposes a result object together with an associated media timeline.
 */
package app.channel;

public interface PendingResult {
    Object getResult();

    mediacore.MediaTimeline getRequest();
}
