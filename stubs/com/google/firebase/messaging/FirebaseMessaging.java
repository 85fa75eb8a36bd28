// Stand-in for Firebase Messaging: only isAutoInitEnabled().
package com.google.firebase.messaging;

public class FirebaseMessaging {
    private final boolean autoInitEnabled;

    /**
     * Fixed at construction in this stub; Firebase reads the flag from stored settings or the
     * manifest.
     */
    public FirebaseMessaging(boolean autoInitEnabled) {
        this.autoInitEnabled = autoInitEnabled;
    }

    public boolean isAutoInitEnabled() {
        return autoInitEnabled;
    }
}
