/*
 * Stand-in for the Dropbox v1 Android SDK (com.dropbox.client2, never published to any registry):
 * the app key and secret a sign-in session is made for.
 */
package com.dropbox.client2.session;

public class AppKeyPair {

    public final String key;
    public final String secret;

    public AppKeyPair(String key, String secret) {
        this.key = key;
        this.secret = secret;
    }
}
