/*
 * Immutable device description that holds only its name.
 */
package mediacore;

public final class DeviceDescriptor {
    public final String name;

    public DeviceDescriptor(String name) {
        this.name = name;
    }
}
