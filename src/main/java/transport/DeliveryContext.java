/*
 * Immutable value naming the backend that a stored event is delivered through.
 */
package transport;

public record DeliveryContext(String backend) {
}
