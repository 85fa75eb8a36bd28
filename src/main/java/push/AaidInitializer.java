/*
 * Makes sure an identifier exists by calling getAaid, which creates and stores one on first use.
 */
package push;

import android.content.Context;

public final class AaidInitializer {
    public static void initialize(Context context) {
        AaidRequestFactory.getAaid(context);
    }
}
