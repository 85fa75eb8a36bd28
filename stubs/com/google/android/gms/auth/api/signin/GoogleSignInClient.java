// Stand-in for play-services-auth's GoogleSignInClient: signOut/disconnect as Tasks over local state.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
    public boolean signedIn;
    public boolean connected;

    /**
     * Done at once, unlike the real asynchronous sign-out.
     */
    public Task<Void> signOut() {
        signedIn = false;
        return Tasks.forResult(null);
    }

    public Task<Void> disconnect() {
        connected = false;
        signedIn = false;
        return Tasks.forResult(null);
    }
}
