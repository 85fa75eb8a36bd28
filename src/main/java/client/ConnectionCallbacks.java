/*
 * Empty base class with no state or behavior.
 */
package client;

public class ConnectionCallbacks {
}
