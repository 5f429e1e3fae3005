package com.meldara.casewatch.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.util.Patterns;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.meldara.casewatch.MainApplication;
import com.meldara.casewatch.R;
import com.meldara.casewatch.activity.LoginActivity;
import com.meldara.casewatch.api.ApiRequests;
import com.meldara.casewatch.api.SessionStore;
import com.meldara.casewatch.customspinner.SearchableSpinner;
import com.meldara.casewatch.database.CaseWatchDatabase;
import com.meldara.casewatch.model.LookupItem;
import com.mukesh.OtpView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Static helpers shared by the screens. Several names stand for one helper; each such name is a
 * one-line call of it.
 */
public final class AppUtils {

    //region Translated texts
    /**
     * Text of an "Index-NNN" tag in the language chosen in SessionStore, from the downloaded
     * translations. Gives "" for an unknown tag, never null.
     */
    public static String getLabel(String key) {
        return new CaseWatchDatabase(MainApplication.getContext()).getTranslation(SessionStore.getLanguage(), key);
    }

    public static String getLocalizedText(String key) {
        return getLabel(key);
    }

    public static String translate(String key) {
        return getLabel(key);
    }

    public static String lookup(String key) {
        return getLabel(key);
    }

    public static String getStringByKey(String key) {
        return getLabel(key);
    }

    public static String getLocalizedString(String key) {
        return getLabel(key);
    }

    public static String getRegionalWord(String key) {
        return getLabel(key);
    }

    public static String getString(String key) {
        return getLabel(key);
    }

    public static String getTranslation(String key) {
        return getLabel(key);
    }

    public static String resolve(String key) {
        return getLabel(key);
    }

    public static String getTitleForTag(String tag) {
        return getLabel(tag);
    }
    //endregion

    //region Text views
    /**
     * Shows the value in text and shows row; a null or blank value hides row instead.
     */
    public static void setTextOrHide(String value, TextView text, LinearLayout row) {
        text.setText(value == null ? "" : value);
        row.setVisibility(value == null || value.trim().isEmpty() ? View.GONE : View.VISIBLE);
    }

    public static void setTextAndVisibility(String value, TextView text, LinearLayout row) {
        setTextOrHide(value, text, row);
    }

    public static void bindValue(String value, TextView text, LinearLayout row) {
        setTextOrHide(value, text, row);
    }

    public static void setOptionalRow(String value, TextView text, LinearLayout row) {
        setTextOrHide(value, text, row);
    }

    public static void setDateOrHide(String value, TextView text, LinearLayout row) {
        setTextOrHide(value, text, row);
    }

    public static void setDisposedDate(String value, TextView text, LinearLayout row) {
        setTextOrHide(value, text, row);
    }

    public static void setTextInLayout(String value, TextView text, LinearLayout row) {
        setTextOrHide(value, text, row);
    }

    public static void setAlertText(String value, TextView text, LinearLayout row) {
        setTextOrHide(value, text, row);
    }

    public static void showDisposedDate(String value, TextView text, LinearLayout row) {
        setTextOrHide(value, text, row);
    }

    public static void showNextHearing(String value, TextView text, LinearLayout row) {
        setTextOrHide(value, text, row);
    }

    public static void setNextHearing(String value, TextView text, LinearLayout row) {
        setTextOrHide(value, text, row);
    }

    public static void setNextHearingDate(String value, TextView text, LinearLayout row) {
        setTextOrHide(value, text, row);
    }

    /**
     * A null value shows as empty text.
     */
    public static void setText(String value, TextView text) {
        text.setText(value == null ? "" : value);
    }

    public static void setOptionalText(String value, TextView text) {
        setText(value, text);
    }

    public static void setDisposedDateText(String value, TextView text) {
        setText(value, text);
    }

    public static void loadHtml(String html, WebView webView) {
        webView.loadDataWithBaseURL(null, html == null ? "" : html, "text/html", "UTF-8", null);
    }

    public static void loadHtmlContent(String html, WebView webView) {
        loadHtml(html, webView);
    }

    public static void getRegionalWordHtml(String html, WebView webView) {
        loadHtml(html, webView);
    }
    //endregion

    //region Server messages
    /**
     * Shows the message in a dialog with an OK button that only closes it. Nothing is shown once
     * the activity is finishing.
     */
    public static void showMessage(Activity activity, String message) {
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public static void showAlert(Activity activity, String message) {
        showMessage(activity, message);
    }

    public static void handleErrorMessage(Activity activity, String message) {
        showMessage(activity, message);
    }

    public static void showErrorDialog(Activity activity, String message) {
        showMessage(activity, message);
    }

    public static void showError(Activity activity, String message) {
        showMessage(activity, message);
    }

    public static void handleFailure(Activity activity, String message) {
        showMessage(activity, message);
    }

    public static void handleStatusMessage(Activity activity, String message) {
        showMessage(activity, message);
    }

    public static void showErrorAlert(Activity activity, String message) {
        showMessage(activity, message);
    }

    public static void showDialog(Activity activity, String message) {
        showMessage(activity, message);
    }
    //endregion

    //region Keyboard
    public static void hideKeyboard(Activity activity, View view) {
        if (view == null) {
            view = new View(activity);
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Hides the keyboard of the focused view, if any.
     */
    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = new View(activity);
        }
        hideKeyboard(activity, view);
    }

    public static void closeKeyboard(Activity activity) {
        hideKeyboard(activity);
    }

    public static void hideLoader(Activity activity) {
        hideKeyboard(activity);
    }

    public static void hideProgress(Activity activity) {
        hideKeyboard(activity);
    }
    //endregion

    //region Input fields
    /**
     * The field can no longer be typed into or focused; it still receives clicks, so a date field
     * can open its picker.
     */
    public static void makeReadOnly(EditText editText) {
        editText.setFocusable(false);
        editText.setKeyListener(null);
    }

    public static void setupEditText(EditText editText) {
        makeReadOnly(editText);
    }

    public static void lockField(EditText editText) {
        makeReadOnly(editText);
    }

    public static void disableInput(EditText editText) {
        makeReadOnly(editText);
    }

    public static void prepareField(EditText editText) {
        makeReadOnly(editText);
    }

    public static void prepareDateField(EditText editText) {
        makeReadOnly(editText);
    }

    public static void clearText(EditText editText) {
        editText.setText("");
    }

    /**
     * Masks the password and puts an eye icon at the end of the field; a tap on the icon shows or
     * masks the text again.
     */
    public static void setupPasswordToggle(final EditText editText, Activity activity) {
        editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.ic_menu_view, 0);
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Drawable icon = editText.getCompoundDrawables()[2];
                if (icon == null || event.getAction() != MotionEvent.ACTION_UP
                        || event.getX() < editText.getWidth() - editText.getPaddingRight() - icon.getBounds().width()) {
                    return false;
                }
                if (editText.getTransformationMethod() instanceof PasswordTransformationMethod) {
                    editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                editText.setSelection(editText.getText().length());
                return true;
            }
        });
    }

    public static void clearOtp(Activity activity, OtpView otpView) {
        otpView.setText("");
        hideKeyboard(activity, otpView);
    }
    //endregion

    //region Validation
    public static boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Exactly 10 digits.
     */
    public static boolean isValidMobile(String mobile) {
        return mobile != null && mobile.matches("\\d{10}");
    }

    /**
     * Exactly 6 digits (PIN code).
     */
    public static boolean isValidZip(String zip) {
        return zip != null && zip.matches("\\d{6}");
    }

    public static boolean isPasswordMatching(String password, String confirmPassword) {
        return password != null && password.equals(confirmPassword);
    }
    //endregion

    //region Spinner preselection
    /**
     * Selects the first item whose shown text equals suggested, ignoring case. Nothing changes
     * when no item matches.
     */
    private static void selectByText(List<? extends LookupItem> items, String suggested, SearchableSpinner spinner) {
        if (items == null || suggested == null) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            if (suggested.trim().equalsIgnoreCase(items.get(i).getMainString())) {
                spinner.setSelection(i);
                return;
            }
        }
    }

    public static void populateCaseTypeSpinner(List<? extends LookupItem> items, String suggested, SearchableSpinner spinner) {
        selectByText(items, suggested, spinner);
    }

    public static void populateCaseYearSpinner(List<? extends LookupItem> items, String suggested, SearchableSpinner spinner) {
        selectByText(items, suggested, spinner);
    }

    public static void selectYear(List<? extends LookupItem> items, String suggested, SearchableSpinner spinner) {
        selectByText(items, suggested, spinner);
    }

    public static void selectSuggestedCaseYear(List<? extends LookupItem> items, String suggested, SearchableSpinner spinner) {
        selectByText(items, suggested, spinner);
    }

    public static void selectSuggestedCaseType(List<? extends LookupItem> items, String suggested, SearchableSpinner spinner) {
        selectByText(items, suggested, spinner);
    }

    public static void selectCourt(List<? extends LookupItem> items, String suggested, SearchableSpinner spinner) {
        selectByText(items, suggested, spinner);
    }
    //endregion

    //region Session
    /**
     * Asks for confirmation, then logs out on this device only (no server call), for screens
     * that may be offline.
     */
    public static void showLogoutDialog(Activity activity) {
        showLogoutDialog(activity, false);
    }

    /**
     * Asks for confirmation, then logs out. With notifyServer the server is told first
     * (LogoutCW); its reply is not waited for, so a logout also works when the server does not
     * answer. The request takes the user id before the session is cleared.
     */
    public static void showLogoutDialog(final Activity activity, final boolean notifyServer) {
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(getLabel("Index-2051"))
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (notifyServer) {
                            ApiRequests.logout(R.string.internet_connection_error_text, activity, new JsonHttpResponseHandler());
                        }
                        logout(activity);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Clears what identifies the signed-in user, as the offline cause list's logout does. The
     * language, the translations version and the biometric enrolment are kept. Login then opens
     * as a new task, so Back cannot return to a signed-in screen.
     */
    private static void logout(Activity activity) {
        SessionStore.setLogin(false);
        SessionStore.setCalSync(false);
        SessionStore.setToken("");
        SessionStore.setEmail("");
        SessionStore.setUserId("");
        SessionStore.setMobileNo("");
        SessionStore.setAdminFlag("");

        Intent intent = new Intent(activity, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    public static void setLoggedIn(Context context, boolean loggedIn) {
        SessionStore.setLogin(loggedIn);
    }
    //endregion

    //region Files
    /**
     * The whole file content as one line of Base64.
     */
    public static String encodeFile(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } finally {
            in.close();
        }
    }
    //endregion
}
