// Stand-in for the HMS SDK's Preconditions.
package com.huawei.hms.common.internal;

import java.util.Objects;

public final class Preconditions {
    public static <T> T checkNotNull(T reference) {
        return Objects.requireNonNull(reference);
    }
}
