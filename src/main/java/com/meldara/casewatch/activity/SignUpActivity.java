/*
 * A sign-up screen that gathers registration fields, asks the server whether the chosen user name
 * and email are free, and sends an OTP to the entered mobile number. The OTP the user types is
 * compared with the code from the server; a passing form is then packed into a UserProfile2 and
 * handed to SignUpStep2Activity. A radio group switches between a non-member layout and a member
 * layout, and each switch reloads the plan list for that choice. On the member path the user logs
 * in with existing credentials, which pre-fills locked name and email fields, then submits a paid
 * registration whose returned payment link opens in WebActivityActivity. The asynchronous
 * callbacks write shared fields (verifiedUserName, verifiedEmail, expectedOtp, otpVerifiedMobile,
 * memberInfo and the selected plan ids), which the click handlers and validateSignUpForm read
 * later. The user name and email checks and the OTP request must therefore finish before sign-up
 * can pass.
 */
package com.meldara.casewatch.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meldara.casewatch.R;
import com.meldara.casewatch.adapter.PlanListAdapter;
import com.meldara.casewatch.customView.CustomTextView;
import com.meldara.casewatch.callback.TextListener;
import com.meldara.casewatch.model.OtpRequest;
import com.meldara.casewatch.model.StatusResponse;
import com.meldara.casewatch.model.PlanItem;
import com.meldara.casewatch.model.UserProfile;
import com.meldara.casewatch.model.UserProfile2;
import com.meldara.casewatch.model.UserProfile3;
import com.meldara.casewatch.api.ApiRequests;
import com.meldara.casewatch.api.ResponseParser;
import com.meldara.casewatch.util.AppUtils;
import com.mukesh.OnOtpCompletionListener;
import com.mukesh.OtpView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements OnOtpCompletionListener so that the OTP view reports the fully typed code through
 * onOtpCompleted.
 */
public class SignUpActivity extends BaseActivity implements OnOtpCompletionListener {
    // Status codes returned by ResponseParser.toSortOrder
    private static final int STATUS_OK = 0;
    /**
     * Each response switch below handles only these two values, so any other status makes the
     * callback do nothing beyond hiding the progress bar.
     */
    private static final int STATUS_ERROR = 1;

    CustomTextView btnGetOtp;
    EditText firstNameField;
    EditText lastNameField;
    EditText userNameField;
    EditText emailField;
    EditText passwordField;
    EditText mobileField;
    OtpView otpView;
    /**
     * Replaced by a new object in both validateSignUpForm and validateMobile, but only
     * validateSignUpForm fills it, and that filled object is what goes to the next step as the
     * "userModel" extra.
     */
    UserProfile2 signUpRequest;
    ProgressBar progressBar;
    TextView otpHeaderText;
    /**
     * Stays empty until requestOtp succeeds. enteredOtp also starts empty, so before any request
     * the sign-up OTP check matches; otpVerifiedMobile is then still empty while
     * validateSignUpForm requires a non-empty valid mobile, so the mobile comparison rejects the
     * attempt.
     */
    String expectedOtp = "";
    String enteredOtp = "";
    String mobileNo;
    EditText loginEmailField;
    EditText loginPasswordField;
    LinearLayout otpLayout;
    RadioButton selectedRadio;
    RadioButton radioYes;
    RadioButton radioNo;
    PlanListAdapter noPlanAdapter;
    PlanListAdapter yesPlanAdapter;
    RecyclerView noPlanList;
    RecyclerView yesPlanList;
    LinearLayout userDataLayout;
    LinearLayout userInputLayout;
    EditText memberNameField;
    EditText memberEmailField;
    /**
     * Holds the first profile from a successful member login and stays null until then; the
     * validate button's payment stage does nothing while it is null.
     */
    UserProfile3 memberInfo;
    private RadioGroup radioGroup;
    CardView checkUserIdCard;
    CardView checkEmailCard;
    TextView loginLink;
    TextView loginAppLink;
    LinearLayout noMemberLayout;
    LinearLayout yesMemberLayout;
    TextView validateButton;
    TextView signUpButton;
    /**
     * Kept as the string "0" or "1" because it is copied as-is into signUpRequest as the
     * subscriber flag.
     */
    String memberFlag = "0";
    /**
     * Plan ids chosen in the member and non-member lists, written by the adapters' TextListener
     * callbacks; setMemberType clears both on every switch, so a plan picked under one choice
     * never carries over to the other.
     */
    String selectedPlanIdYes = "";
    String selectedPlanIdNo = "";
    /**
     * This same list instance is handed to both adapters at construction.
     */
    List<PlanItem> planList = new ArrayList<>();
    /**
     * Each of these three fields holds the exact value the server accepted: the mobile number the
     * OTP was sent to, the email and the user name. validateSignUpForm and the OTP checks compare
     * them case-insensitively against the current field text, so editing a field after its check
     * forces a new check.
     */
    String otpVerifiedMobile = "";
    String verifiedEmail = "";
    String verifiedUserName = "";
    /**
     * Filled by validateLoginForm, even when validation fails, and read by the validate button
     * handler when it calls loginAndPrefill.
     */
    String loginEmail = "";
    String loginPassword = "";
    /**
     * Sends the logged-in member's credentials and the chosen plan. On success it shows the server
     * message, and if at least one UserProfile was parsed it opens the first profile's payment
     * link in WebActivityActivity, titled with the app name. If no profile comes back, only the
     * toast appears.
     */
    private void submitPaidRegistration(String userId, String email, String password, String planid){
        ApiRequests.meldaraUserSignUp(R.string.internet_connection_error_text,this,userId,email,password,planid,new com.loopj.android.http.JsonHttpResponseHandler(){

            @Override
            public void onStart() {
                super.onStart();
                // The progress bar shown here is hidden again on both failure and success.
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String res, Throwable it) {
                super.onFailure(statusCode, headers, res, it);
                // Failure only logs and hides the progress bar; the user sees no message.
                System.out.println("jsonresponseOrder:"+it);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject json) {
                super.onSuccess(statusCode, headers, json);
                System.out.println("jsonresponseLogin::" + json);
                StatusResponse response = ResponseParser.parseStatusResponse(json);
                progressBar.setVisibility(View.GONE);
                switch (ResponseParser.toSortOrder(response.getStatus()))
                {
                    case STATUS_OK:
                        Toast.makeText(SignUpActivity.this,response.getMessage(),1).show();

                        List<UserProfile> userProfiles= ResponseParser.parseUserProfileList(json);
                        // Guards against a null or empty profile list so that get(0) is reached
                        // only when a profile exists.
                        if (userProfiles != null && userProfiles.size() > 0) {
                            UserProfile model = userProfiles.get(0);
                            Intent intent=new Intent(SignUpActivity.this, WebActivityActivity.class);
                            intent.putExtra("Title", getString(R.string.app_name));
                            intent.putExtra("url", model.getPaymentlink());
                            startActivity(intent);
                            overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);
                        }

                        break;
                    case STATUS_ERROR:
                        Toast.makeText(SignUpActivity.this,response.getMessage(),1).show();
                        // The error branch shows the server message twice: once as a toast and
                        // once through AppUtils.showMessage.
                        AppUtils.showMessage(SignUpActivity.this,response.getMessage());
                        break;
                }
            }
        });
    }
    /**
     * Fetches the plans for a subscription flag and routes them by that flag: 0 fills the
     * non-member adapter and 1 fills the member adapter. For any other flag the plans are parsed
     * and dropped. No progress bar is shown, and a network failure shows the connection-error
     * string.
     */
    private void loadPlanList(int subscriptionFlag)
    {
        ApiRequests.getPaymentPlan(R.string.internet_connection_error_text,this,subscriptionFlag,new com.loopj.android.http.JsonHttpResponseHandler(){
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String res, Throwable it) {
                super.onFailure(statusCode, headers, res, it);
                System.out.println("jsonresponseOrder:"+it);
                Toast.makeText(SignUpActivity.this,getString(R.string.internet_connection_error_text),Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject json) {
                super.onSuccess(statusCode, headers, json);
                System.out.println("jsonresponseChangePassword:" + json);
                StatusResponse response = ResponseParser.parseStatusResponse(json);
                switch (ResponseParser.toSortOrder(response.getStatus()))
                {
                    case STATUS_OK:
                        List<PlanItem> plans = ResponseParser.parsePlanItemList(json);
                        // For example, choosing the member radio calls setMemberType(1), which
                        // calls loadPlanList(1), so this branch feeds yesPlanAdapter and leaves
                        // the non-member list as it was.
                        if(subscriptionFlag==0)
                            noPlanAdapter.replacePlans(plans);
                        else  if(subscriptionFlag==1)
                            yesPlanAdapter.replacePlans(plans);
                        break;

                    case STATUS_ERROR:
                        Toast.makeText(SignUpActivity.this,response.getMessage(),1).show();
                        AppUtils.showMessage(SignUpActivity.this,response.getMessage());
                        break;
                }
            }
        });
    }
    /**
     * Checks an existing member's credentials with the server. On success with at least one parsed
     * UserProfile3, it stores that profile in memberInfo and switches the screen into its payment
     * stage.
     */
    private void loginAndPrefill(String userId, String password){
        ApiRequests.validateMeldaraUserSignUp(R.string.internet_connection_error_text,this, userId, password,new com.loopj.android.http.JsonHttpResponseHandler(){

            @Override
            public void onStart() {
                super.onStart();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String res, Throwable it) {
                super.onFailure(statusCode, headers, res, it);
                System.out.println("jsonresponseOrder:"+it);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject json) {
                super.onSuccess(statusCode, headers, json);
                System.out.println("jsonresponseLogin::" + statusCode);
                StatusResponse response = ResponseParser.parseStatusResponse(json);
                progressBar.setVisibility(View.GONE);
                switch (ResponseParser.toSortOrder(response.getStatus()))
                {
                    case STATUS_OK:
                      List<UserProfile3> userProfile2List= ResponseParser.parseUserProfile3List(json);
                      // An empty profile list on a successful status changes nothing visible apart
                      // from hiding the progress bar.
                      if(userProfile2List.size()!=0)
                      {
                          memberInfo=userProfile2List.get(0);
                          // This button text doubles as the stage marker: the validate click
                          // handler compares against the same localized key to decide between
                          // logging in and submitting the paid registration.
                          validateButton.setText(AppUtils.getLocalizedText("Index-1094"));
                          userDataLayout.setVisibility(View.VISIBLE);
                          // The credential inputs are swapped for the read-only member data, and
                          // lockField keeps the pre-filled name and email from being edited.
                          userInputLayout.setVisibility(View.GONE);
                          memberNameField.setText(memberInfo.getName());
                          memberEmailField.setText(memberInfo.getEmail());
                          AppUtils.lockField(memberNameField);
                          AppUtils.lockField(memberEmailField);
                          Toast.makeText(SignUpActivity.this,memberInfo.getMessage(),Toast.LENGTH_SHORT).show();
                      }
                        break;
                    case STATUS_ERROR:
                        Toast.makeText(SignUpActivity.this,response.getMessage(),1).show();
                        AppUtils.showMessage(SignUpActivity.this,response.getMessage());
                        break;
                }
            }
        });
    }
    /**
     * Asks the server whether the email may be used. On an OK status the sent value becomes
     * verifiedEmail and any field error is cleared. On an error status the server message is set
     * as the field error and verifiedEmail keeps its previous value.
     */
    private void verifyEmail(String email){
        ApiRequests.checkMemberEmailExistence(R.string.internet_connection_error_text,this,email,new com.loopj.android.http.JsonHttpResponseHandler(){

            @Override
            public void onStart() {
                super.onStart();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String res, Throwable it) {
                super.onFailure(statusCode, headers, res, it);
                System.out.println("jsonresponseOrder:"+it);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject json) {
                super.onSuccess(statusCode, headers, json);
                System.out.println("jsonresponseChangePassword:" + json);
                StatusResponse response = ResponseParser.parseStatusResponse(json);
                progressBar.setVisibility(View.GONE);
                switch (ResponseParser.toSortOrder(response.getStatus()))
                {
                    case STATUS_OK:
                        // This stores the parameter that was sent, not the current field text, so
                        // edits made while the request was running still fail the later
                        // verifiedEmail comparison.
                        verifiedEmail=email;
                        emailField.setError(null);
                        Toast.makeText(SignUpActivity.this,response.getMessage(),1).show();
                        break;
                    case STATUS_ERROR:
                        emailField.setError(response.getMessage());
                        break;
                }
            }
        });
    }
    /**
     * Works the same way as verifyEmail but for the user name: only an OK status records
     * verifiedUserName, and an error puts the server message on the user name field.
     */
    private void verifyUserName(String userId){
        ApiRequests.checkMemberUserIdExistence(R.string.internet_connection_error_text,this,userId,new com.loopj.android.http.JsonHttpResponseHandler(){

            @Override
            public void onStart() {
                super.onStart();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String res, Throwable it) {
                super.onFailure(statusCode, headers, res, it);
                System.out.println("jsonresponseOrder:"+it);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject json) {
                super.onSuccess(statusCode, headers, json);
                System.out.println("jsonresponseChangePassword:" + json);
                StatusResponse response = ResponseParser.parseStatusResponse(json);
                progressBar.setVisibility(View.GONE);
                switch (ResponseParser.toSortOrder(response.getStatus()))
                {
                    case STATUS_OK:
                        verifiedUserName=userId;
                        userNameField.setError(null);
                        Toast.makeText(SignUpActivity.this,response.getMessage(),1).show();
                        break;
                    case STATUS_ERROR:
                        userNameField.setError(response.getMessage());
                        break;
                }
            }
        });
    }

    /**
     * Asks the server to send an OTP for the mobile number and user name. On success it keeps the
     * returned code and the number it was sent to, then reveals the OTP header, view and layout so
     * the user can type the code.
     */
    private void requestOtp(String mobileNo, String userName){
        ApiRequests.generateOtpCode(R.string.internet_connection_error_text,this,mobileNo, userName,new com.loopj.android.http.JsonHttpResponseHandler(){

            @Override
            public void onStart() {
                super.onStart();
                progressBar.setVisibility(View.VISIBLE);

            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String res, Throwable it) {
                super.onFailure(statusCode, headers, res, it);
                System.out.println("jsonresponseOrder:"+it);
                progressBar.setVisibility(View.GONE);
                // Unlike the other requests, a failure here shows the throwable's message in a
                // toast.
                Toast.makeText(SignUpActivity.this,it.getMessage(),Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject json) {
                super.onSuccess(statusCode, headers, json);
                System.out.println("jsonresponseChangePassword:" + statusCode);
                StatusResponse response = ResponseParser.parseStatusResponse(json);
                progressBar.setVisibility(View.GONE);
                switch (ResponseParser.toSortOrder(response.getStatus()))
                {
                    case STATUS_OK:
                        switch (ResponseParser.toSortOrder(response.getStatus()))
                        {
                            case STATUS_OK:
                                // The code from the first parsed item becomes expectedOtp. The
                                // number is recorded alongside it, so changing the mobile field
                                // later invalidates a correct code.
                                OtpRequest otpItem=(OtpRequest) ResponseParser.parseOtpRequestList(json).get(0);
                                expectedOtp=otpItem.getOTPCode();
                                otpVerifiedMobile=mobileNo;
                                otpHeaderText.setVisibility(View.VISIBLE);
                                otpView.setVisibility(View.VISIBLE);
                                otpLayout.setVisibility(View.VISIBLE);
                                break;

                            case STATUS_ERROR:
                                Toast.makeText(SignUpActivity.this,response.getMessage(),1).show();
                                AppUtils.showMessage(SignUpActivity.this,response.getMessage());
                                break;
                        }
                        break;
                    case STATUS_ERROR:
                        Toast.makeText(SignUpActivity.this,response.getMessage(),1).show();
                        AppUtils.showMessage(SignUpActivity.this,response.getMessage());
                        break;
                }
            }
        });
    }
    /**
     * Checks the non-member sign-up form in a fixed order and stops at the first failure, setting
     * an error on that field. The order is: plan chosen, user name present, first name present,
     * user name verified, email present, email format, email verified, password present, mobile
     * present, mobile format. Only when every check passes is signUpRequest filled. Example: if
     * "Alice" was checked and the field now reads "alice", the case-insensitive comparison passes;
     * if it reads "alice2", the form stops with an error on the user name field.
     */
    private boolean validateSignUpForm() {
        // A fresh object on every call, so values from an earlier failed attempt cannot leak into
        // the request.
        signUpRequest = new UserProfile2();
        String firstName = firstNameField.getText().toString();
        String lastName = lastNameField.getText().toString();
        String userName = userNameField.getText().toString();
        String email = emailField.getText().toString();
        String password = passwordField.getText().toString();
        String mobile = mobileField.getText().toString();

        // Only the non-member plan id is checked here; the member path sends selectedPlanIdYes
        // through the validate button instead.
        if(selectedPlanIdNo.isEmpty())
        {
            Toast.makeText(SignUpActivity.this, AppUtils.getLocalizedText("Index-1768"),Toast.LENGTH_SHORT).show();
            return false;
        }

        if (userName.isEmpty()) {
            userNameField.setError(AppUtils.getLocalizedText("Index-1462"));
            return false;
        }

        else {
            userNameField.setError(null);
        }
        if (firstName.isEmpty()) {
            firstNameField.setError(AppUtils.getLocalizedText("Index-1463"));
            return false;
        } else {
            firstNameField.setError(null);
        }

        // verifiedUserName is empty until a user name check succeeds, so a non-empty user name can
        // only pass after verifyUserName has accepted that same value.
        if(!verifiedUserName.equalsIgnoreCase(userName)){
            userNameField.setError(AppUtils.getLocalizedText("Index-1448"));
            return false;
        }
        else {
            userNameField.setError(null);
        }
        if (email.isEmpty()) {
            emailField.setError(AppUtils.getLocalizedText("Index-1428"));
            return false;
        } else {
            emailField.setError(null);
        }

        if (!AppUtils.isValidEmail(email)) {
            emailField.setError(AppUtils.getLocalizedText("Index-1428"));
            return false;
        } else {
            emailField.setError(null);
        }
        if(!verifiedEmail.equalsIgnoreCase(email)){
            emailField.setError(AppUtils.getLocalizedText("Index-1449"));
            return false;
        }
        else {
            emailField.setError(null);
        }
        if (password.isEmpty()) {
            passwordField.setError(AppUtils.getLocalizedText("Index-1447"));
            return false;
        } else {
            passwordField.setError(null);
        }
        if (mobile.isEmpty()) {
            mobileField.setError(AppUtils.getLocalizedText("Index-1429"));
            return false;
        } else {
            mobileField.setError(null);
        }

        if (!AppUtils.isValidMobile(mobile)) {
            mobileField.setError(AppUtils.getLocalizedText("Index-1429"));
            return false;
        } else {
            mobileField.setError(null);
        }

        // The last name is never validated and may be empty. The user name is used as both the
        // display name and the user id.
        signUpRequest.setFirstName(firstName);
        signUpRequest.setLastName(lastName);
        signUpRequest.setName(userName);
        signUpRequest.setUserId(userName);
        signUpRequest.setEmail(email);
        signUpRequest.setPassword(password);
        signUpRequest.setMobileNo(mobile);
        signUpRequest.setMeldaraSubscriber(memberFlag);
        signUpRequest.setPaymentplanid(selectedPlanIdNo);

        return true;
    }

    /**
     * Checks only that the login email and password are non-empty, email first, and marks the
     * first empty field. Errors set here are not cleared by this method on a later successful
     * call.
     */
    private boolean validateLoginForm() {

         loginEmail = loginEmailField.getText().toString();
         loginPassword = loginPasswordField.getText().toString();

        if (loginEmail.isEmpty()) {
            loginEmailField.setError(AppUtils.getLocalizedText("Index-1446"));
            return false;
        }  else if (loginPassword.isEmpty()) {
            loginPasswordField.setError(AppUtils.getLocalizedText("Index-1382"));
            return false;
        }
        return true;
    }

    private boolean validateMobile() {
        // Also resets signUpRequest to an empty object; validateSignUpForm rebuilds and fills it
        // before anything is sent.
        signUpRequest = new UserProfile2();

        String mobile = mobileField.getText().toString();

        // Requires a non-empty mobile and then AppUtils.isValidMobile; both failures show the same
        // error text.
        if (mobile.isEmpty()) {
            mobileField.setError(AppUtils.getLocalizedText("Index-1429"));
            return false;
        } else {
            mobileField.setError(null);
        }

        if (!AppUtils.isValidMobile(mobile)) {
            mobileField.setError(AppUtils.getLocalizedText("Index-1429"));
            return false;
        } else {
            mobileField.setError(null);
        }

        return true;
    }

    @Override
    public void onOtpCompleted(String otp) {
        enteredOtp = otp;
        if (otp.equalsIgnoreCase(expectedOtp)) {
            if (otpVerifiedMobile.equalsIgnoreCase(mobileField.getText().toString())) {
                showIntroDialog();
            } else {
                Toast.makeText(SignUpActivity.this, AppUtils.getLocalizedText("Index-1815"), Toast.LENGTH_SHORT).show();
            }

        } else {
            Toast.makeText(SignUpActivity.this, AppUtils.getLocalizedText("Index-1461"), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Hides both member layouts and then shows only the one for the flag, so a flag other than 0
     * or 1 leaves both hidden and memberFlag unchanged. Both plan selections are cleared before
     * the plan list for the flag is reloaded.
     */
    public void setMemberType(int flag) {
        noMemberLayout.setVisibility(View.GONE);
        yesMemberLayout.setVisibility(View.GONE);
        switch (flag) {
            case 0:
                noMemberLayout.setVisibility(View.VISIBLE);
                memberFlag = "0";
                break;
            case 1:
                yesMemberLayout.setVisibility(View.VISIBLE);
                memberFlag = "1";

                break;

        }
        selectedPlanIdYes="";
        selectedPlanIdNo="";
        loadPlanList(flag);
    }
    /**
     * Shows a titleless, cancelable dialog on a transparent background with the localized intro
     * text. Its close button dismisses it.
     */
    public void showIntroDialog() {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_intro_assign);

        TextView text = (TextView) dialog.findViewById(R.id.tv_intro);
        text.setText(AppUtils.getLocalizedText("Index-1938"));

        dialog.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Dismisses only while the dialog is still showing, so a tap after it was
                // cancelled does nothing.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup1);
        progressBar = (ProgressBar)findViewById(R.id.progressBar);
        userDataLayout=(LinearLayout)findViewById(R.id.lin_user_data_validation);
        checkUserIdCard=(CardView)findViewById(R.id.lin_check_user_id);
        userInputLayout=(LinearLayout)findViewById(R.id.lin_user_input_data);
        memberNameField=(EditText) findViewById(R.id.et_meldara_name);
        memberEmailField=(EditText) findViewById(R.id.et_meldara_email);
        otpHeaderText = (TextView) findViewById(R.id.tv_header_otp_verification);
        loginLink=(TextView)findViewById(R.id.tv_login);
        loginAppLink=(TextView)findViewById(R.id.tv_login_app);
        noMemberLayout=(LinearLayout)findViewById(R.id.lin_no_member);
        yesMemberLayout=(LinearLayout)findViewById(R.id.lin_yes_member);
        validateButton=(TextView)findViewById(R.id.tv_validate);
        radioGroup=(RadioGroup)findViewById(R.id.radio);
        radioYes=(RadioButton)findViewById(R.id.radioYes);
        // The member radio's text comes from the same localized key that the checked-change
        // listener compares against, so the two must stay in step for member mode to be
        // detectable.
        radioYes.setText(AppUtils.getLocalizedText("Index-143"));
        radioNo=(RadioButton)findViewById(R.id.radioNo);
        radioNo.setText(AppUtils.getLocalizedText("Index-147"));
        noPlanList=(RecyclerView)findViewById(R.id.recyclerViewPlanListNo);
        yesPlanList=(RecyclerView)findViewById(R.id.recyclerViewPlanListYes);
        signUpButton=(TextView) findViewById(R.id.tv_signup);
        btnGetOtp = (CustomTextView) findViewById(R.id.tv_get_otp);
        firstNameField = (EditText) findViewById(R.id.et_first_name);
        lastNameField = (EditText) findViewById(R.id.et_last_name);
        userNameField = (EditText) findViewById(R.id.et_user_name);
        emailField = (EditText) findViewById(R.id.et_email);
        passwordField = (EditText) findViewById(R.id.et_password);
        mobileField = (EditText) findViewById(R.id.et_mobile_no);
        otpView = (OtpView) findViewById(R.id.otp_view);
       loginEmailField=(EditText) findViewById(R.id.et_email_login);
        loginPasswordField=(EditText) findViewById(R.id.et_password_login);
        otpLayout = (LinearLayout) findViewById(R.id.lin_otp);
        checkEmailCard = (CardView) findViewById(R.id.lin_check_email);

        otpView.setOtpCompletionListener(this);
        LinearLayoutManager noLayoutManager= new LinearLayoutManager(SignUpActivity.this, LinearLayoutManager.VERTICAL, false);
        noPlanList.setLayoutManager(noLayoutManager);
        LinearLayoutManager yesLayoutManager= new LinearLayoutManager(SignUpActivity.this, LinearLayoutManager.VERTICAL, false);
        yesPlanList.setLayoutManager(yesLayoutManager);
        // Each adapter reports the chosen plan id as the callback text, and that id is stored per
        // mode for later validation.
        noPlanAdapter = new PlanListAdapter(this,planList, new TextListener() {
            @Override
            public void onTextChanged(int position, String text) {
                selectedPlanIdNo=text;
            }
        });
        noPlanList.setAdapter(noPlanAdapter);
        yesPlanAdapter = new PlanListAdapter(this,planList, new TextListener() {
            @Override
            public void onTextChanged(int position, String text) {
                selectedPlanIdYes=text;
            }
        });
        yesPlanList.setAdapter(yesPlanAdapter);
        // Both login links simply return to the previous screen.
        loginLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        loginAppLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Two-stage handler keyed on the button's text. Before login, it requires a member plan,
        // validates the login form and calls loginAndPrefill, which changes the button text on
        // success. After that, the next tap submits the paid registration with memberInfo's user
        // name, email and password and the chosen plan. Both stages show the same toast when no
        // plan is selected.
        validateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(validateButton.getText().toString().equalsIgnoreCase(AppUtils.getLocalizedText("Index-1094")))
                {
                    if(!selectedPlanIdYes.isEmpty())
                    {
                       // If login has not produced a profile, the tap does nothing.
                       if(memberInfo!=null)
                       {
                           String memberUserName= memberInfo.getUserName();
                           String memberEmail= memberInfo.getEmail();
                           String memberPassword= memberInfo.getPassword();
                           submitPaidRegistration(memberUserName,memberEmail,memberPassword,selectedPlanIdYes);
                       }

                    }
                    else
                    {
                        Toast.makeText(SignUpActivity.this,AppUtils.getLocalizedText("Index-1768"),Toast.LENGTH_SHORT).show();
                    }

                }
                else
                {
                    if (!selectedPlanIdYes.isEmpty())
                    {
                        if(validateLoginForm()){
                            loginAndPrefill(loginEmail,loginPassword);
                        }
                    }
                    else
                    {
                        Toast.makeText(SignUpActivity.this,AppUtils.getLocalizedText("Index-1768"),Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });
        // Sign-up goes ahead only if the form validates, the last entered OTP matches the server
        // code, and the mobile field still equals the number the OTP was sent to. Each failed OTP
        // condition shows its own toast. The filled UserProfile2 travels as an intent extra, so it
        // must be Serializable or Parcelable.
        signUpButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (validateSignUpForm()) {
                            if (enteredOtp.equalsIgnoreCase(expectedOtp)) {
                                if (otpVerifiedMobile.equalsIgnoreCase(mobileField.getText().toString())) {
                                    Intent intent = new Intent(SignUpActivity.this, SignUpStep2Activity.class);
                                    intent.putExtra("userModel", signUpRequest);
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);
                                } else {
                                    Toast.makeText(SignUpActivity.this, AppUtils.getLocalizedText("Index-1815"), Toast.LENGTH_SHORT).show();

                                }
                            } else {
                                Toast.makeText(SignUpActivity.this, AppUtils.getLocalizedText("Index-1461"), Toast.LENGTH_SHORT).show();
                            }

                        }
                    }
                });

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Get the selected Radio Button
                int radioId = radioGroup.getCheckedRadioButtonId();
                // The checked button's text decides the mode: a match with the member key selects
                // 1, and anything else selects 0.
                selectedRadio = findViewById(radioId);

                if(((String)selectedRadio.getText()).equalsIgnoreCase(AppUtils.getLocalizedText("Index-143"))) {
                    setMemberType(1);
                }
                else
                {
                    setMemberType(0);
                }

            }
        });
        btnGetOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the mobile is validated before requesting the OTP; the user name is sent as
                // typed, even when empty.
                if (validateMobile()) {
                    mobileNo = mobileField.getText().toString();
                    requestOtp(mobileField.getText().toString(), userNameField.getText().toString());
                }
            }
        });
        // Called after both adapters exist, because loadPlanList's callback writes into
        // noPlanAdapter. This shows the non-member layout and loads its plans.
        setMemberType(0);

        checkUserIdCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty user name is rejected on the spot without a server call.
                if((!userNameField.getText().toString().isEmpty())) {

                    verifyUserName(userNameField.getText().toString());
                }
                else {
                    userNameField.setError(AppUtils.getLocalizedText("Index-1446"));

                }
            }
        });
        checkEmailCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The server check runs only for a non-empty email that passes the AppUtils format
                // check; otherwise the field gets the format error.
                if((!emailField.getText().toString().isEmpty()) && AppUtils.isValidEmail(emailField.getText().toString())) {

                    emailField.setError(null);
                    verifyEmail(emailField.getText().toString());
                }
                else {
                    emailField.setError(AppUtils.getLocalizedText("Index-1428"));

                }
            }
        });

    }


}
