/*
 * Mutable signed-in user whose update and refresh change it in place and return an already
 * completed Task holding this same instance.
 */
package authmodel;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class AuthUser {
    public String email;
    public int reloads;

    public AuthUser(String email) {
        this.email = email;
    }

    public Task<AuthUser> update(String email) {
        this.email = email;
        return Tasks.forResult(this);
    }

    public Task<AuthUser> refresh() {
        // Counts refreshes; nothing else changes on refresh.
        reloads++;
        return Tasks.forResult(this);
    }
}
