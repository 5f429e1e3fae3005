/*
 * Supplies the shared screen base: a toolbar setup helper, a keyboard hider, and a connectivity
 * gate. Screens other than the five listed in onCreate check the connection once as they are
 * created. checkConnection reads ConnectivityChecker.isConnected and passes the result to
 * handleConnectionState, which owns the loadingDialog field. While offline, a non-cancelable
 * dialog is shown. Its retry area calls checkConnection again, and this repeats until the
 * connection is back, which restarts the screen, or until the user chooses logout.
 */
package com.meldara.casewatch.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.meldara.casewatch.R;
import com.meldara.casewatch.receiver.ConnectivityChecker;
import com.meldara.casewatch.util.AppUtils;

public class BaseActivity extends AppCompatActivity {

    /**
     * Uses the decor view's window token instead of a focused view, so it does not matter which
     * input field holds the keyboard.
     */
    public void hideKeyboard()
    {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * Call after setContentView, because the layout must contain R.id.toolbar and
     * R.id.tvToolbarTitle. The built-in title is turned off and the text goes into the custom
     * TextView. Passing false does not remove an up arrow; it only skips enabling one.
     */
    public void setupToolbar(String toolbarTitle, boolean isEnabled){
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView titleText = findViewById(R.id.tvToolbarTitle);
        titleText.setText(toolbarTitle);
        if(isEnabled)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.onCreate runs first, so a subclass's onCreate reaches this check before it sets
        // its own layout. The dialog uses its own window, so it does not depend on that layout.
        if(!(this instanceof SplashActivity)
                && !(this instanceof LoginActivity)
                && !(this instanceof MainActivity)
                && !(this instanceof CaseListActivity)
                && !(this instanceof CaseDetailsActivity)
        )
            checkConnection();
    }

    public void checkConnection(){
        boolean isConnected = ConnectivityChecker.isConnected();
        handleConnectionState(isConnected);
    }
    /**
     * Non-null only after an offline result. It is set back to null once a later check finds the
     * connection again.
     */
    public Dialog loadingDialog;

    /**
     * A connected result acts only while the offline dialog is showing, so a first check that is
     * online does nothing. Example: the screen opens offline and the dialog appears. Later the
     * user taps retry while online, so the dialog is dismissed and the field is nulled. The same
     * intent is then restarted with no animation.
     */
    public void handleConnectionState(boolean isConnected){
        if (isConnected){
            // connection is back: restart the activity without animation
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
                Intent intent = getIntent();
                // The zero transitions before and after finish, together with
                // FLAG_ACTIVITY_NO_ANIMATION, keep both the close and the reopen from animating,
                // so the restart looks like a refresh.
                overridePendingTransition(0, 0);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                finish();
                overridePendingTransition(0, 0);
                startActivity(intent);
            }
        }
        else{ //not connected
            // An older dialog is dismissed before it is replaced, so repeated offline retries do
            // not stack dialogs.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = new Dialog(this);
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Back and outside taps cannot close it. Only the retry area or logout lead out.
            loadingDialog.setCancelable(false);
            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            loadingDialog.setContentView(R.layout.dialog_no_iconnection_app);
            loadingDialog.findViewById(R.id.rel_no_internet).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkConnection();
                }
            });
            loadingDialog.findViewById(R.id.tv_logout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.showLogoutDialog(BaseActivity.this);

                }
            });
            // Skipped while the activity is finishing, since its window may already be going away.
            if (!this.isFinishing()) loadingDialog.show();

        }
    }
}
