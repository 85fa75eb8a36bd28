// Stand-in for Firebase Messaging: only i(), whether auto-init is enabled.
package com.google.firebase.messaging;

public class FirebaseMessaging {
    private final boolean autoInitEnabled;

    public FirebaseMessaging(boolean autoInitEnabled) {
        this.autoInitEnabled = autoInitEnabled;
    }

    public boolean i() {
        return autoInitEnabled;
    }
}
