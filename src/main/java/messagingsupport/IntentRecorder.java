/*
 * Appends every recorded intent to a static thread-safe list shared across the process, in arrival
 * order; nothing here clears it.
 */
package messagingsupport;

import android.content.Intent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class IntentRecorder {
    public static final List<Intent> recorded = new CopyOnWriteArrayList<>();

    public static void record(Intent intent) {
        recorded.add(intent);
    }
}
