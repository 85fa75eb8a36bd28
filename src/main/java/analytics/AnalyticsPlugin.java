/*
 * Records every logged event in memory in call order and empties the record on reset;
 * BackgroundTask calls reset and then completes its task.
 */
package analytics;

import java.util.ArrayList;

public final class AnalyticsPlugin implements AnalyticsApi.HostApi {
    /**
     * Public and unsynchronized, so readers see each appended event until reset clears the list.
     */
    public final ArrayList<Event> events = new ArrayList<>();

    public void logEvent(String name, AnalyticsApi.EventOptions options) {
        events.add(new Event(name, options));
    }

    public void reset() {
        events.clear();
    }

    public record Event(String name, AnalyticsApi.EventOptions options) {
    }
}
