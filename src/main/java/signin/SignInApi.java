/*
 * Declares the host API marker and the success-or-error callback used by sign-in operations.
 */
package signin;

public final class SignInApi {
    public interface HostApi {
    }

    public interface VoidResult {
        void success();

        void error(Throwable error);
    }
}
