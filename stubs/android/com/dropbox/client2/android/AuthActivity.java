/*
 * Stand-in for the Dropbox v1 Android SDK (com.dropbox.client2, never published to any registry):
 * the sign-in screen declared in the manifest. Here the sign-in completes without it, so it closes
 * at once. result holds the outcome of the last sign-in (an Intent with the token), or null.
 */
package com.dropbox.client2.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class AuthActivity extends Activity {

    public static Intent result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
