/*
 * Reasons for dropping a stored event; EventStore writes the constant's name into its dropped
 * table.
 */
package metrics;

public final class DroppedEvent {
    public enum Reason {
        MESSAGE_TOO_OLD
    }
}
