/*
 * Drives the sign-up screens under Robolectric against the test server, then reads the stored
 * profile back through the API to check what the screens sent. Step one takes a plan, a user ID
 * and an email that both pass the availability check, a password, and a mobile number confirmed by
 * OTP, then starts step two. Step two adds the lawyer answer and an address picked from chained
 * spinners, then opens the payment page. The other tests cover each refusal on either step, and
 * the member path, where a portal login fills the form and goes straight to payment. The helpers
 * act on the activity each test passes in, reading its views, field errors and toasts.
 */
package com.meldara.casewatch;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.meldara.casewatch.activity.LoginActivity;
import com.meldara.casewatch.activity.SignUpActivity;
import com.meldara.casewatch.activity.SignUpStep2Activity;
import com.meldara.casewatch.activity.WebActivityActivity;
import com.meldara.casewatch.model.LookupItem;
import com.meldara.casewatch.model.UserProfile2;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static com.meldara.casewatch.LoginTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign-up in two steps, and sign-up as a Meldara member. */
public class SignUpTest extends ServerTestBase {

    /**
     * Opens sign-up the way a user does, by tapping the link on the login screen, and builds the
     * activity from the intent login started rather than from a bare one.
     */
    private static SignUpActivity openSignUp() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_signup).performClick();
        return Robolectric.buildActivity(SignUpActivity.class, nextStarted(login)).setup().get();
    }

    /** Waits for the plan list and ticks the plan at the position. */
    private static void choosePlan(SignUpActivity signUp, int listId, int position) {
        RecyclerView list = signUp.findViewById(listId);
        quiet();
        // The plans arrive from the server, so the test waits until the adapter holds more items
        // than the position, e.g. at least two items for position 1.
        waitFor(() -> list.getAdapter().getItemCount() > position);
        // A RecyclerView binds no rows before it is measured and laid out, and
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
        // list gets a fixed 1000 by 2000 px box first.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.radioBtn).performClick();
    }

    /**
     * Replaces the field's whole text; the cast fails if the id is not an EditText.
     */
    private static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Returns the field's error as a string, or null while the field shows none, so tests can
     * compare it with assertEquals.
     */
    private static String error(android.app.Activity a, int id) {
        CharSequence e = ((EditText) a.findViewById(id)).getError();
        return e == null ? null : e.toString();
    }

    /** Picks the entry with the name once the spinner holds it (the next list loads from the server). */
    private static void pick(android.app.Activity a, int id, String name) {
        Spinner spinner = a.findViewById(id);
        // The position is found again after the wait, since it exists only once the server list
        // has filled the adapter.
        waitFor(() -> position(spinner, name) >= 0);
        spinner.setSelection(position(spinner, name));
        settle(100);
    }

    private static int position(Spinner spinner, String name) {
        // The loop ends at once while the spinner has no adapter, so -1 comes back both before the
        // list is set and when the name is absent; names must match exactly, case included.
        for (int i = 0; spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++) {
            if (((LookupItem) spinner.getAdapter().getItem(i)).getMainString().equals(name)) {
                return i;
            }
        }
        return -1;
    }

    /** The profile the server keeps for the user, read with the token LoginCW gives. */
    private static JSONObject profile(String userId, String password) throws Exception {
        // LoginCW returns the user as the first entry of its data array, and its Access_Token is
        // what MyProfileCW takes together with the same user ID.
        JSONObject user = post("LoginCW", json("userid", userId, "password", password)).getJSONArray("data").getJSONObject(0);
        return post("MyProfileCW", json("accesstoken", user.getString("Access_Token"), "userid", userId))
                .getJSONArray("data").getJSONObject(0);
    }

    @Test
    public void newUserSignsUpInTwoStepsAndGetsThePaymentPage() throws Exception {
        loadWords();
        // nanoTime modulo 100000 gives a suffix from 0 to 99999, e.g. 123456789 ns gives
        // newuser56789, so reruns against the same server rarely reuse an ID.
        String id = "newuser" + System.nanoTime() % 100000;
        SignUpActivity signUp = openSignUp();
        choosePlan(signUp, R.id.recyclerViewPlanListNo, 1);
        type(signUp, R.id.et_user_name, id);
        signUp.findViewById(R.id.lin_check_user_id).performClick();
        // The availability check reports by toast, and the test waits for its exact text before
        // typing the next field.
        waitFor(() -> "This user ID is available".equals(ShadowToast.getTextOfLatestToast()));
        type(signUp, R.id.et_email, id + "@example.com");
        signUp.findViewById(R.id.lin_check_email).performClick();
        waitFor(() -> "This email is available".equals(ShadowToast.getTextOfLatestToast()));
        type(signUp, R.id.et_first_name, "Meera");
        type(signUp, R.id.et_last_name, "Iyer");
        type(signUp, R.id.et_password, "Secret@2");
        type(signUp, R.id.et_mobile_no, "9811122233");
        // a failed OTP request shows why
        System.setProperty("casewatch.api.base", server.baseUrl().replace("/API/Search/", "/API/Old/"));
        // With the base path swapped to /API/Old/, the OTP call gets HTTP 404 and the screen's
        // toast starts with that status.
        signUp.findViewById(R.id.tv_get_otp).performClick();
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("HTTP 404"));
        // Restoring the base before the second tap is enough for the real request, so the base is
        // read when each call is made.
        System.setProperty("casewatch.api.base", server.baseUrl());
        signUp.findViewById(R.id.tv_get_otp).performClick();
        // The OTP row becomes visible only after a successful OTP request.
        waitFor(() -> signUp.findViewById(R.id.lin_otp).getVisibility() == View.VISIBLE);
        // The OTP the activity expects is read from its private expectedOtp field by reflection
        // and typed back in.
        type(signUp, R.id.otp_view, ReflectionHelpers.getField(signUp, "expectedOtp"));
        signUp.findViewById(R.id.tv_signup).performClick();

        // Step two is built from the intent step one started on the accepted tap.
        SignUpStep2Activity step2 = Robolectric.buildActivity(SignUpStep2Activity.class, nextStarted(signUp)).setup().get();
        step2.findViewById(R.id.radioYes).performClick();
        type(step2, R.id.et_enrollment_no, "D/123/2010");
        type(step2, R.id.et_address, "7 Park Street");
        // Country, state and city are picked in that order because each choice loads the next
        // spinner's list.
        pick(step2, R.id.spinnerCountry, "India");
        pick(step2, R.id.spinnerState, "Maharashtra");
        pick(step2, R.id.spinnerCity, "Pune");
        type(step2, R.id.et_pincode, "411001");
        step2.findViewById(R.id.tv_signup).performClick();
        // A one-element array lets the lambda keep the intent, since a lambda may only capture
        // effectively final locals; the wait ends on the first non-null intent.
        Intent[] payment = new Intent[1];
        waitFor(() -> (payment[0] = nextStarted(step2)) != null);

        String link = payment[0].getStringExtra("url");
        // The payment URL is the server base with /API/Search/ replaced by /Payment/CW, and the
        // web screen must load it unchanged.
        assertTrue(link, link.startsWith(server.baseUrl().replace("/API/Search/", "/Payment/CW")));
        WebActivityActivity web = Robolectric.buildActivity(WebActivityActivity.class, payment[0]).setup().get();
        assertEquals(link, shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        // Back from the payment page leads to the login screen.
        web.onBackPressed();
        assertEquals(LoginActivity.class.getName(), next(web));

        JSONObject profile = profile(id, "Secret@2");
        // The parallel arrays pair each profile key with what the two steps sent: both names
        // joined, the picked place and PIN, plan id 12 for position 1 of the first plan list, and
        // Islawer 1 because Yes was ticked on step two.
        String[] keys = {"Name", "City", "State", "Country", "ZipCode", "Paymentplanid", "Islawer"};
        String[] values = {"Meera Iyer", "Pune", "Maharashtra", "India", "411001", "12", "1"};
        for (int i = 0; i < keys.length; i++) {
            assertEquals(values[i], profile.getString(keys[i]));
        }
    }

    @Test
    public void stepOneNeedsAPlanAFreeUserIdAndTheOtpOfThisMobile() {
        loadWords();
        // The existing user ID from signUp() is used below to reach the taken case.
        String taken = signUp();
        String id = "fresh" + System.nanoTime() % 100000;
        SignUpActivity signUp = openSignUp();
        View next = signUp.findViewById(R.id.tv_signup);
        // Next with nothing filled is refused first for the missing plan.
        next.performClick();
        assertEquals("Please select a plan", ShadowToast.getTextOfLatestToast());

        choosePlan(signUp, R.id.recyclerViewPlanListNo, 0);
        type(signUp, R.id.et_first_name, "Meera");
        type(signUp, R.id.et_user_name, taken);
        signUp.findViewById(R.id.lin_check_user_id).performClick();
        // A taken ID shows as the field's error, not as a toast.
        waitFor(() -> "This user ID is already taken".equals(error(signUp, R.id.et_user_name)));

        type(signUp, R.id.et_user_name, id);
        signUp.findViewById(R.id.lin_check_user_id).performClick();
        waitFor(() -> "This user ID is available".equals(ShadowToast.getTextOfLatestToast()));
        type(signUp, R.id.et_email, id + "@example.com");
        signUp.findViewById(R.id.lin_check_email).performClick();
        waitFor(() -> "This email is available".equals(ShadowToast.getTextOfLatestToast()));
        type(signUp, R.id.et_password, "Secret@2");
        type(signUp, R.id.et_mobile_no, "9811122233");
        // a failed OTP request shows why
        System.setProperty("casewatch.api.base", server.baseUrl().replace("/API/Search/", "/API/Old/"));
        signUp.findViewById(R.id.tv_get_otp).performClick();
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("HTTP 404"));
        System.setProperty("casewatch.api.base", server.baseUrl());
        signUp.findViewById(R.id.tv_get_otp).performClick();
        waitFor(() -> signUp.findViewById(R.id.lin_otp).getVisibility() == View.VISIBLE);
        String otp = ReflectionHelpers.getField(signUp, "expectedOtp");
        // Any string other than the expected OTP will do; typing 111111 when the expected one is
        // 000000, and 000000 otherwise, keeps the two different in every case.
        type(signUp, R.id.otp_view, otp.equals("000000") ? "111111" : "000000");
        next.performClick();
        assertEquals("Invalid OTP", ShadowToast.getTextOfLatestToast());
        type(signUp, R.id.otp_view, otp);
        // The right OTP with a changed mobile number is still refused, so a verification holds
        // only for the number it was requested for.
        type(signUp, R.id.et_mobile_no, "9811122234");
        next.performClick();
        assertEquals("Please verify your mobile number with the OTP", ShadowToast.getTextOfLatestToast());
        // None of the refused taps started an activity.
        assertEquals(null, nextStarted(signUp));
    }

    @Test
    public void stepTwoChecksEnrollmentAndPinThenShowsServerRefusal() {
        loadWords();
        String taken = signUp();
        // Step two is opened directly with a UserProfile2 extra carrying the taken name and a new
        // email, so the local checks pass and only the server can refuse.
        UserProfile2 model = new UserProfile2();
        model.setName(taken);
        model.setEmail("other" + taken + "@example.com");
        model.setPassword("Secret@2");
        model.setPaymentplanid("11");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignUpStep2Activity.class).putExtra("userModel", model);
        SignUpStep2Activity step2 = Robolectric.buildActivity(SignUpStep2Activity.class, intent).setup().get();
        View submit = step2.findViewById(R.id.tv_signup);
        // No is the default lawyer answer.
        assertTrue(((RadioButton) step2.findViewById(R.id.radioNo)).isChecked());

        step2.findViewById(R.id.radioYes).performClick();
        submit.performClick();
        assertEquals("Please enter enrollment number", error(step2, R.id.et_enrollment_no));
        // The enrollment number is required only with Yes; after switching back to No, the empty
        // PIN is the next check.
        step2.findViewById(R.id.radioNo).performClick();
        submit.performClick();
        assertEquals("Please enter a valid PIN code", error(step2, R.id.et_pincode));

        type(step2, R.id.et_pincode, "110003");
        submit.performClick();
        // The server's refusal comes as an AlertDialog rather than a toast, and step two stays
        // open.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("This user ID is already taken", dialogMessage());
        assertEquals(null, nextStarted(step2));
    }

    @Test
    public void memberSignsUpWithPortalAccountAndPlanThenLogsIn() throws Exception {
        loadWords();
        SignUpActivity signUp = openSignUp();
        quiet();
        // Yes switches step one to the member form with its own plan list.
        signUp.findViewById(R.id.radioYes).performClick();
        choosePlan(signUp, R.id.recyclerViewPlanListYes, 1);
        type(signUp, R.id.et_email_login, "asha.verma@example.com");
        type(signUp, R.id.et_password_login, "Member@123");
        TextView validate = signUp.findViewById(R.id.tv_validate);
        validate.performClick();
        // The same button validates the account first; its label turning to Submit marks success,
        // and the name and email fields are then filled from the account.
        waitFor(() -> validate.getText().toString().equals("Submit"));
        assertEquals("Asha Verma", ((EditText) signUp.findViewById(R.id.et_meldara_name)).getText().toString());
        assertEquals("asha.verma@example.com", ((EditText) signUp.findViewById(R.id.et_meldara_email)).getText().toString());

        // The second tap submits and goes to payment without step two.
        validate.performClick();
        Intent[] payment = new Intent[1];
        waitFor(() -> (payment[0] = nextStarted(signUp)) != null);
        assertEquals(WebActivityActivity.class.getName(), payment[0].getComponent().getClassName());
        assertTrue(payment[0].getStringExtra("url").contains("/Payment/CW"));

        JSONObject profile = profile("asha.verma", "Member@123");
        // Plan id 22 is expected for position 1 of the member plan list, and meldaraSubscriber 1
        // marks the member sign-up.
        assertEquals("22", profile.getString("Paymentplanid"));
        assertEquals("1", profile.getString("meldaraSubscriber"));
    }
}
