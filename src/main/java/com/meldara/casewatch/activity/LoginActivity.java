/*
 * Signs a user in by one of three paths: an online email and password request that may add an OTP
 * step, a biometric prompt that sends the device ID and a stored biometrics value to the server,
 * or, with no network, a lookup of credentials saved in the local database. When a path succeeds,
 * the user's token, IDs, email, mobile and admin flag are written to SessionStore, the login flag
 * is set, and the activity starts the next screen and finishes. The login button's text doubles as
 * state: once the server requires OTP, the button switches to a label that makes the next click
 * check the entered code against the expected one held in a field, and only then call the
 * validation API. Biometric failures are counted in preferences, and the count is reset on each
 * tap of the biometric icon.
 */
package com.meldara.casewatch.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;

import com.meldara.casewatch.MainApplication;
import com.meldara.casewatch.R;
import com.meldara.casewatch.api.ApiRequests;
import com.meldara.casewatch.api.ResponseParser;
import com.meldara.casewatch.api.SessionStore;
import com.meldara.casewatch.database.CaseWatchDatabase;
import com.meldara.casewatch.model.StatusResponse;
import com.meldara.casewatch.model.UserCredentials;
import com.meldara.casewatch.util.AppPreferences;
import com.meldara.casewatch.util.AppUtils;
import com.mukesh.OnOtpCompletionListener;
import com.mukesh.OtpView;

import java.util.List;
import java.util.concurrent.Executor;

import org.json.JSONObject;

/**
 * LoginActivity is the entry point screen where users can log in using either
 * email & password or biometric authentication. It also supports OTP
 * verification, navigation to sign-up, forgot password screens, and other
 * informational links.
 *
 * <p>This activity handles:
 * <ul>
 *     <li>Standard login using email and password</li>
 *     <li>OTP validation (if required)</li>
 *     <li>Biometric login using BiometricPrompt</li>
 *     <li>Navigation to other screens like SignUp, ForgotPassword, etc.</li>
 *     <li>Offline login support with saved credentials</li>
 * </ul>
 *
 * This screen also includes embedded logic for biometric availability checks,
 * OTP completion handling, and launching intro dialogs and web views for
 * "About Us", "Contact Us", and "FAQ" pages.
 */
public class LoginActivity extends BaseActivity implements OnOtpCompletionListener {

    /**
     * Debug tag for logging.
     */
    private static final String TAG = LoginActivity.class.getName();

    // region Class members
    EditText emailField;
    AppCompatEditText passwordField;
    TextView loginButton;
    TextView signupText;
    TextView forgotPasswordText;
    TextView aboutUsText;
    TextView contactUsText;
    TextView faqText;
    LinearLayout otpLayout;
    LinearLayout biometricLayout;
    ImageView biometricIcon;

    /**
     * Filled by validateInputs from the two text fields just before loginWithCredentials runs;
     * that method receives them again as parameters and saves the returned users with that
     * password.
     */
    String email = "";
    String password = "";
    /**
     * enteredOtp is set only by onOtpCompleted, and expectedOtp only from a login response that
     * requires OTP; the click handler also rejects an empty entered code before comparing the two.
     */
    String enteredOtp = "";
    String expectedOtp = "";
    /**
     * Read once in onCreate and sent as the device identifier in the biometric credentials
     * request.
     */
    String androidId;

    /**
     * First user from the latest login or OTP-validation response; navigateToMain reads it, so it
     * must be set before that method is called.
     */
    UserCredentials user;
    /**
     * Rebuilt on every biometric attempt; the failure callback cancels the prompt through this
     * field.
     */
    private BiometricPrompt biometricPrompt;
    private BiometricPrompt.PromptInfo promptInfo;
    OtpView otpView;
    /**
     * Made visible in each request's onStart and hidden again in both onFailure and onSuccess.
     */
    private ProgressBar progressBar;
    // endregion

    /**
     * Called when the activity is first created. Initializes all views,
     * sets up biometric login, OTP logic, and registers click listeners.
     *
     * @param savedInstanceState Saved instance state, if any.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Retrieve unique device ID, used for the biometric login request
        androidId = Settings.Secure.getString(MainApplication.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);

        // region Initialize views from layout
        loginButton = findViewById(R.id.tv_login);
        emailField = findViewById(R.id.et_email);
        passwordField = findViewById(R.id.et_password);
        signupText = findViewById(R.id.tv_signup);
        forgotPasswordText = findViewById(R.id.tv_forgot_password);
        progressBar = findViewById(R.id.progressBar);
        otpLayout = findViewById(R.id.lin_otp);
        aboutUsText = findViewById(R.id.tv_about_us);
        contactUsText = findViewById(R.id.tv_contact_us);
        faqText = findViewById(R.id.tv_faq);
        biometricIcon = findViewById(R.id.iv_biometric_login);
        biometricLayout = findViewById(R.id.lin_bio_login);
        // endregion

        // Set login button listener which handles OTP or standard login
        loginButton.setOnClickListener(v -> {
            // The button text acts as the mode flag: loginWithCredentials sets it to this label
            // when the server requires OTP, after which clicks verify the OTP instead of sending
            // the credentials again.
            if (loginButton.getText().toString().equalsIgnoreCase(AppUtils.getLabel("Index-1094"))) {
                // The case-insensitive match is made against the code received in the login
                // response, and the code is sent to the server only when it matches here.
                if (!enteredOtp.isEmpty() && enteredOtp.equalsIgnoreCase(expectedOtp)) {
                    verifyOtpLogin(enteredOtp);
                } else {
                    Toast.makeText(LoginActivity.this, AppUtils.getLabel("Index-1461"), Toast.LENGTH_SHORT).show();
                }
            } else {
                // validateInputs also copies the field values into email and password, so it must
                // run before those fields are passed on.
                if (validateInputs()) {
                    loginWithCredentials(email, password);
                }
            }
        });

        // Navigate to signup screen
        signupText.setOnClickListener(v -> {
            startActivity(new Intent(LoginActivity.this, SignUpActivity.class));
            overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);
        });

        // Navigate to forgot password screen
        forgotPasswordText.setOnClickListener(v -> {
            startActivity(new Intent(LoginActivity.this, ForgotPasswordActivity.class));
            overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);
        });

        // region OTP listener and prefill of credentials passed from signup
        otpView = findViewById(R.id.otp_view);
        otpView.setOtpCompletionListener(this);
        // The signup screen passes the email and password it collected, with from set to signup,
        // so they are prefilled here; hasExtra is checked first because getStringExtra returns
        // null for a missing key and the equalsIgnoreCase call would then throw.
        if (getIntent() != null && getIntent().hasExtra("from") && getIntent().getStringExtra("from").equalsIgnoreCase("signup")) {
            emailField.setText(getIntent().getStringExtra("email"));
            passwordField.setText(getIntent().getStringExtra("password"));
        }
        // endregion

        aboutUsText.setOnClickListener(view -> {
            // Each info link opens WebActivityActivity with a label under the Title extra and a
            // page address under the url extra; the three handlers differ only in those two
            // values.
            Intent intent = new Intent(LoginActivity.this, WebActivityActivity.class);
            intent.putExtra("Title", AppUtils.getLabel("Index-1270"));
            intent.putExtra("url", "https://portal.example/?ln=en#about");
            startActivity(intent);
            overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);
        });

        contactUsText.setOnClickListener(view -> {
            Intent intent = new Intent(LoginActivity.this, WebActivityActivity.class);
            intent.putExtra("Title", AppUtils.getLabel("Index-350"));
            intent.putExtra("url", "https://portal.example/?ln=en#footer");
            startActivity(intent);
            overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);
        });

        faqText.setOnClickListener(view -> {
            Intent intent = new Intent(LoginActivity.this, WebActivityActivity.class);
            intent.putExtra("Title", AppUtils.getLabel("Index-1271"));
            intent.putExtra("url", "https://portal.example/?ln=en#faq");
            startActivity(intent);
            overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);
        });

        // region Biometric Prompt Configuration
        updateBiometricVisibility();
        biometricIcon.setOnClickListener(view -> {
            // Resets the stored failure counter, so each tap starts a fresh count toward the limit
            // checked in onAuthenticationFailed.
            AppPreferences.getInstance().putInt("BioTryLogin", 0);
            startBiometricLogin();
        });
        // endregion
    }

    // region Biometric Prompt Configuration
    private void startBiometricLogin(){
        // A new callback, prompt and PromptInfo are built on every attempt; any exception thrown
        // while building or showing them is printed and swallowed, and the screen stays as it was.
        try {
            BiometricPrompt.AuthenticationCallback callback = createBiometricCallback();
            biometricPrompt = new BiometricPrompt(this, createMainExecutor(), callback);
            BiometricPrompt.PromptInfo.Builder promptInfoBuilder = new BiometricPrompt.PromptInfo.Builder();

            promptInfoBuilder.setTitle(AppUtils.getLabel("Index-1848"));
            promptInfoBuilder.setSubtitle(AppUtils.getLabel("Index-1849"));
            // The androidx PromptInfo builder requires negative button text when device-credential
            // fallback is not enabled, as here; build() throws without it.
            promptInfoBuilder.setNegativeButtonText(com.meldara.casewatch.util.AppUtils.getLabel("Index-48"));


            promptInfo = promptInfoBuilder.build();
            biometricPrompt.authenticate(promptInfo);
        }
        catch (Exception e){
           e.printStackTrace();
        }
    }


    /**
     * All three callbacks run through the main-thread executor passed to the prompt, so they may
     * show toasts and start the network request directly.
     */
    private BiometricPrompt.AuthenticationCallback createBiometricCallback() {
        return new BiometricPrompt.AuthenticationCallback() {
            @Override
             public void onAuthenticationError(int errorCode, CharSequence errString) {
                super.onAuthenticationError(errorCode, errString);
                // Lockout shows its own label; a user cancel or the negative button stays silent,
                // and any other error shows the system's error text.
                if (errorCode == BiometricPrompt.ERROR_LOCKOUT) {
                    Toast.makeText(LoginActivity.this, AppUtils.getLabel("Index-2173"), Toast.LENGTH_SHORT).show();
                } else if (errorCode != BiometricPrompt.ERROR_CANCELED && errorCode != BiometricPrompt.ERROR_NEGATIVE_BUTTON) {
                    Toast.makeText(LoginActivity.this, errString, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
             public void onAuthenticationFailed() {
                super.onAuthenticationFailed();
                // Each rejected biometric adds one to BioTryLogin in preferences, and the value is
                // read back after the write; for example, after a tap reset it to 0, the fourth
                // rejection reads 4, shows the label message and cancels the prompt.
                int tryCount = AppPreferences.getInstance().getInt("BioTryLogin", 0);
                AppPreferences.getInstance().putInt("BioTryLogin", tryCount + 1);

                int updatedCount = AppPreferences.getInstance().getInt("BioTryLogin", 0);
                if (updatedCount == 4) {
                    Toast.makeText(LoginActivity.this, AppUtils.getLabel("Index-2172"), Toast.LENGTH_SHORT).show();
                    biometricPrompt.cancelAuthentication();
                }
            }

            @Override
             public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                Log.i(TAG, "onAuthenticationSucceeded");
                super.onAuthenticationSucceeded(result);
                // On success the device ID and the stored biometrics value are sent to the server;
                // updateBiometricVisibility shows the icon only when that same stored value is
                // non-empty.
                loginOnline(androidId, AppPreferences.getInstance().getString("biometrics", ""));
            }
        };
    }
    private Executor createMainExecutor() {
        // Supplies the executor on which BiometricPrompt delivers its callbacks.
        return new MainThreadExecutor();
    }

    /**
     * Posts each runnable to the main looper's Handler, so the callbacks can touch views; the
     * Handler is created once per executor instance.
     */
    private static class MainThreadExecutor implements Executor {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    }

    private void updateBiometricVisibility() {
        // Biometrics are offered only above Marshmallow, that is API 24 and later, and only when a
        // biometrics value has been stored; otherwise the layout is hidden.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            if (!TextUtils.isEmpty(AppPreferences.getInstance().getString("biometrics", ""))) {
                BiometricManager biometricManager = BiometricManager.from(this);
                // Only BIOMETRIC_SUCCESS shows the layout, and the three listed error results hide
                // it; any other result matches no case and leaves the visibility as the layout
                // file set it.
                switch (biometricManager.canAuthenticate()) {
                    case BiometricManager.BIOMETRIC_SUCCESS:
                        Log.d("MY_APP_TAG", "App can authenticate using biometrics.");
                        biometricLayout.setVisibility(View.VISIBLE);
                        break;
                    case BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE:
                        Log.e("MY_APP_TAG", "No biometric features available on this device.");
                        biometricLayout.setVisibility(View.GONE);
                        break;
                    case BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE:
                        Log.e("MY_APP_TAG", "Biometric features are currently unavailable.");
                        biometricLayout.setVisibility(View.GONE);
                        break;
                    case BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED:
                        Log.e("MY_APP_TAG", "The user hasn't associated any biometric credentials with their account.");
                        biometricLayout.setVisibility(View.GONE);
                        break;
                }
            }else {
                biometricLayout.setVisibility(View.GONE);
            }
        }else {
            biometricLayout.setVisibility(View.GONE);
        }
    }
    /**
     * Sends icid and guid to the biometric credentials endpoint; if the status maps to 0 and at
     * least one user comes back, the first user's session fields are stored and MainActivity
     * replaces this screen.
     */
    private void loginOnline(String icid, String guid) {
        ApiRequests.getBioDeviceCredentials(R.string.internet_connection_error_text, this, icid, guid, new com.loopj.android.http.JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString,
                          Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                System.out.println("jsonresponseOrder:" + throwable);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers,
                          JSONObject jsonresponse) {
                super.onSuccess(statusCode, headers, jsonresponse);
                // The response carries the access token, so its content is not printed
                System.out.println("jsonresponseLogin::received");
                StatusResponse statusResponse = ResponseParser
                        .parseStatusResponse(jsonresponse);
                progressBar.setVisibility(View.GONE);
                // A status that maps to 0 leads to sign-in and 1 shows the server message; any
                // other value only hides the progress bar, which was already done above.
                switch (ResponseParser.toSortOrder(statusResponse.getStatus())) {
                    case 0:
                        List<UserCredentials> list = ResponseParser.parseUserCredentialsList(jsonresponse);
                        if (list.size() != 0) {
                            user = list.get(0);
                            SessionStore.setToken(user.getAccessToken());
                            SessionStore.setUserId(user.getUserId());
                            SessionStore.setIid(user.getIid());
                            SessionStore.setEmail(user.getEmail());
                            SessionStore.setMobileNo(user.getMobile());
                            SessionStore.setAdminFlag(user.getIsAdmin());
                            SessionStore.setLogin(true);
                            startActivity(new Intent(LoginActivity.this, MainActivity.class));
                            finish();
                        }

                        break;
                    case 1:
                        // For status 1, the bio-login flag is set in SessionStore before the
                        // server's message is shown.
                        SessionStore.setBioLogin(true);
                        com.meldara.casewatch.util.AppUtils.showMessage(LoginActivity.this, statusResponse.getMessage());
                        break;
                }

            }
        });
    }
    // endregion

    /**
     * Called by the OTP library when the user completes entering OTP.
     *
     * @param otp The entered OTP string.
     */
    @Override
    public void onOtpCompleted(String otp) {
        // The code is stored so a later button click can verify it; in OTP mode a matching code
        // here only opens the intro dialog, and the server check happens on the click.
        enteredOtp = otp;
        if (loginButton.getText().toString().equalsIgnoreCase(AppUtils.getLabel("Index-1094"))) {
            if (!enteredOtp.isEmpty() && enteredOtp.equalsIgnoreCase(expectedOtp)) {
                showIntroDialog();
            } else {
                Toast.makeText(this, AppUtils.getLabel("Index-1461"), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Validates user login inputs (email and password).
     *
     * @return true if valid, false otherwise
     */
    private boolean validateInputs() {
        // Email is checked before password, so at most one field error is shown per attempt;
        // values are not trimmed, so a field holding only spaces passes.
        email = emailField.getText().toString();
        password = passwordField.getText().toString();

        if (email.isEmpty()) {
            emailField.setError(AppUtils.getLabel("Index-1446"));
            return false;
        } else if (password.isEmpty()) {
            passwordField.setError(AppUtils.getLabel("Index-1382"));
            return false;
        }
        return true;
    }

    /**
     * Calls login API with provided credentials. Saves login data on success.
     * Without network, logs in with the credentials stored locally.
     *
     * @param email    Email input
     * @param password Password input
     */
    private void loginWithCredentials(String email, String password) {
        // Created up front because both branches use it: the online success path saves returned
        // users with the typed password, and the offline path queries it by email and password.
        CaseWatchDatabase wdb = new CaseWatchDatabase(LoginActivity.this);

        // Network availability picks the branch, either the login request or an offline sign-in
        // against saved credentials.
        if (ApiRequests.isNetworkAvailable(LoginActivity.this)) {
            ApiRequests.loginCW(R.string.internet_connection_error_text, this, email, password, new com.loopj.android.http.JsonHttpResponseHandler() {
                @Override
                public void onStart() {
                    super.onStart();
                    progressBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString,
                              Throwable throwable) {
                    super.onFailure(statusCode, headers, responseString, throwable);
                    System.out.println("jsonresponseOrder:" + throwable);
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers,
                              JSONObject jsonresponse) {
                    super.onSuccess(statusCode, headers, jsonresponse);
                    // The response carries the access token and OTP code, so its content is not printed
                    System.out.println("jsonresponseLogin::received");
                    StatusResponse statusResponse = ResponseParser
                            .parseStatusResponse(jsonresponse);
                    progressBar.setVisibility(View.GONE);
                    switch (ResponseParser.toSortOrder(statusResponse.getStatus())) {
                        case 0:
                            List<UserCredentials> list = ResponseParser.parseUserCredentialsList(jsonresponse);
                            // Returned users are saved with the password before the OTP flag is
                            // examined, so they are stored whether or not an OTP step follows.
                            wdb.saveLoginUser(list, password);
                            if (list.size() != 0) {
                                user = list.get(0);
                                // An OTP flag of "1" keeps the user on this screen: the OTP view
                                // appears, the button switches to OTP mode, only the token, iid
                                // and email go into the session, and the expected code is kept for
                                // the local check.
                                if (user.getOTP().equalsIgnoreCase("1")) {
                                    otpLayout.setVisibility(LinearLayout.VISIBLE);
                                    loginButton.setText(AppUtils.getLabel("Index-1094"));

                                    SessionStore.setToken(user.getAccessToken());
                                    SessionStore.setIid(user.getIid());
                                    SessionStore.setEmail(user.getEmail());
                                    expectedOtp = LoginActivity.this.user.getOTPCode();

                                    // Clearing the inputs does not affect this request, whose
                                    // email and password were captured earlier.
                                    AppUtils.clearText(emailField);
                                    AppUtils.clearText(passwordField);
                                } else {
                                    otpLayout.setVisibility(LinearLayout.GONE);
                                    // navigateToMain reads user, which was assigned just above
                                    // from the first returned entry.
                                    navigateToMain();
                                }
                            }
                            break;
                        case 1:
                            String message = statusResponse.getMessage();
                            AppUtils.showMessage(LoginActivity.this, message);

                            break;
                    }

                }
            });
        }else{
            // Offline, the first saved user matching the typed email and password is signed in
            // from stored values and sent to the offline cause list rather than MainActivity; a
            // null or empty result shows a long toast instead.
            List<UserCredentials> list = wdb.getLoginUsers(email, password);
            if (list != null && list.size() > 0) {
                UserCredentials userCredentials = list.get(0);
                SessionStore.setToken(userCredentials.getAccessToken());
                SessionStore.setUserId(userCredentials.getUserId());
                SessionStore.setIid(userCredentials.getIid());
                SessionStore.setEmail(userCredentials.getEmail());
                SessionStore.setMobileNo(userCredentials.getMobile());
                SessionStore.setAdminFlag(userCredentials.getIsAdmin());
                SessionStore.setLogin(true);
                startActivity(new Intent(LoginActivity.this, DatewiseOfflineCauseListActivity.class));
                overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);
                finish();
            }else{
                Toast.makeText(LoginActivity.this, getString(R.string.txt_no_record_found_offline), Toast.LENGTH_LONG).show();

            }
        }
    }

    /**
     * Calls API to validate OTP for login.
     *
     * @param otp One-time password entered by user
     */
    private void verifyOtpLogin(String otp) {
        // Sends the entered code for server validation; the session is completed only if the first
        // returned user still carries OTP flag "1", the same flag that put the screen into OTP
        // mode.
        ApiRequests.validateOtpLogin(R.string.internet_connection_error_text, this, otp, new com.loopj.android.http.JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString,
                          Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                System.out.println("jsonresponseOrder:" + throwable);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers,
                          JSONObject jsonresponse) {
                super.onSuccess(statusCode, headers, jsonresponse);
                // The response carries the access token, so its content is not printed
                System.out.println("jsonresponseLogin::received");
                StatusResponse statusResponse = ResponseParser
                        .parseStatusResponse(jsonresponse);
                progressBar.setVisibility(View.GONE);
                // Status 0 with no users, or with a first user whose flag is not "1", leaves the
                // screen unchanged apart from hiding the progress bar.
                switch (ResponseParser.toSortOrder(statusResponse.getStatus())) {
                    case 0:
                        List<UserCredentials> list = ResponseParser.parseUserCredentialsList(jsonresponse);
                        if (list.size() != 0) {
                            user = list.get(0);
                            if (user.getOTP().equalsIgnoreCase("1")) {

                                SessionStore.setToken(user.getAccessToken());
                                SessionStore.setUserId(user.getUserId());
                                SessionStore.setIid(user.getIid());
                                SessionStore.setEmail(user.getEmail());
                                SessionStore.setMobileNo(user.getMobile());
                                SessionStore.setAdminFlag(user.getIsAdmin());
                                SessionStore.setLogin(true);
                                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                                finish();
                            }
                        }

                        break;
                    case 1:
                        String message = statusResponse.getMessage();
                        com.meldara.casewatch.util.AppUtils.showMessage(LoginActivity.this, message);

                        break;
                }

            }
        });
    }

    /**
     * Stores the session of the logged-in user and opens MainActivity.
     */
    public void navigateToMain() {
        // Writes every session field from user and marks the session as logged in before starting
        // MainActivity; finish removes this screen, so Back does not return to the login form.
        SessionStore.setToken(user.getAccessToken());
        SessionStore.setUserId(user.getUserId());
        SessionStore.setIid(user.getIid());
        SessionStore.setEmail(user.getEmail());
        SessionStore.setMobileNo(user.getMobile());
        SessionStore.setAdminFlag(user.getIsAdmin());
        SessionStore.setLogin(true);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * Displays the intro dialog with a Close button.
     */
    public void showIntroDialog() {
        // Builds a title-less dialog with a transparent window background, so only the layout's
        // own drawing shows; being cancelable, it also closes on Back.
        final Dialog introDialog = new Dialog(this);
        introDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        introDialog.setCancelable(true);
        introDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        introDialog.setContentView(R.layout.dialog_intro_assign);

        TextView tvDescription = introDialog.findViewById(R.id.tv_intro);
        tvDescription.setText(AppUtils.getLabel("Index-1938"));

        introDialog.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The isShowing check makes a repeated tap on the close view harmless once the
                // dialog is already gone.
                if (introDialog != null && introDialog.isShowing()) {
                    introDialog.dismiss();
                }
            }
        });

        introDialog.show();
    }

}
