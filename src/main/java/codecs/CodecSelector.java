/*
 * Sorts codecs into descending score order using a Scorer, returning a new list and leaving the
 * input untouched.
 */
package codecs;

import java.util.ArrayList;
import java.util.List;

public final class CodecSelector {
    public interface Scorer {
        int matchesFilter(Object codec);
    }

    // List.sort is stable, so codecs with equal scores keep their order.
    public static List<CodecInfo> order(List<CodecInfo> codecs, Scorer scorer) {
        List<CodecInfo> ordered = new ArrayList<>(codecs);
        // Subtracting first's score from second's gives descending order: codecs scored 1 and 3
        // come out with the 3-scored codec first.
        ordered.sort((first, second) -> scorer.matchesFilter(second) - scorer.matchesFilter(first));
        return ordered;
    }
}
