/*
 * Shows cause lists stored in the local CaseWatchDatabase for the session user, grouped under
 * expandable date-and-court headers, with a radio group that narrows the list to one court code.
 * loadCauseList is the single path that fills courtHeaders and causesByCourt from the database and
 * hands them to the adapter; radio changes, the saved-list tab and deletions all go through it.
 * Deleting a cause or a whole header removes it from the database and then either updates the
 * adapter in place or reloads. The online tab waits on a network receiver and restarts through the
 * splash screen when connected, while the logout icon clears the stored session and returns to
 * login.
 */
package com.meldara.casewatch.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.meldara.casewatch.R;
import com.meldara.casewatch.adapter.CauseListExpandableAdapter;
import com.meldara.casewatch.api.SessionStore;
import com.meldara.casewatch.callback.CaseRowListener;
import com.meldara.casewatch.database.CaseWatchDatabase;
import com.meldara.casewatch.model.CauseListItem;
import com.meldara.casewatch.model.CourtDateFlag;
import com.meldara.casewatch.receiver.BooleanCallback;
import com.meldara.casewatch.receiver.NetworkChangeReceiver;
import com.meldara.casewatch.util.AppUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class DatewiseOfflineCauseListActivity extends AppCompatActivity {

    TextView savedCaseListTab;
    TextView onlineCaseListTab;
    ImageView logoutIcon;
    Dialog causeDialog;
    ExpandableListView causeListView;
    private RadioGroup courtRadioGroup;
    CauseListExpandableAdapter causeAdapter;
    RadioButton allRadio;
    RadioButton supremeCourtRadio;
    RadioButton tribunalsRadio;
    RadioButton districtCourtRadio;
    RadioButton checkedRadio;
    Activity activity;
    String selectedDate;
    Calendar calendar;
    /**
     * courtHeaders and causesByCourt are rebuilt by loadCauseList; causesByCourt maps a header's
     * date joined with its court flag to the causes under that header.
     */
    ArrayList<CourtDateFlag> courtHeaders = new ArrayList<>();
    ArrayList<CourtDateFlag> courtHeadersFiltered = new ArrayList<>();
    HashMap<String, ArrayList<CauseListItem>> causesByCourt = new HashMap<>();
    HashMap<String, ArrayList<CauseListItem>> causesByCourtFiltered = new HashMap<>();
    /**
     * Court code last chosen by the radio group; it starts at "1", the value the listener sets for
     * supremeCourtRadio's label, and is left unchanged when 'all' is chosen.
     */
    String courtCode = "1";
    private BroadcastReceiver networkReceiver;

    /**
     * Each call builds a fresh dialog into causeDialog and renders the cause's HTML detail in its
     * WebView. It is non-cancelable, so back presses and outside taps don't close it; only the
     * close icon does, after hiding the keyboard.
     */
    public void showCauseDetail(CauseListItem mCause) {
        causeDialog = new Dialog(activity);
        causeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        causeDialog.setCancelable(false);
        causeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        causeDialog.setContentView(R.layout.dialog_view_more_cause);

        WebView wvDetails = causeDialog.findViewById(R.id.webview);
        ImageView viewClose = causeDialog.findViewById(R.id.iv_close);


        AppUtils.loadHtml(mCause.getCauselistDetail(), wvDetails);


        viewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.hideKeyboard(activity, causeDialog.getCurrentFocus());
                if (causeDialog != null && causeDialog.isShowing()) {
                    causeDialog.dismiss();
                }
            }

        });


        if (causeDialog != null && !causeDialog.isShowing()) {
            causeDialog.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_datewise_offline_cause_list);
        activity = DatewiseOfflineCauseListActivity.this;
        calendar = Calendar.getInstance();
        savedCaseListTab = findViewById(R.id.tv_savedCaseList);
        onlineCaseListTab = findViewById(R.id.tv_onlineCaseList);
        logoutIcon = findViewById(R.id.iv_logout);
        ProgressBar progressBar = findViewById(R.id.progressBar);
        causeListView = findViewById(R.id.recyclerViewCaseList);


        courtRadioGroup = findViewById(R.id.radio);
        allRadio = findViewById(R.id.radioAll);
        allRadio.setText(getString(R.string.txt_all_cause));
        supremeCourtRadio = findViewById(R.id.radioSupremeCourt);
        supremeCourtRadio.setText(AppUtils.translate("Index-1942"));
        tribunalsRadio = findViewById(R.id.radioTribunals);
        tribunalsRadio.setText(AppUtils.translate("Index-512"));
        districtCourtRadio = findViewById(R.id.radioDistrictCourt);
        districtCourtRadio.setText(AppUtils.translate("Index-511"));

        // The court is chosen by comparing the checked button's text, case-insensitively, with the
        // same translated labels set above, so those labels and this mapping must stay in step.
        // For example, checking tribunalsRadio sets courtCode to "4" and reloads only that court's
        // causes; text matching no court label falls through to selectAllCourts.
        courtRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int selectedId = courtRadioGroup.getCheckedRadioButtonId();

                checkedRadio = findViewById(selectedId);
                String selectedRadioText = (String) checkedRadio.getText();

                if (selectedRadioText.equalsIgnoreCase(AppUtils.translate("Index-1942"))) {
                    courtCode = "1";
                } else if (selectedRadioText.equalsIgnoreCase(AppUtils.translate("Index-512"))) {
                    courtCode = "4";
                } else if (selectedRadioText.equalsIgnoreCase(AppUtils.translate("Index-511"))) {
                    courtCode = "3";
                } else {
                    selectAllCourts();
                }

                // The 'all' label is skipped here because selectAllCourts has already loaded the
                // full list.
                if (!TextUtils.isEmpty(selectedRadioText) && !selectedRadioText.equalsIgnoreCase(getString(R.string.txt_all_cause)))
                    reloadCauses(courtCode);

            }
        });
        // Tapping a cause opens its detail, the two-position callback asks to delete one cause
        // using the positions the adapter passes back, and the header callback asks to delete a
        // whole date-and-court group.
        causeAdapter = new CauseListExpandableAdapter(activity, courtHeadersFiltered, causesByCourtFiltered, new CaseRowListener() {
            @Override
            public void onRowSelected(CauseListItem item) {
                showCauseDetail(item);
            }

            @Override
            public void onRowRange(CauseListItem item, int pos, int pos2) {
                confirmDeleteCause(item, pos, pos2);
            }

            @Override
            public void onRowAction(CourtDateFlag item, int pos) {
                confirmDeleteCourt(item, pos);
            }
        });

        causeListView.setAdapter(causeAdapter);

        selectAllCourts();

        savedCaseListTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectAllCourts();
            }
        });

        logoutIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Every stored session value is cleared before opening login, and finish removes
                // this screen so back doesn't return to it.
                SessionStore.setLogin(false);
                SessionStore.setCalSync(false);
                SessionStore.setToken("");
                SessionStore.setEmail("");
                SessionStore.setUserId("");
                SessionStore.setMobileNo("");

                Intent intent = new Intent(DatewiseOfflineCauseListActivity.this, LoginActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);
                finish();


            }
        });

        calendar = Calendar.getInstance();
        updateDate();

        onlineCaseListTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A receiver from an earlier tap is unregistered first, so repeated taps keep at
                // most one registered.
                if (networkReceiver != null) unregisterNetworkReceiver();
                // The receiver reports connectivity through BooleanCallback: connected restarts
                // through openSplash, otherwise a dismissible dialog asks the user to connect.
                networkReceiver = new NetworkChangeReceiver(new BooleanCallback() {
                    @Override
                    public void onResult(boolean isConnected) {
                        if (isConnected) {
                            openSplash();
                        } else {
                            Dialog dialog = new Dialog(DatewiseOfflineCauseListActivity.this);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setCancelable(true);
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            dialog.setContentView(R.layout.dialog_intro_instruction);

                            TextView txtMsg = dialog.findViewById(R.id.tv_intro);
                            txtMsg.setText(getString(R.string.txt_please_connect_to_the_internet));

                            dialog.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    if (dialog != null && dialog.isShowing()) {
                                        dialog.dismiss();
                                    }

                                }

                            });

                            dialog.show();
                        }
                    }
                });
                registerNetworkReceiver();
            }
        });

    }

    private void registerNetworkReceiver() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }

    }

    public BroadcastReceiver dateChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            calendar = Calendar.getInstance();
            selectedDate = "";
            updateDate();
        }
    };


    @Override
    public void onResume() {
        super.onResume();
        // Registered in onResume and unregistered in onPause so the two stay paired; unregistering
        // a receiver that isn't registered throws IllegalArgumentException.
        activity.registerReceiver(dateChangeReceiver, new IntentFilter("0"));
    }

    @Override
    public void onPause() {
        super.onPause();
        activity.unregisterReceiver(dateChangeReceiver);
    }

    /**
     * Resets the buttons to 'all' and reloads every stored cause; the ResetAllList branch ignores
     * the court argument.
     */
    private void selectAllCourts() {
        allRadio.setChecked(true);
        supremeCourtRadio.setChecked(false);
        tribunalsRadio.setChecked(false);
        districtCourtRadio.setChecked(false);
        loadCauseList(courtCode, "ResetAllList");
    }

    /**
     * listType picks the query: "ResetAllList" loads all of the user's causes, "CurrDateList" only
     * those whose flag equals court, and any other value clears the collections and returns before
     * replaceData. Both real branches sort newest date first, rebuild headers and groups, and pass
     * them to the adapter.
     */
    private void loadCauseList(String court, String listType) {

        CaseWatchDatabase db = new CaseWatchDatabase(DatewiseOfflineCauseListActivity.this);

        courtHeaders.clear();
        causesByCourt.clear();

        if (listType.equals("ResetAllList")) {


            List<CauseListItem> mCauses = db.getCauseListsForUser(SessionStore.getUserId());
            // Returns after the collections were cleared but before replaceData is called.
            if (mCauses == null) return;


            // Two stable sorts plus a reverse give date descending, ties ordered by shortBy
            // ascending. Example: A(day 1, shortBy 2), B(day 1, 5), C(day 2, 1); the shortBy sort
            // gives B, A, C, the stable date sort keeps B before A giving B, A, C, and reversing
            // yields C, A, B. A non-numeric shortBy throws NumberFormatException here.
            Collections.sort(mCauses, new Comparator<CauseListItem>() {
                @Override
                public int compare(CauseListItem q1, CauseListItem q2) {
                    return Integer.valueOf((Integer.parseInt(q2.getShortBy()))).compareTo(Integer.parseInt(q1.getShortBy()));
                }
            });

            Collections.sort(mCauses, new Comparator<CauseListItem>() {
                final DateFormat f = new SimpleDateFormat("dd MMM yyyy", Locale.US);

                @Override
                public int compare(CauseListItem o1, CauseListItem o2) {
                    try {
                        // A date not in the US-locale "dd MMM yyyy" pattern is rethrown as
                        // IllegalArgumentException and aborts the sort.
                        return f.parse(o1.getCauselistDate()).compareTo(f.parse(o2.getCauselistDate()));
                    } catch (ParseException e) {
                        throw new IllegalArgumentException(e);
                    }
                }
            });
            Collections.reverse(mCauses);

            buildCourtHeaders(mCauses);
            groupCausesByCourt(mCauses);

            // An empty list still reaches replaceData, emptying the view, and a short toast
            // explains it.
            if (mCauses.size() == 0) {
                Toast.makeText(DatewiseOfflineCauseListActivity.this, AppUtils.translate("Index-1395"), Toast.LENGTH_SHORT).show();
            }
        } else if (listType.equals("CurrDateList")) {

            // No shortBy pre-sort here, so causes sharing a date end up in reverse database order.
            List<CauseListItem> mCauses = db.getCauseListsForUserAndFlag(SessionStore.getUserId(), court);
            Collections.sort(mCauses, new Comparator<CauseListItem>() {
                final DateFormat f = new SimpleDateFormat("dd MMM yyyy", Locale.US);

                @Override
                public int compare(CauseListItem o1, CauseListItem o2) {
                    try {
                        return f.parse(o1.getCauselistDate()).compareTo(f.parse(o2.getCauselistDate()));
                    } catch (ParseException e) {
                        throw new IllegalArgumentException(e);
                    }
                }
            });
            Collections.reverse(mCauses);

            buildCourtHeaders(mCauses);
            groupCausesByCourt(mCauses);

            if (mCauses.size() == 0) {
                Toast.makeText(DatewiseOfflineCauseListActivity.this, AppUtils.translate("Index-1395"), Toast.LENGTH_SHORT).show();
            }
        } else {
            return;
        }

        causeAdapter.replaceData(courtHeaders, causesByCourt);

    }

    /**
     * For each header, scans every cause and keeps those whose date and court flag match it
     * case-insensitively, so cost grows with headers times causes; children keep the sorted cause
     * order.
     */
    private void groupCausesByCourt(List<CauseListItem> mCauses) {

        causesByCourt.clear();

        for (int i = 0; i < courtHeaders.size(); i++) {
            ArrayList<CauseListItem> causeItem = new ArrayList<>();
            for (int j = 0; j < mCauses.size(); j++) {
                if (courtHeaders.get(i).getDate().equalsIgnoreCase(mCauses.get(j).getCauselistDate()) &&
                        courtHeaders.get(i).getCoutrtFlag().equalsIgnoreCase(mCauses.get(j).getCourtFlag())) {
                    causeItem.add(mCauses.get(j));
                }
            }

            causesByCourt.put(courtHeaders.get(i).getDate() + courtHeaders.get(i).getCoutrtFlag(), causeItem);
        }
    }

    /**
     * Emits one header per distinct date-plus-flag pair in first-seen order, so headers follow the
     * sorted causes, and each header takes shortBy from the first cause with that pair. Example:
     * causes (d1,"1"), (d1,"4"), (d1,"1") give two headers, (d1,"1") then (d1,"4").
     */
    private void buildCourtHeaders(List<CauseListItem> causes) {

        courtHeaders.clear();
        ArrayList<String> dateCourtKey = new ArrayList<>();

        for (int i = 0; i < causes.size(); i++) {

            String uniquekey = causes.get(i).getCauselistDate() + causes.get(i).getCourtFlag();

            if (!dateCourtKey.contains(uniquekey)) {
                courtHeaders.add(new CourtDateFlag(causes.get(i).getCauselistDate(),
                        causes.get(i).getCourtFlag(), causes.get(i).getShortBy()));
                dateCourtKey.add(uniquekey);
            }

        }
    }

    private void updateDate() {
        String myFormat = "dd MMM yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        sdf.format(calendar.getTime());
    }

    public void confirmDeleteCause(CauseListItem item, int pos, int pos2) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(DatewiseOfflineCauseListActivity.this);
        dialog.setTitle(getString(R.string.txt_delete_cuaselist));
        dialog.setMessage(getString(R.string.txt_do_you_want_to_delete_this_causelist));
        dialog.setCancelable(false);
        dialog.setPositiveButton(AppUtils.translate("Index-1399"), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // The row leaves the database before the view is updated, so a reload below
                // already omits it.
                CaseWatchDatabase db = new CaseWatchDatabase(DatewiseOfflineCauseListActivity.this);

                db.deleteCauseEntry(item);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // On API 24 and above the child is removed in place. Below that, the list is
                    // reloaded for the current selection instead.
                    causeAdapter.removeChild(item, pos, pos2);
                } else if (allRadio.isChecked()) {
                    loadCauseList(courtCode, "ResetAllList");
                } else {
                    reloadCauses(courtCode);
                }
            }
        });
        dialog.setNegativeButton(AppUtils.translate("Index-1400"), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog alert = dialog.create();
        alert.show();
    }

    public void confirmDeleteCourt(CourtDateFlag item, int pos) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(DatewiseOfflineCauseListActivity.this);
        dialog.setTitle(getString(R.string.txt_delete_court_cuaselist));
        dialog.setMessage(getString(R.string.txt_do_you_want_to_delete_this_causelist));
        dialog.setCancelable(false);
        dialog.setPositiveButton(AppUtils.translate("Index-1399"), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                CaseWatchDatabase db = new CaseWatchDatabase(DatewiseOfflineCauseListActivity.this);

                // Deletes the whole stored date-and-court group, then drops group pos from the
                // adapter on API 24+ or reloads the current selection as for a single cause.
                db.deleteCauseList(item);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    causeAdapter.removeGroup(pos);
                } else if (allRadio.isChecked()) {
                    loadCauseList(courtCode, "ResetAllList");
                } else {
                    reloadCauses(courtCode);
                }
            }
        });
        dialog.setNegativeButton(AppUtils.translate("Index-1400"), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog alert = dialog.create();
        alert.show();
    }

    public void openSplash() {
        Intent intent = new Intent(DatewiseOfflineCauseListActivity.this, SplashActivity.class);
        intent.putExtra("FromOfflineCause", true);

        // NEW_TASK with CLEAR_TASK starts the splash screen in a fresh task and removes this
        // activity and everything beneath it; FromOfflineCause is set to true for the splash
        // screen to read.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        startActivity(intent);
        overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);
    }

    /**
     * Used for any single-court selection; loads only causes whose flag equals courtCode.
     */
    public void reloadCauses(String courtCode) {
        loadCauseList(courtCode, "CurrDateList");
    }

    /**
     * The catch absorbs the IllegalArgumentException unregisterReceiver throws for a receiver that
     * isn't registered, so a repeat call doesn't crash.
     */
    protected void unregisterNetworkReceiver() {
        try {
            unregisterReceiver(networkReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterNetworkReceiver();
    }

}
