/*
 * Stand-in for the Dropbox v1 Android SDK (com.dropbox.client2, never published to any registry):
 * the OAuth2 sign-in. Dropbox's sign-in service cannot be reached here, so starting the sign-in
 * completes at once: it opens AuthActivity, which closes straight away (so the caller is paused and
 * resumed, as after the real sign-in screen), and the session then reports success and hands back
 * the token STAND_IN_TOKEN.
 */
package com.dropbox.client2.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dropbox.client2.session.AppKeyPair;

public class AndroidAuthSession {

    /** The access token every stand-in sign-in hands back. */
    public static final String STAND_IN_TOKEN = "stand-in-dropbox-token";

    private final AppKeyPair appKeyPair;
    private boolean started;
    private String accessToken;

    public AndroidAuthSession(AppKeyPair appKeyPair) {
        this.appKeyPair = appKeyPair;
    }

    /** Starts the sign-in; here it succeeds at once. */
    public void startOAuth2Authentication(Context context) {
        started = true;
        Intent result = new Intent();
        result.putExtra("ACCESS_TOKEN", STAND_IN_TOKEN);
        result.putExtra("CONSUMER_KEY", appKeyPair == null ? null : appKeyPair.key);
        AuthActivity.result = result;
        Intent intent = new Intent(context, AuthActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** True once a sign-in was started (and, in this stand-in, so completed). */
    public boolean authenticationSuccessful() {
        return started && AuthActivity.result != null;
    }

    /** Takes the token from the finished sign-in; IllegalStateException if there is none. */
    public void finishAuthentication() {
        if (!authenticationSuccessful()) {
            throw new IllegalStateException("Dropbox sign-in was not completed");
        }
        accessToken = AuthActivity.result.getStringExtra("ACCESS_TOKEN");
        AuthActivity.result = null;
        started = false;
    }

    /** The token taken by finishAuthentication, or null before that. */
    public String getOAuth2AccessToken() {
        return accessToken;
    }
}
