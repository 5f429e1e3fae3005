/*
 * Serves as the home screen: it builds a two-column dashboard of feature tiles and two side
 * drawers of menu entries, then fills both with counts fetched from the server. onCreate sets up
 * views, loads drawer titles, and fires three requests: case stats, offline cases and, chained
 * after the stats, dashboard counts. A biometric enrolment flow runs prompt, then device
 * registration (requestOtp), then OTP dialog, then verifyOtp, and its result lives in the
 * "biometrics" preference, which decides which biometric drawer entry is shown and what menu ID 9
 * does. Drawer clicks dispatch on each item's numeric ID.
 */
package com.meldara.casewatch.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.biometric.BiometricPrompt;
import androidx.biometric.BiometricManager;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.meldara.casewatch.MainApplication;
import com.meldara.casewatch.R;
import com.meldara.casewatch.adapter.DashboardAdapter;
import com.meldara.casewatch.api.ApiRequests;
import com.meldara.casewatch.api.ResponseParser;
import com.meldara.casewatch.api.SessionStore;
import com.meldara.casewatch.database.CaseWatchDatabase;
import com.meldara.casewatch.model.CaseDetails;
import com.meldara.casewatch.model.CaseSections;
import com.meldara.casewatch.model.MenuEntry;
import com.meldara.casewatch.model.NavigationItem;
import com.meldara.casewatch.model.StatusResponse;
import com.meldara.casewatch.model.StorageUsage;
import com.meldara.casewatch.util.AppPreferences;
import com.meldara.casewatch.util.AppUtils;
import com.mukesh.OtpView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;

import org.json.JSONObject;

public class MainActivity extends BaseActivity {
    private static final String TAG = MainActivity.class.getName();
    Toolbar toolbar;
    ImageView navButton, userAvatar;
    DrawerLayout drawerLayout;
    TextView userIdText;
    ProgressBar progressBar;
    CardView displayBoardCard;
    ListView leftDrawerList, rightDrawerList;
    /**
     * bioDialog asks whether to enable biometrics; otpDialog collects the code sent after device
     * registration and is dismissed by verifyOtp on success.
     */
    Dialog bioDialog,otpDialog;
    OtpView otpView;
    /**
     * Parallel arrays: the title and the ID at the same index form one drawer entry, and
     * refreshDrawers pairs them by index.
     */
    String[] leftMenuTitles, rightMenuTitles;
    int[] leftMenuIds, rightMenuIds;
    /**
     * Rebuilt from scratch on every refreshDrawers call and backed by a new DrawerAdapter each
     * time.
     */
    public ArrayList<NavigationItem> leftDrawerItems = new ArrayList<>();
    public ArrayList<NavigationItem> rightDrawerItems = new ArrayList<>();
    private RecyclerView dashboardRecycler;
    private DashboardAdapter dashboardAdapter;
    /**
     * Dashboard tiles; each entry's count tag is the key refreshCounts matches to place a badge
     * count on it.
     */
    ArrayList<MenuEntry> menuItems;
    LinearLayout dataLayout;
    /**
     * Last counts received by refreshCounts; reused by reloadMenus so the my-cases drawer badge
     * survives a menu rebuild.
     */
    CaseSections dashboardCounts;
    /**
     * First storage-usage record from loadCaseStats; the profile drawer entry (ID 11) only opens
     * once this is set.
     */
    StorageUsage caseStats;
    /**
     * Set only by the OTP completion listener, so it holds the last fully entered code, not the
     * live contents of the view.
     */
    String enteredOtp = "";

    private BiometricPrompt biometricPrompt;
    private BiometricPrompt.PromptInfo promptInfo;

    public MainActivity() {
        Settings.Secure.getString(MainApplication.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        toolbar = findViewById(R.id.toolbar);
        dashboardRecycler = findViewById(R.id.recycle_dashboard);
        // Two tiles per row.
        dashboardRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        // Needs dashboardRecycler to be found first, because it attaches the adapter directly.
        buildDashboard();

        userIdText = findViewById(R.id.tv_user_id);
        // The translated label is followed by the session user ID in bold, coloured font, rendered
        // through Html.fromHtml.
        String userId = AppUtils.translate("Index-483") + " <b><font color='#3669AF'>" + SessionStore.getUserId() + "</font></b>";
        userIdText.setText(Html.fromHtml(userId));
        navButton = findViewById(R.id.iv_nav_button);
        userAvatar = findViewById(R.id.iv_user);

        androidx.appcompat.app.ActionBarDrawerToggle toggle = new androidx.appcompat.app.ActionBarDrawerToggle(this, null, toolbar, R.string.drawer_open, R.string.drawer_close);
        View viewById = findViewById(android.R.id.content);
        drawerLayout = findViewById(R.id.drawer_layout);

        dataLayout = findViewById(R.id.lin_data);
        // Stays hidden until refreshCounts gets its first successful response.
        dataLayout.setVisibility(View.GONE);

        progressBar = findViewById(R.id.progressBar);

        displayBoardCard = findViewById(R.id.tv_display_board);

        NavigationView leftNavigationView = findViewById(R.id.nav_view);
        NavigationView rightNavigationView = findViewById(R.id.nav_view2);

        leftDrawerList = findViewById(R.id.left_drawer);
        rightDrawerList = findViewById(R.id.right_drawer);

        leftDrawerList.setOnItemClickListener(new DrawerItemClickListener());
        rightDrawerList.setOnItemClickListener(new DrawerItemClickListener());

        // Must run before refreshDrawers, which reads the title and ID arrays this fills.
        loadMenuTitles();

        displayBoardCard.setOnClickListener(v -> {
            startActivity(new Intent(MainActivity.this, DisplayBoardActivity.class));
            overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);
        });

        // 8388611 is the value of Gravity.START, so the button opens the start-side drawer.
        navButton.setOnClickListener(v -> drawerLayout.openDrawer(8388611));

        userAvatar.setOnClickListener(v -> {
            // 8388613 is the value of Gravity.END; the avatar toggles the end-side drawer.
            if (drawerLayout.isDrawerOpen(8388613)) {
                drawerLayout.closeDrawer(8388613);
            } else {
                drawerLayout.openDrawer(8388613);
            }
        });

        // Shows the drawers at once with no unread badge; refreshCounts later rebuilds them with
        // counts.
        refreshDrawers(null);
        // Starts the stats request, which on success chains into refreshCounts.
        loadCaseStats();

        syncCases();
        // The flag is cleared before the check below, so the enable-biometrics offer appears at
        // most once per time the flag is true; biometricLogin sets it back to true.
        if (AppPreferences.getInstance().getBoolean("FirstTimeUserCome", true)) {

            AppPreferences.getInstance().putBoolean("FirstTimeUserCome", false);


            // The offer needs SDK above 23, no stored biometric registration, and a
            // canAuthenticate result of 0.
            if((Build.VERSION.SDK_INT > 23)) {
                if(TextUtils.isEmpty(AppPreferences.getInstance().getString("biometrics", ""))) {
                    BiometricManager biometricManager = BiometricManager.from(this);
                    // 0: success, 12: no hardware, 1: hardware unavailable, 11: none enrolled
                    switch (biometricManager.canAuthenticate()) {
                        case 0:
                            Log.d("MY_APP_TAG", "App can authenticate using biometrics.");
                            showEnableBiometricDialog();
                            break;
                        case 12:
                            Log.e("MY_APP_TAG", "No biometric features available on this device.");
                            break;
                        case 1:
                            Log.e("MY_APP_TAG", "Biometric features are currently unavailable.");
                            break;
                        case 11:
                            Log.e("MY_APP_TAG", "The user hasn't associated any biometric credentials with their account.");
                            break;
                    }
                }
            }
        }

        // When launched with this extra set to true, the dashboard is built first and the cause
        // list opens on top of it right away.
        if(getIntent().hasExtra("FromOfflineCause") && getIntent().getBooleanExtra("FromOfflineCause",false)){
            startActivity(new Intent(MainActivity.this, CauseListParentActivity.class));
            overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // buildDashboard sets menuItems in onCreate, so in the normal lifecycle this holds and the
        // stats reload every time the activity comes to the foreground, including just after
        // onCreate.
        if (menuItems != null) {
            loadCaseStats();
        }
    }

    /**
     * Tiles are added in a fixed order: my cases, contacts, alerts, team members (admin flag "1"
     * only), to-dos, notes, file manager. The fourth constructor argument is the count tag that
     * refreshCounts keys on; the alerts and file-manager tags match none of its keys, so those
     * tiles never get a count.
     */
    public void buildDashboard() {

        menuItems = new ArrayList<>();

        MenuEntry item = new MenuEntry(getString(R.string.txt_my_cases), R.drawable.ic_cases, "", "Index-456", CaseListActivity.class);
        menuItems.add(item);
        item = new MenuEntry(getString(R.string.txt_contact), R.drawable.ic_contact, "", "Index-463", ContactListActivity.class);
        menuItems.add(item);
        item = new MenuEntry(getString(R.string.txt_alert_list), R.drawable.ic_bell, "", "Index-462", AlertListActivity.class);

        menuItems.add(item);
        if (SessionStore.getAdminFlag().equalsIgnoreCase("1")) {
            item = new MenuEntry(getString(R.string.txt_team_member), R.drawable.ic_team_member, "", "Index-465", MemberListActivity.class);
            menuItems.add(item);
        }
        item = new MenuEntry(getString(R.string.txt_to_doc), R.drawable.ic_to_doc, "", "Index-466", ToDosListActivity.class);
        menuItems.add(item);
        item = new MenuEntry(getString(R.string.txt_notes), R.drawable.ic_notes, "", "Index-467", NotesListActivity.class);
        menuItems.add(item);
        item = new MenuEntry(getString(R.string.txt_file_manger), R.drawable.ic_folder_file_manager, "", "Index-2012", FileManagerListActivity.class);
        menuItems.add(item);
        dashboardAdapter = new DashboardAdapter(this, menuItems);
        dashboardRecycler.setAdapter(dashboardAdapter);


    }

    /**
     * Builds one NavigationItem per title, translating each title key. Only in the left drawer can
     * an item get an unread count: the item whose translated title equals the translation of
     * "Index-456", the same key as the my-cases tile, takes caseSections.getMyCase(). With null,
     * no badge is set.
     */
    public void refreshDrawers(CaseSections caseSections) {
        NavigationItem navigationItem;
        leftDrawerItems.clear();
        rightDrawerItems.clear();
        for (int j = 0; j < leftMenuTitles.length; j++) {
            navigationItem = new NavigationItem();
            navigationItem.setTitle(AppUtils.translate(leftMenuTitles[j]));
            navigationItem.setID(leftMenuIds[j]);
            // Compares translated text rather than keys, so the match follows whatever
            // AppUtils.translate returns for both.
            if ((AppUtils.translate(leftMenuTitles[j]).equalsIgnoreCase(AppUtils.translate("Index-456"))
                    && (caseSections != null))) {
                navigationItem.setUnread(caseSections.getMyCase());
            }
            leftDrawerItems.add(navigationItem);
        }
        for (int i = 0; i < rightMenuTitles.length; i++) {
            navigationItem = new NavigationItem();
            navigationItem.setTitle(AppUtils.translate(rightMenuTitles[i]));
            navigationItem.setID(rightMenuIds[i]);
            rightDrawerItems.add(navigationItem);
        }

        DrawerAdapter leftListAdapter = new DrawerAdapter(this, R.layout.drawer_list_item, leftDrawerItems);
        leftDrawerList.setAdapter(leftListAdapter);

        DrawerAdapter rightListAdapter = new DrawerAdapter(this, R.layout.drawer_list_item, rightDrawerItems);
        rightDrawerList.setAdapter(rightListAdapter);


    }

    /**
     * Reloads titles from resources, which picks up a changed biometric entry, then rebuilds the
     * drawers with the last known counts.
     */
    public void reloadMenus() {
        loadMenuTitles();
        refreshDrawers(dashboardCounts == null ? null : dashboardCounts);
    }

    /**
     * The completion listener submits automatically once the code is complete. The try counter is
     * reset to 0 each time the dialog opens, and verifyOtp adds 1 per response mapped to 1.
     * Example: after three such failures the count is 3, so the next submit clears the view,
     * closes the dialog and shows an alert instead of calling the server.
     */
    public void showOtpDialog() {
        otpDialog = new Dialog(this);
        otpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancellable, so the dialog only closes through the close button, the try limit or a
        // successful verification.
        otpDialog.setCancelable(false);
        otpDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        otpDialog.setContentView(R.layout.dialog_enter_otp);
        TextView loginButton = otpDialog.findViewById(R.id.tv_login);
        TextView closeButton = otpDialog.findViewById(R.id.tv_close);
        otpView = otpDialog.findViewById(R.id.otp_view);

        otpView.setOtpCompletionListener(new com.mukesh.OnOtpCompletionListener() {
            @Override
            public void onOtpCompleted(String s) {
                enteredOtp = s;
                // Routes completion through the login button's handler so the length and try-count
                // checks apply to auto-submission too.
                loginButton.performClick();
            }
        });

        closeButton.setOnClickListener(v -> {
            AppUtils.clearOtp(this, otpView);
            otpDialog.dismiss();

        });

        SessionStore.setOtpTryCount(0);
        loginButton.setOnClickListener(v -> {
            // Requires six characters in the view, but the value sent is enteredOtp.
            if(otpView.getText().toString().length()==6) {
                if(SessionStore.getOtpTryCount()<3) {
                    verifyOtp(enteredOtp, Settings.Secure.getString(MainApplication.getContext().getContentResolver(),
                            Settings.Secure.ANDROID_ID));
                } else {
                    AppUtils.clearOtp(this, otpView);
                    otpDialog.dismiss();
                    AppUtils.showAlert(this, AppUtils.translate("Index-1847"));
                }
            }
        });

        otpDialog.show();
    }

    /**
     * Shown only from onCreate's first-launch path. Enable closes it and starts the biometric
     * prompt; later just closes it.
     */
    public void showEnableBiometricDialog() {
        bioDialog = new Dialog(this);
        bioDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        bioDialog.setCancelable(false);
        bioDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        bioDialog.setContentView(R.layout.dialog_enable_bio);
        TextView enableButton = bioDialog.findViewById(R.id.tv_enable);
        TextView latestButton = bioDialog.findViewById(R.id.tv_later);

        enableButton.setOnClickListener(v -> {
            bioDialog.dismiss();
            startBiometricPrompt();
        });

        latestButton.setOnClickListener(v -> {
            bioDialog.dismiss();
            AppPreferences.getInstance().putBoolean("FirstTimeUserCome", false);
        });

        bioDialog.show();
    }

    /**
     * Sends the code and the device ANDROID_ID. On status 0 it stores the session user ID under
     * "biometrics", marking biometrics registered, rebuilds the menus so the drawer shows the
     * registered-state entry, and closes the OTP dialog. On status 1 it increments the try
     * counter, leaving the dialog open. The server message is shown for every successful response,
     * whatever the status; on network failure only the progress bar is hidden.
     */
    private void verifyOtp(String enteredOtp, String androidID) {

        ApiRequests.verifyBioDeviceOtp(R.string.internet_connection_error_text, this, enteredOtp, androidID, new com.loopj.android.http.JsonHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                System.out.println("jsonresponseOrder:" + throwable);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                System.out.println("jsonresponseLogin::" + response);
                StatusResponse statusResponse = ResponseParser.parseStatusResponse(response);
                progressBar.setVisibility(View.GONE);
                switch (ResponseParser.toSortOrder(statusResponse.getStatus())) {
                    case 0:
                        AppPreferences.getInstance().putString("biometrics", SessionStore.getUserId());
                        reloadMenus();
                        AppUtils.clearOtp(MainActivity.this, otpView);
                        otpDialog.dismiss();
                        break;
                    case 1:
                        SessionStore.setOtpTryCount(SessionStore.getOtpTryCount()+1);
                        break;
                }
                showMessage(statusResponse.getMessage());
            }

        });
    }

    /**
     * The OK button's listener is empty; the button closes the dialog.
     */
    private void showMessage(String message) {

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
            }
        });

        builder.create();
        builder.show();

    }

    /**
     * Each drawer row dispatches on its NavigationItem ID. The cases that end in break play the
     * enter/exit animation after starting an activity; the cases that return skip it. Any
     * exception thrown while handling a click is swallowed, so a failing branch does nothing.
     */
    private class DrawerItemClickListener implements ListView.OnItemClickListener {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {

                // Drawers close before dispatch, including for IDs that start nothing.
                drawerLayout.closeDrawers();

                NavigationItem menuItem = (NavigationItem) parent.getItemAtPosition(position);

                switch (menuItem.getID()) {
                    case 1:
                        startActivity(new Intent(MainActivity.this, MainActivity.class));
                        break;
                    case 2:
                        startActivity(new Intent(MainActivity.this, CaseListActivity.class));
                        break;
                    case 3:
                        startActivity(new Intent(MainActivity.this, ArchiveListActivity.class));
                        break;
                    case 4:
                        startActivity(new Intent(MainActivity.this, AssignListActivity.class));
                        break;
                    case 5:
                        startActivity(new Intent(MainActivity.this, CalenderActivity.class));
                        break;
                    case 6:
                        startActivity(new Intent(MainActivity.this, CauseListParentActivity.class));
                        break;
                    case 7:
                        startActivity(new Intent(MainActivity.this, SettingsListActivity.class));
                        break;
                    case 8:
                        startActivity(new Intent(MainActivity.this, CaseSuggestListActivity.class));
                        break;
                    // ID 9 depends on the "biometrics" preference: empty starts the enrolment
                    // prompt; otherwise the device's registration is removed through
                    // biometricLogin.
                    case 9:
                        if(AppPreferences.getInstance().getString("biometrics", "").equalsIgnoreCase("")) {
                            startBiometricPrompt();
                        } else {
                            String androidID = Settings.Secure.getString(MainApplication.getContext().getContentResolver(),
                                    Settings.Secure.ANDROID_ID);
                            biometricLogin(androidID);
                        }
                        return;
                    case 11:
                        Intent intent = new Intent(MainActivity.this, ProfileActivity.class);
                        // The stats travel as strings built by concatenation with "". With no
                        // stats loaded yet, the click only closes the drawers.
                        if(caseStats!=null) {
                            intent.putExtra("tv_totalcaseleft", "" + caseStats.getTotalcaseleft());
                            intent.putExtra("tv_totalcase", "" + caseStats.getTotalcase());
                            intent.putExtra("tv_totalcasedelete", "" + caseStats.getTotalcasedelete());
                            startActivity(intent);
                            break;
                        }
                        return;
                    case 12:
                        startActivity(new Intent(MainActivity.this, EditProfileActivity.class));
                        break;
                    case 13:
                        startActivity(new Intent(MainActivity.this, ChangePasswordActivity.class));
                        break;
                    case 14:
                        startActivity(new Intent(MainActivity.this, MyTransactionListActivity.class));
                        break;
                    case 15:
                        startActivity(new Intent(MainActivity.this, ChangeLanguageActivity.class));
                        break;
                    case 16:
                        AppUtils.showLogoutDialog(MainActivity.this, true);
                        return;
                    default:
                        return;
                }
                overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Renders drawer rows with a title and an optional unread badge, reusing recycled rows through
     * a ViewHolder stored in the row's tag.
     */
    public class DrawerAdapter extends ArrayAdapter<NavigationItem> {

        private Activity context;
        private int layoutResId;
        private List<NavigationItem> items;
        /**
         * Holds the item for the row being bound; it is overwritten on each getView call.
         */
        private NavigationItem selectedItem;

        public DrawerAdapter(Activity context, int layoutResID, List<NavigationItem> listItems) {
            super(context, layoutResID, listItems);
            this.context = context;
            layoutResId = layoutResID;
            items = listItems;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            View row;
            ViewHolder holder;

            // A new row is inflated and its two child views are looked up once, then cached in the
            // tag so recycled rows skip findViewById.
            if (convertView == null) {
                row = ((LayoutInflater) context.getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE)).inflate(layoutResId, null);

                holder = new ViewHolder();
                holder.titleView = row.findViewById(R.id.menu_title);
                holder.unreadCountView = row.findViewById(R.id.unread_count);
                row.setTag(holder);
            } else {
                row = convertView;
                holder = (ViewHolder) row.getTag();
            }

            // Equivalent to position < items.size(); out-of-range rows are returned with whatever
            // content they held before.
            if (items != null && position + 1 <= items.size()) {
                selectedItem = items.get(position);

                holder.titleView.setText(selectedItem.getTitle());

                // A null or empty unread value hides the badge, so a recycled row never keeps a
                // stale count.
                if (selectedItem.getUnread() == null || selectedItem.getUnread().isEmpty()) {
                    holder.unreadCountView.setVisibility(View.GONE);
                } else {
                    holder.unreadCountView.setVisibility(View.VISIBLE);
                    holder.unreadCountView.setText(selectedItem.getUnread());
                    holder.unreadCountView.setBackgroundResource(R.drawable.ic_app_unread);
                }
            }
            return row;
        }

        public class ViewHolder {
            public TextView titleView;
            public TextView unreadCountView;
        }
    }


    /**
     * BiometricPrompt delivers callbacks on this executor, so they run on the main thread where
     * Toasts and view changes are allowed.
     */
    private Executor createMainExecutor() {
        return new MainActivity.MainThreadExecutor();
    }

    /**
     * Used only by startBiometricPrompt, which runs only while no registration is stored. So
     * success always goes on to device registration through requestOtp, keyed by ANDROID_ID.
     */
    private BiometricPrompt.AuthenticationCallback createBiometricCallback() {
        return new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int code, CharSequence err) {
                super.onAuthenticationError(code, err);
                // 7: lockout, 5: canceled, 13: negative button
                if (code == 7) {
                    Toast.makeText(MainActivity.this, AppUtils.translate("Index-2173"), Toast.LENGTH_SHORT).show();

                }
                else if (code == 5) {

                }
                else if (code == 13) {

                } else {
                    // Any error other than the three handled codes shows the system-supplied
                    // message; codes 5 and 13 show nothing.
                    Toast.makeText(MainActivity.this, err, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();
            }

            @Override
            public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult res) {
                Log.i(TAG, "onAuthenticationSucceeded");
                super.onAuthenticationSucceeded(res);
                String androidID = Settings.Secure.getString(MainApplication.getContext().getContentResolver(),
                        Settings.Secure.ANDROID_ID);
                requestOtp(androidID);
            }
        };
    }

    /**
     * Registers this device's ANDROID_ID with the server. On status 0 it toasts the message and
     * opens the OTP dialog for the code; on status 1 it shows the message in an alert. Other
     * statuses only hide the progress bar.
     */
    private void requestOtp(String androidID) {

        ApiRequests.addBioDeviceCredentials(R.string.internet_connection_error_text, this, androidID, new com.loopj.android.http.JsonHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                System.out.println("jsonresponseOrder:" + throwable);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                System.out.println("jsonresponseLogin::" + response);
                StatusResponse statusResponse = ResponseParser.parseStatusResponse(response);
                progressBar.setVisibility(View.GONE);
                switch (ResponseParser.toSortOrder(statusResponse.getStatus())) {
                    case 0:
                        Toast.makeText(MainActivity.this, statusResponse.getMessage(), Toast.LENGTH_LONG).show();
                        showOtpDialog();
                        break;
                    case 1:
                        AppUtils.showAlert(MainActivity.this, statusResponse.getMessage());
                        break;
                }
            }

        });
    }

    /**
     * Calls the remove-device-credentials endpoint for this ANDROID_ID. On status 0 it clears
     * "biometrics", rebuilds the menus so the unregistered-state entry returns, and sets the
     * first-launch flag so the next onCreate can offer enrolment again. On status 1 the message
     * appears both as a toast and as an error alert.
     */
    private void biometricLogin(String androidID) {

        ApiRequests.removeBioDeviceCredentials(R.string.internet_connection_error_text, this, androidID, new com.loopj.android.http.JsonHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                System.out.println("jsonresponseOrder:" + throwable);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                System.out.println("jsonresponseLogin::" + response);
                StatusResponse statusResponse = ResponseParser.parseStatusResponse(response);
                progressBar.setVisibility(View.GONE);
                switch (ResponseParser.toSortOrder(statusResponse.getStatus())) {
                    case 0:
                        Toast.makeText(MainActivity.this, statusResponse.getMessage(), Toast.LENGTH_LONG).show();
                        AppPreferences.getInstance().putString("biometrics", "");
                        reloadMenus();
                        AppPreferences.getInstance().putBoolean("FirstTimeUserCome", true);
                        break;
                    case 1:
                        Toast.makeText(MainActivity.this, statusResponse.getMessage(), Toast.LENGTH_LONG).show();
                        AppUtils.showErrorAlert(MainActivity.this, statusResponse.getMessage());
                        break;
                }
            }

        });
    }
    /**
     * A new prompt and callback are built on every call. Any exception while building or showing
     * it is printed and no prompt appears.
     */
    private void startBiometricPrompt() {
        try {
            BiometricPrompt.AuthenticationCallback callback = createBiometricCallback();
            biometricPrompt = new BiometricPrompt(MainActivity.this, createMainExecutor(), callback);

            BiometricPrompt.PromptInfo.Builder promptInfoBuilder = new BiometricPrompt.PromptInfo.Builder();
            promptInfoBuilder.setTitle(AppUtils.translate("Index-1848"));
            promptInfoBuilder.setSubtitle(AppUtils.translate("Index-1849"));
            // BiometricPrompt requires a negative button text when device-credential fallback is
            // not allowed; build throws without it.
            promptInfoBuilder.setNegativeButtonText(AppUtils.translate("Index-48"));
            promptInfo = promptInfoBuilder.build();
            biometricPrompt.authenticate(promptInfo);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Posts each command to the main looper's queue instead of running it on the caller's thread.
     */
    private static class MainThreadExecutor implements Executor {

        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    }

    /**
     * Appends one title key to the left menu: "Index-2174" when no registration is stored,
     * "Index-1915" when one is. Nothing is appended below SDK 24 or when canAuthenticate returns
     * anything but 0. refreshDrawers pairs titles and IDs by index, so the left ID array needs an
     * entry at the appended position.
     */
    private void addBiometricMenuEntry() {
        if(Build.VERSION.SDK_INT > 23) {
            BiometricManager biometricManager = BiometricManager.from(this);
            // 0: success, 12: no hardware, 1: hardware unavailable, 11: none enrolled
            switch (biometricManager.canAuthenticate()) {
                case 0:
                    Log.d("MY_APP_TAG", "App can authenticate using biometrics.");
                    if(AppPreferences.getInstance().getString("biometrics", "").equalsIgnoreCase("")) {
                        List<String> stockList = new ArrayList<>(Arrays.asList(leftMenuTitles));
                        stockList.add("Index-2174");
                        leftMenuTitles = stockList.toArray(new String[stockList.size()]);
                    } else {
                        List<String> stockList = new ArrayList<>(Arrays.asList(leftMenuTitles));
                        stockList.add("Index-1915");
                        leftMenuTitles = stockList.toArray(new String[stockList.size()]);
                    }
                    break;
                case 12:
                    Log.e("MY_APP_TAG", "No biometric features available on this device.");
                    break;
                case 1:
                    Log.e("MY_APP_TAG", "Biometric features are currently unavailable.");
                    break;
                case 11:
                    Log.e("MY_APP_TAG", "The user hasn't associated any biometric credentials with their account.");
                    break;
            }
        }
    }

    /**
     * Starts from the resource arrays on every call, so calling it again through reloadMenus
     * replaces the biometric entry rather than adding a second one. The admin flag "1" selects the
     * admin arrays; the right drawer is the same for every user.
     */
    private void loadMenuTitles() {
        if (SessionStore.getAdminFlag().equalsIgnoreCase("1")) {
            leftMenuTitles = getResources().getStringArray(R.array.mMenuTitleLeft);
            leftMenuIds = getResources().getIntArray(R.array.mMenuTitleLeftID);
        } else {
            leftMenuTitles = getResources().getStringArray(R.array.mMenuTitleLeftNoAdmin);
            leftMenuIds = getResources().getIntArray(R.array.mMenuTitleLeftIDNoAdmin);
        }

        // Must come after the left arrays are chosen, since it appends to leftMenuTitles.
        addBiometricMenuEntry();
        rightMenuTitles = getResources().getStringArray(R.array.mMenuTitleRight);
        rightMenuIds = getResources().getIntArray(R.array.mMenuTitleRightID);
    }

    /**
     * Fetches storage stats into caseStats, then chains refreshCounts. On status 0 the progress
     * bar stays visible because refreshCounts hides it when it finishes; the other branches hide
     * it here.
     */
    private void loadCaseStats() {
        ApiRequests.getDashboardLabel(R.string.internet_connection_error_text, this, new com.loopj.android.http.JsonHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                System.out.println("jsonresponseOrder:" + throwable);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                System.out.println("jsonresponseLogin::" + response);
                StatusResponse statusResponse = ResponseParser.parseStatusResponse(response);
                switch (ResponseParser.toSortOrder(statusResponse.getStatus())) {
                    case 0:
                        List<StorageUsage> statusStorageUsagesList = ResponseParser.parseStorageUsageList(response);
                        if(statusStorageUsagesList!=null) {
                            // Takes only the first record of the list.
                            caseStats = statusStorageUsagesList.get(0);
                        }
                        refreshCounts();
                        break;
                    case 1:
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(MainActivity.this, statusResponse.getMessage(), Toast.LENGTH_LONG).show();
                        AppUtils.showErrorAlert(MainActivity.this, statusResponse.getMessage());
                        break;
                    default:
                        progressBar.setVisibility(View.GONE);
                        break;
                }
            }

        });
    }

    /**
     * Fetches per-section counts. Every successful response makes dataLayout visible and hides the
     * progress bar. On status 0: a non-empty list replaces dashboardCounts; an empty or null list
     * with no earlier counts stops here; otherwise the earlier counts are all reset to "0".
     */
    private void refreshCounts() {
        ApiRequests.getDashboardMyCount(R.string.internet_connection_error_text, this, new com.loopj.android.http.JsonHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                System.out.println("jsonresponseOrder:" + throwable);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                System.out.println("jsonresponseLogin::" + response);
                progressBar.setVisibility(View.GONE);
                dataLayout.setVisibility(View.VISIBLE);
                StatusResponse statusResponse = ResponseParser.parseStatusResponse(response);
                switch (ResponseParser.toSortOrder(statusResponse.getStatus())) {
                    case 0:
                        List<CaseSections> caseSectionsList = ResponseParser.parseCaseSectionsList(response);
                        if(caseSectionsList!=null && caseSectionsList.size()>0) {
                            dashboardCounts = caseSectionsList.get(0);
                        } else if (dashboardCounts == null) {
                            break;
                        } else {
                            dashboardCounts.setContact("0");
                            dashboardCounts.setMyCase("0");
                            dashboardCounts.setTeamMember("0");
                            dashboardCounts.setToDos("0");
                            dashboardCounts.setNotes("0");
                        }
                        // Rebuilds the drawers first so the my-cases badge matches the new counts.
                        refreshDrawers(dashboardCounts);
                        // Matches each tile's count tag to one count field. A null or empty value
                        // leaves the tile's previous count in place. Example: getContact()
                        // returning "4" sets "4" on the tile tagged "Index-463".
                        for (int i = 0; i < menuItems.size(); i++) {
                            String code = menuItems.get(i).getTextCountTag();
                            if((code.equalsIgnoreCase("Index-463"))){
                                if((dashboardCounts.getContact()!=null) && !(dashboardCounts.getContact().isEmpty()))
                                    menuItems.get(i).setTextCount(dashboardCounts.getContact());
                            }
                            if((code.equalsIgnoreCase("Index-456"))){
                                if((dashboardCounts.getMyCase()!=null) && !(dashboardCounts.getMyCase().isEmpty()))
                                    menuItems.get(i).setTextCount(dashboardCounts.getMyCase());
                            }
                            if((code.equalsIgnoreCase("Index-465"))){
                                if((dashboardCounts.getTeamMember()!=null) && !(dashboardCounts.getTeamMember().isEmpty()))
                                    menuItems.get(i).setTextCount(dashboardCounts.getTeamMember());
                            }
                            if((code.equalsIgnoreCase("Index-466"))){
                                if((dashboardCounts.getToDos()!=null) && !(dashboardCounts.getToDos().isEmpty()))
                                    menuItems.get(i).setTextCount(dashboardCounts.getToDos());
                            }
                            if((code.equalsIgnoreCase("Index-467"))){
                                if((dashboardCounts.getNotes()!=null) && !(dashboardCounts.getNotes().isEmpty()))
                                    menuItems.get(i).setTextCount(dashboardCounts.getNotes());
                            }
                        }
                        // Tile counts are changed in place, so the adapter must be told before the
                        // grid redraws.
                        dashboardAdapter.notifyDataSetChanged();

                        break;
                    case 1:
                        Toast.makeText(MainActivity.this, statusResponse.getMessage(), Toast.LENGTH_LONG).show();
                        break;
                }
            }

        });
    }

    /**
     * Downloads the user's offline cases and, on status 0, hands the parsed list to
     * CaseWatchDatabase.saveOfflineCases. It shows no progress, and a network failure is only
     * logged.
     */
    private void syncCases() {
        ApiRequests.getMyOfflineCases(R.string.internet_connection_error_text, this, new com.loopj.android.http.JsonHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                System.out.println("jsonresponseOrder:" + throwable);

            }

            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                System.out.println("jsonresponseLogin::" + response);
                StatusResponse statusResponse = ResponseParser.parseStatusResponse(response);
                switch (ResponseParser.toSortOrder(statusResponse.getStatus())) {
                    case 0:
                        List<CaseDetails> caseSectionsList = ResponseParser.parseCaseDetailsList(response);
                        CaseWatchDatabase db = new CaseWatchDatabase(MainActivity.this);
                        db.saveOfflineCases(caseSectionsList);
                        break;
                    case 1:
                        Toast.makeText(MainActivity.this, statusResponse.getMessage(), Toast.LENGTH_LONG).show();
                        AppUtils.showErrorAlert(MainActivity.this, statusResponse.getMessage());
                        break;
                }
            }

        });
    }

}
