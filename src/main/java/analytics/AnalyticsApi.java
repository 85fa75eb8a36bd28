/*
 * Declares the analytics host contract, the event options that carry a parameter map, and the
 * callback pair that receives either a result or an error.
 */
package analytics;

import java.util.Map;

public final class AnalyticsApi {
    public interface HostApi {
    }

    public record EventOptions(Map<String, Object> parameters) {
    }

    public interface ResultHandler {
        void success(Object result);

        void error(Throwable error);
    }
}
