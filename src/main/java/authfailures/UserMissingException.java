/*
 * Checked error thrown when no user is signed in; AuthErrors maps it to the code no-current-user.
 */
package authfailures;

public final class UserMissingException extends Exception {
    public UserMissingException() {
        super("No user is signed in.");
    }
}
