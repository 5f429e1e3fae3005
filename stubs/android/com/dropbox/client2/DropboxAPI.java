/*
 * Stand-in for the Dropbox v1 Android SDK (com.dropbox.client2, never published to any registry):
 * the API object only holds the sign-in session; the app does its file calls with dropbox-core-sdk v2.
 */
package com.dropbox.client2;

public class DropboxAPI<S> {

    private final S session;

    public DropboxAPI(S session) {
        this.session = session;
    }

    public S getSession() {
        return session;
    }
}
