/*
 * Declares the user host contract and the app descriptor whose name keys UserHost's signed-in
 * users.
 */
package authplugin;

public final class AuthApis {
    public interface UserHostApi {
    }

    public record AppDescriptor(String appName) {
    }
}
