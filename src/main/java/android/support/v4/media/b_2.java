package android.support.v4.media;

public final class b_2 {
    public static StringBuilder h(String s) {
        return new StringBuilder(s);
    }
}
