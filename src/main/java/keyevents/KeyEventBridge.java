/*
 * Declares an empty response handler type and no methods.
 */
package keyevents;

public interface KeyEventBridge {
    interface ResponseHandler {
    }
}
