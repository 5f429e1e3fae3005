/*
 * Shows a month calendar of hearings, lists the cases and next hearings for a chosen day in tabs,
 * and copies the server's case list into the user's Google Calendar. Selecting a day builds a
 * fresh tab adapter and chains two requests: the day's case details fill a first tab, then next
 * hearings fill a second, and only then are the tabs attached to the pager. Month changes fetch
 * the days that have hearings and tag them on the calendar widget. Tapping the sync text or icon
 * fetches the cases to sync, then passes a fixed gate of Play services, account permission and
 * choice, and network before a background task inserts one event per case. Results of the account
 * chooser, consent and Play services dialogs come back through onActivityResult, which either
 * retries the sync or records it as not synced.
 */
package com.meldara.casewatch.activity;

import android.app.AlarmManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.material.tabs.TabLayout;
import com.meldara.casewatch.R;
import com.meldara.casewatch.api.ApiRequests;
import com.meldara.casewatch.api.ResponseParser;
import com.meldara.casewatch.api.SessionStore;
import com.meldara.casewatch.causelist.CalendarCaseFragment;
import com.meldara.casewatch.causelist.NextHearingFragment;
import com.meldara.casewatch.localization.Translations;
import com.meldara.casewatch.model.CalendarDay;
import com.meldara.casewatch.model.CaseDetail;
import com.meldara.casewatch.model.CaseEvent;
import com.meldara.casewatch.model.StatusResponse;
import com.shrikanthravi.collapsiblecalendarview.widget.CollapsibleCalendar;

import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.util.ExponentialBackOff;
import com.google.api.services.calendar.model.Event;
import com.google.api.services.calendar.model.EventDateTime;
import com.google.api.services.calendar.model.EventReminder;
import com.google.api.services.calendar.model.Events;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

/**
 * Holds the views and the per-date state that the request callbacks, the sync task and the
 * calendar listener all read and update.
 */
public class CalenderActivity extends BaseActivity {

    /**
     * Pager adapter whose pages and tab titles are kept in two parallel lists, so index i of one
     * always matches index i of the other; addFragment is the only way to append to them.
     */
    public class TabPagerAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> fragmentList = new ArrayList<>();
        private final List<String> titleList = new ArrayList<>();

        public TabPagerAdapter(androidx.fragment.app.FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return this.fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return this.titleList.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return this.fragmentList.get(position);
        }

        public void addFragment(Fragment fragment, String title) {
            this.fragmentList.add(fragment);
            this.titleList.add(title);
        }

        /**
         * Checked before adding a tab, so a repeated response cannot add a second tab under the
         * same title to this adapter.
         */
        public boolean containsTitle(String title) {
            return this.titleList.contains(title);
        }
    }

    /**
     * Runs the calendar writes off the main thread: the constructor builds an API client bound to
     * the chosen account's credential, doInBackground inserts one event per case, and
     * onPostExecute turns the result string into a toast and the stored sync flag.
     */
    private class CalendarSyncTask extends AsyncTask<Void, Void, String> {
        private com.google.api.services.calendar.Calendar calendarService = null;
        /**
         * Set only when the initial list call fails; onCancelled reads it to choose between the
         * Play services dialog, the consent screen or a log line.
         */
        private Exception exception = null;
        private List<CaseEvent> cases;

        public CalendarSyncTask(com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential credential, List<CaseEvent> cases) {
            HttpTransport httpTransport = com.google.api.client.extensions.android.http.AndroidHttp.newCompatibleTransport();
            com.google.api.client.json.jackson2.JacksonFactory jsonFactory = com.google.api.client.json.jackson2.JacksonFactory.getDefaultInstance();
            this.calendarService = new com.google.api.services.calendar.Calendar.Builder(httpTransport, jsonFactory, credential).setApplicationName("CaseWatch").build();
            this.cases = cases;
        }

        protected String doInBackground(Void... params) {
            try {
                // This call checks that the account can reach its primary calendar; its result is
                // not read, and a failure here does not stop the inserts below.
                Events calendarList = this.calendarService.events().list("primary").execute();
            } catch (IOException e) {
                this.exception = e;
                if (e instanceof UserRecoverableAuthIOException) {
                    // The consent screen uses request code 1001, whose OK result in
                    // onActivityResult runs the whole sync again.
                    CalenderActivity.this.startActivityForResult(((UserRecoverableAuthIOException) e).getIntent(), 1001);
                }
                logMessage("goes horribly wrong from get event list " + e.getMessage());
                e.printStackTrace();
            }
            logMessage("###########################################");
            logMessage("List size : " + this.cases.size());
            logMessage("###########################################");
            // Stays empty while every insert succeeds; each failed insert overwrites it with that
            // failure's cause text, so onPostExecute treats any non-empty value as a failed sync.
            String eventURL = "";
            for (int aa = 0; aa < this.cases.size(); aa++) {
                Event newEevent = new Event();
                newEevent.setSummary(this.cases.get(aa).getCasetype());
                newEevent.setDescription(this.cases.get(aa).getCourseName());
                // The same pattern parses the case's disposal time and formats it back, giving a
                // local time without a zone that the offset below completes.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                Calendar calFromDB = Calendar.getInstance();
                try {
                    // If parsing fails, the calendar keeps the current time from getInstance, so
                    // the event is placed at the moment of syncing.
                    calFromDB.setTimeInMillis(formatter.parse(this.cases.get(aa).getDisposeddt()).getTime());
                } catch (ParseException e2) {
                    e2.printStackTrace();
                }
                // Example: a parsed time of 10:00:00 gives a start of 10:00:00 and, with 7200000
                // ms added, an end of 12:00:00 on the same day.
                String s = "" + formatter.format(Long.valueOf(calFromDB.getTimeInMillis()));
                // the event lasts two hours
                String e3 = "" + formatter.format(Long.valueOf(calFromDB.getTimeInMillis() + 7200000L));
                // times are sent with the Indian offset
                com.google.api.client.util.DateTime t1 = new com.google.api.client.util.DateTime(s + "+05:30");
                EventDateTime t = new EventDateTime();
                t.setDateTime(t1);
                com.google.api.client.util.DateTime e4 = new com.google.api.client.util.DateTime(e3 + "+05:30");
                EventDateTime end = new EventDateTime();
                end.setDateTime(e4);
                newEevent.setStart(t);
                newEevent.setEnd(end);
                // an e-mail a day before and a popup ten minutes before
                EventReminder[] reminderOverrides = new EventReminder[2];
                EventReminder emailReminder = new EventReminder();
                emailReminder.setMethod("email");
                emailReminder.setMinutes(1440);
                reminderOverrides[0] = emailReminder;
                EventReminder popupReminder = new EventReminder();
                popupReminder.setMethod("popup");
                popupReminder.setMinutes(10);
                reminderOverrides[1] = popupReminder;
                Event.Reminders reminders = new Event.Reminders();
                // With defaults turned off, the two overrides are the only reminders on the event.
                reminders.setUseDefault(Boolean.FALSE);
                reminders.setOverrides(Arrays.asList(reminderOverrides));
                newEevent.setReminders(reminders);
                try {
                    // On success the returned event replaces the local one, so the print below
                    // shows the server's link; on failure the unsent local event is printed
                    // instead.
                    newEevent = this.calendarService.events().insert("primary", newEevent).execute();
                } catch (IOException e5) {
                    Log.e("PANTAG:", String.valueOf(e5.getCause()));
                    eventURL = String.valueOf(e5.getCause());
                    e5.printStackTrace();
                }
                System.out.printf("Event created: %s\n", new Object[]{newEevent.getHtmlLink()});
            }
            return eventURL;
        }

        protected void onPreExecute() {
            super.onPreExecute();
            // The progress is shown and the icon hidden while inserting.
            CalenderActivity.this.syncProgress.setVisibility(View.VISIBLE);
            CalenderActivity.this.syncIcon.setVisibility(View.GONE);
        }

        public void logMessage(String msg) {
            Log.e("PANTAG", msg);
        }

        /**
         * An empty output means every insert went through, so the translated success text is shown
         * and the stored flag is set true; otherwise the failure cause itself is shown and the
         * flag is cleared.
         */
        protected void onPostExecute(String output) {
            super.onPostExecute(output);
            CalenderActivity.this.syncProgress.setVisibility(View.GONE);
            CalenderActivity.this.syncIcon.setVisibility(View.VISIBLE);
            if (output.isEmpty()) {
                Toast.makeText(CalenderActivity.this, Translations.getText("Index-2168"), Toast.LENGTH_SHORT).show();
                SessionStore.setCalSync(true);
                return;
            }
            Toast.makeText(CalenderActivity.this, output, Toast.LENGTH_SHORT).show();
            SessionStore.setCalSync(false);
        }

        /**
         * AsyncTask calls this instead of onPostExecute after cancellation; the stored exception
         * decides whether the user is sent to fix Play services, to grant consent, or only a log
         * entry is written.
         */
        protected void onCancelled() {
            if (this.exception != null) {
                if (this.exception instanceof com.google.api.client.googleapis.extensions.android.gms.auth.GooglePlayServicesAvailabilityIOException) {
                    CalenderActivity.this.showPlayServicesDialog(((com.google.api.client.googleapis.extensions.android.gms.auth.GooglePlayServicesAvailabilityIOException) this.exception).getConnectionStatusCode());
                } else if (this.exception instanceof UserRecoverableAuthIOException) {
                    CalenderActivity.this.startActivityForResult(((UserRecoverableAuthIOException) this.exception).getIntent(), 1001);
                } else {
                    Log.e("error when cancelled", this.exception.getMessage());
                }
            } else {
                Log.e("cancelled", "request cancelled");
            }
        }
    }

    /**
     * OAuth scope handed to the credential, asking for read and write access to the user's
     * calendars.
     */
    private static final String[] SCOPES = new String[]{"https://www.googleapis.com/auth/calendar"};

    TabLayout tabLayout;
    ViewPager viewPager;
    TabPagerAdapter pagerAdapter;
    ProgressBar progressBar;
    ProgressBar syncProgress;
    private TextView googleSyncText;
    private ImageView syncIcon;
    CollapsibleCalendar calendar;
    /**
     * Date chosen on the calendar as month/day/year; response handlers compare their own date
     * against it to drop answers for a date that is no longer chosen.
     */
    String selectedDate;
    com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential credential;
    /**
     * Tabs added for the current date, in order: the day's cases first when present, then next
     * hearings; it is cleared on each new selection and again when the case response arrives.
     */
    ArrayList<Fragment> fragments = new ArrayList();
    List<CaseDetail> events;
    /**
     * Set by the first date selection, so that selection fetches the month's hearing tags only
     * once; later months are tagged from onMonthChange.
     */
    boolean monthLoaded = false;
    /**
     * False until the calendar's first week-change callback, which only sets it and does not
     * reload the date.
     */
    private boolean initialized = false;
    /**
     * Cases returned by the sync request, kept so the retries in chooseAccount and
     * onActivityResult can resend the same list after an account, consent or Play services step.
     */
    List<CaseEvent> cases;

    /**
     * Fetches the cases to copy to Google Calendar and hands a non-empty list to syncCalendar; an
     * empty list ends the sync with no toast and no change to the stored flag.
     */
    private void syncCases() {
        ApiRequests.getCalendarSync(R.string.internet_connection_error_text, this, new com.loopj.android.http.JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                CalenderActivity.this.syncProgress.setVisibility(View.VISIBLE);
                CalenderActivity.this.syncIcon.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String res, Throwable t) {
                super.onFailure(statusCode, headers, res, t);
                System.out.println("jsonresponseOrder:" + t);
                CalenderActivity.this.syncProgress.setVisibility(View.GONE);
                SessionStore.setCalSync(false);
                CalenderActivity.this.syncIcon.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                System.out.println("jsonresponseChangePassword:" + response);
                StatusResponse status = ResponseParser.parseStatusResponse(response);
                CalenderActivity.this.syncProgress.setVisibility(View.GONE);
                CalenderActivity.this.syncIcon.setVisibility(View.VISIBLE);
                // A status mapped to 0 carries the case list, 1 carries a message for the user,
                // and any other value is ignored.
                switch (ResponseParser.toSortOrder(status.getStatus())) {
                    case 0:
                        CalenderActivity.this.cases = ResponseParser.parseCaseEventList(response);
                        if (CalenderActivity.this.cases.size() != 0) {
                            CalenderActivity.this.syncCalendar(CalenderActivity.this.cases);
                            return;
                        }
                        return;
                    case 1:
                        Toast.makeText(CalenderActivity.this, status.getMessage(), Toast.LENGTH_LONG).show();
                        SessionStore.setCalSync(false);
                        return;
                    default:
                        return;
                }
            }
        });
    }

    /**
     * False for an answer to a date that is no longer selected, which would fill the new date's
     * tabs.
     */
    private boolean isSelected(String date) {
        // Spaces are removed from the selected date so it matches the stripped form that callers
        // pass in.
        return date.equals(this.selectedDate.replace(" ", ""));
    }

    /**
     * First link of the per-date chain: fetches the day's case details, adds them as the first
     * tab, then calls loadFragments for the next-hearing tab; loadFragments is reached on success
     * with status 0 and on failure, but not when status 1 brings a message.
     */
    private void loadEventsForDate(String date) {
        ApiRequests.showCalendarCaseDetailsByDate(R.string.internet_connection_error_text, this, date, new com.loopj.android.http.JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                CalenderActivity.this.progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String res, Throwable t) {
                super.onFailure(statusCode, headers, res, t);
                System.out.println("jsonresponseOrder:" + t);
                // A stale failure returns before touching the progress bar, leaving it to the
                // request for the date now chosen.
                if (!isSelected(date)) {
                    return;
                }
                CalenderActivity.this.progressBar.setVisibility(View.GONE);
                // A failure still moves on to next hearings, so the second tab can appear without
                // the first.
                CalenderActivity.this.loadFragments(date.replace(" ", ""));
            }

            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                System.out.println("jsonresponseChangePassword:" + response);
                if (!isSelected(date)) {
                    return;
                }
                StatusResponse status = ResponseParser.parseStatusResponse(response);
                CalenderActivity.this.progressBar.setVisibility(View.GONE);
                switch (ResponseParser.toSortOrder(status.getStatus())) {
                    case 0:
                        List<CaseDetail> events = ResponseParser.parseCaseDetailList(response);
                        // No tab is added when the day has no cases, when no adapter exists yet,
                        // or when this adapter already has the case tab; the list is cleared in
                        // every branch so the next-hearing tab lands at index 0 or 1 as
                        // loadFragments expects.
                        if (events.size() == 0 || CalenderActivity.this.pagerAdapter == null || CalenderActivity.this.pagerAdapter.containsTitle(Translations.getText("Index-484"))) {
                            CalenderActivity.this.fragments.clear();
                        } else {
                            CalenderActivity.this.fragments.clear();
                            CalenderActivity.this.fragments.add(new CalendarCaseFragment(events));
                            if (CalenderActivity.this.pagerAdapter != null) {
                                CalenderActivity.this.pagerAdapter.addFragment(CalenderActivity.this.fragments.get(0), Translations.getText("Index-484"));
                                CalenderActivity.this.pagerAdapter.notifyDataSetChanged();
                            }
                        }
                        CalenderActivity.this.loadFragments(date.replace(" ", ""));
                        return;
                    case 1:
                        Toast.makeText(CalenderActivity.this, status.getMessage(), Toast.LENGTH_LONG).show();
                        return;
                    default:
                        return;
                }
            }
        });
    }

    /**
     * Second link of the chain: fetches next hearings for the date, appends them as a tab after
     * any case tab, and then calls showTabs for every success that is still for the chosen date,
     * whatever the status.
     */
    private void loadFragments(String date) {
        ApiRequests.showNextHearing(R.string.internet_connection_error_text, this, date, new com.loopj.android.http.JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                CalenderActivity.this.progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String res, Throwable t) {
                super.onFailure(statusCode, headers, res, t);
                System.out.println("jsonresponseOrder:" + t);
                // A failure only hides the progress bar; showTabs is not called, so a case tab
                // added earlier is not attached to the pager.
                CalenderActivity.this.progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                System.out.println("jsonresponseChangePassword:" + response);
                if (!isSelected(date)) {
                    return;
                }
                StatusResponse status = ResponseParser.parseStatusResponse(response);
                CalenderActivity.this.progressBar.setVisibility(View.GONE);
                switch (ResponseParser.toSortOrder(status.getStatus())) {
                    case 0:
                        CalenderActivity.this.events = ResponseParser.parseCaseDetailList(response);
                        // No tab is added when there are no hearings, when both tabs exist
                        // already, when there is no adapter, or when this adapter already has the
                        // hearing tab.
                        if (CalenderActivity.this.events.size() == 0 || CalenderActivity.this.fragments.size() == 2 || CalenderActivity.this.pagerAdapter == null || CalenderActivity.this.pagerAdapter.containsTitle(Translations.getText("Index-491"))) {
                            break;
                        } else if (CalenderActivity.this.fragments.size() > 0) {
                            CalenderActivity.this.fragments.add(new NextHearingFragment(CalenderActivity.this.events, CalenderActivity.this.selectedDate));
                            if (CalenderActivity.this.pagerAdapter != null) {
                                CalenderActivity.this.pagerAdapter.addFragment(CalenderActivity.this.fragments.get(1), Translations.getText("Index-491"));
                                CalenderActivity.this.pagerAdapter.notifyDataSetChanged();
                                break;
                            }
                        } else {
                            CalenderActivity.this.fragments.add(new NextHearingFragment(CalenderActivity.this.events, CalenderActivity.this.selectedDate));
                            if (CalenderActivity.this.pagerAdapter != null) {
                                CalenderActivity.this.pagerAdapter.addFragment(CalenderActivity.this.fragments.get(0), Translations.getText("Index-491"));
                                CalenderActivity.this.pagerAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                        break;
                    case 1:
                        Toast.makeText(CalenderActivity.this, status.getMessage(), Toast.LENGTH_LONG).show();
                        break;
                    default:
                        break;
                }
                CalenderActivity.this.showTabs();
            }
        });
    }

    /**
     * The month is one-based text, for example "3" for the third month; it is sent as is and
     * converted back to the widget's zero-based index, 2 in that example, when tagging. Every
     * returned day and the year must parse as integers.
     */
    private void markCalendarDays(String month, final String year, boolean firstLoad) {
        ApiRequests.showNextHearingForMonth(R.string.internet_connection_error_text, this, month, year, new com.loopj.android.http.JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String res, Throwable t) {
                super.onFailure(statusCode, headers, res, t);
                System.out.println("jsonresponseOrder:" + t);
            }

            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                System.out.println("jsonresponseChangePassword:" + response);
                StatusResponse status = ResponseParser.parseStatusResponse(response);
                switch (ResponseParser.toSortOrder(status.getStatus())) {
                    case 0:
                        List<CalendarDay> days = ResponseParser.parseCalendarDayList(response);
                        if (days.size() != 0) {
                            for (int i = 0; i < days.size(); i++) {
                                CalenderActivity.this.calendar.addEventTag(Integer.parseInt(year), Integer.parseInt(month) - 1, Integer.parseInt(days.get(i).getCalDay()), -1);
                            }
                            return;
                        }
                        return;
                    case 1:
                        Toast.makeText(CalenderActivity.this, status.getMessage(), Toast.LENGTH_LONG).show();
                        return;
                    default:
                        return;
                }
            }
        });
    }

    /**
     * When the permission request with code 1003 is granted, EasyPermissions calls this method
     * again through the result forwarded in onRequestPermissionsResult.
     */
    @pub.devrel.easypermissions.AfterPermissionGranted(1003)
    private void chooseAccount() {
        if (pub.devrel.easypermissions.EasyPermissions.hasPermissions(this, "android.permission.GET_ACCOUNTS")) {
            // An account chosen earlier is read from this activity's private preferences, which
            // onActivityResult writes after the chooser returns.
            String accountName = getPreferences(0).getString("accountName", null);
            if (accountName != null) {
                this.credential.setSelectedAccountName(accountName);
                syncCalendar(this.cases);
                return;
            }
            startActivityForResult(this.credential.newChooseAccountIntent(), 1000);
        } else {
            // Without the permission the sync ends at once and the sync icon comes back, even
            // while the permission prompt is still showing.
            pub.devrel.easypermissions.EasyPermissions.requestPermissions(this, "This app needs to access your Google account (via Contacts).", 1003, "android.permission.GET_ACCOUNTS");
            SessionStore.setCalSync(false);
            this.syncProgress.setVisibility(View.GONE);
            this.syncIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the Play services dialog only when the user can resolve the problem; otherwise it
     * returns with no message.
     */
    private void checkPlayServices() {
        GoogleApiAvailability gpa = GoogleApiAvailability.getInstance();
        int status = gpa.isGooglePlayServicesAvailable(this);
        if (gpa.isUserResolvableError(status)) {
            showPlayServicesDialog(status);
        }
    }

    /**
     * Builds the OAuth2 credential for the calendar scope with exponential back-off; syncCalendar
     * creates it on first use.
     */
    private void initCredential() {
        this.credential = com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential.usingOAuth2(this, Arrays.asList(SCOPES));
        this.credential.setBackOff(new ExponentialBackOff());
    }

    /**
     * Gate before any calendar write, checked in order: Play services, then a selected account,
     * then network. Only when all three pass is the background task started with the given list,
     * and each step that resolves through another screen calls back here to retry.
     */
    private void syncCalendar(List<CaseEvent> list) {
        if (this.credential == null) {
            initCredential();
        }
        if (isPlayServicesAvailable()) {
            if (this.credential.getSelectedAccountName() == null) {
                chooseAccount();
            } else if (isNetworkAvailable()) {
                new CalendarSyncTask(this.credential, list).execute(new Void[0]);
            } else {
                SessionStore.setCalSync(false);
                Toast.makeText(this, "No network connection available.", Toast.LENGTH_SHORT).show();
            }
        } else {
            checkPlayServices();
        }
    }

    private boolean isNetworkAvailable() {
        // A missing or disconnected active network counts as no network.
        NetworkInfo networkInfo = ((ConnectivityManager) getSystemService("connectivity")).getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    private boolean isPlayServicesAvailable() {
        // 0 is the success result of the availability check.
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == 0;
    }

    /**
     * Starts a fresh view for the chosen date: a new empty adapter replaces the old one, so the
     * previous date's tabs are dropped, and the case and hearing requests are chained from
     * loadEventsForDate.
     */
    public void onDateSelected(boolean isJumpDate) {
        com.shrikanthravi.collapsiblecalendarview.data.Day date = this.calendar.getSelectedDay();
        // the calendar's month is zero-based except after a jump to a date
        int offset = isJumpDate ? 0 : 1;
        Log.i(getClass().getName(), "Selected Day: " + (date.getMonth() + offset) + "/" + date.getDay() + "/" + date.getYear());
        // Example: a day tap where the widget reports month index 2 and day 15 stores month 3 and
        // day 15 ahead of the year; after a jump the month is stored unchanged.
        this.selectedDate = (date.getMonth() + offset) + "/" + date.getDay() + "/" + date.getYear();
        this.pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        this.fragments.clear();
        loadEventsForDate(this.selectedDate.replace(" ", ""));
        if (!this.monthLoaded) {
            this.monthLoaded = true;
            markCalendarDays("" + (date.getMonth() + offset), "" + date.getYear(), true);
        }
    }

    /**
     * Waits 300 ms on the current thread's looper, then attaches the adapter to the pager and
     * links the tabs to it; setting the adapter again rebuilds the pages from the adapter's
     * current lists.
     */
    public void showTabs() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (CalenderActivity.this.pagerAdapter != null) {
                    CalenderActivity.this.pagerAdapter.notifyDataSetChanged();
                    CalenderActivity.this.viewPager.setAdapter(CalenderActivity.this.pagerAdapter);
                    CalenderActivity.this.tabLayout.setupWithViewPager(CalenderActivity.this.viewPager);
                }
            }
        }, 300);
    }

    /**
     * Request code 1002 brings the dialog's outcome back to onActivityResult.
     */
    void showPlayServicesDialog(int statusCode) {
        GoogleApiAvailability.getInstance().getErrorDialog(this, statusCode, 1002).show();
    }

    /**
     * -1 is the OK result code. Code 1000 saves the chosen account and retries, 1001 retries after
     * consent, and 1002 retries after Play services were fixed; a cancelled chooser or consent
     * falls through to clear the sync flag and show the sync text again, while a cancelled Play
     * services dialog only shows a toast.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1000:
                if (resultCode == -1 && data != null && data.getExtras() != null) {
                    // "authAccount" is the account manager's extra key for the chosen account's
                    // name.
                    String accountName = data.getStringExtra("authAccount");
                    if (accountName != null) {
                        SharedPreferences.Editor settings = getPreferences(0).edit();
                        settings.putString("accountName", accountName);
                        settings.apply();
                        this.credential.setSelectedAccountName(accountName);
                        syncCalendar(this.cases);
                        return;
                    }
                }
                break;
            case 1001:
                if (resultCode == -1) {
                    syncCalendar(this.cases);
                    return;
                }
                break;
            case 1002:
                if (resultCode != -1) {
                    Toast.makeText(this, "This app requires Google Play Services. Please install Google Play Services on your device and relaunch this app.", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    syncCalendar(this.cases);
                    return;
                }
            default:
                return;
        }
        SessionStore.setCalSync(false);
        this.googleSyncText.setVisibility(View.VISIBLE);
        this.syncProgress.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.anim_back_enter, R.anim.anim_back_exit);
    }


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calender);
        Toolbar toolbar = findViewById(R.id.toolbar);
        this.viewPager = findViewById(R.id.viewpagerLike);
        setupToolbar(Translations.getText("Index-459"), true);
        this.progressBar = findViewById(R.id.progressBar);
        this.syncProgress = findViewById(R.id.iv_progress);
        this.googleSyncText = findViewById(R.id.tv_google_sync);
        this.syncIcon = findViewById(R.id.iv_sync);
        this.tabLayout = findViewById(R.id.tabsLike);
        this.calendar = findViewById(R.id.collapsibleCalendarView);
        this.calendar.setExpandIconVisible(true);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        this.initialized = false;
        this.calendar.setCalendarListener(new CollapsibleCalendar.CalendarListener() {
            @Override
            public void onWeekChange(int position) {
                // After the first call, a week change is handled like a jump to a date, so the
                // month is taken as the widget reports it, without adding one.
                if (CalenderActivity.this.initialized) {
                    CalenderActivity.this.onDateSelected(true);
                }
                CalenderActivity.this.initialized = true;
            }

            @Override
            public void onItemClick(View v) {
            }

            @Override
            public void onDaySelect() {
                CalenderActivity.this.onDateSelected(false);
            }

            @Override
            public void onDataUpdate() {
            }

            @Override
            public void onMonthChange() {
                // The widget month is zero-based here, so one is added to form the one-based month
                // that markCalendarDays expects.
                String month = "" + (CalenderActivity.this.calendar.getMonth() + 1);
                String year = "" + CalenderActivity.this.calendar.getYear();
                CalenderActivity.this.markCalendarDays(month, year, false);
            }

            @Override
            public void onClickListener() {
            }
        });
        // The sync text and the icon both start the same sync.
        this.googleSyncText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                CalenderActivity.this.syncCases();
            }
        });
        this.syncIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                CalenderActivity.this.syncCases();
            }
        });
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets EasyPermissions rerun chooseAccount after request 1003 is granted.
        pub.devrel.easypermissions.EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
