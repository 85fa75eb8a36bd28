/*
 * Reply callback whose success does nothing by default, so implementations need to handle only
 * errors.
 */
package mapsplugin;

public interface ReplyHandler {
    default void success() {
    }

    void error(Throwable error);
}
