/*
 * Drives the hearings calendar screen under Robolectric against the server that the ServerTestBase
 * helpers reach. Each test adds cases with hearing days, builds the activity, and picks a day on
 * the CollapsibleCalendar. It then waits for the ViewPager to get an adapter whose tabs hold that
 * day's lists. The fields belong to the current test and are set by open, so open must run before
 * select, marked or tab. Alerts are checked through the latest toast and by posting to the server
 * directly.
 */
package com.meldara.casewatch;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.meldara.casewatch.activity.CalenderActivity;
import com.meldara.casewatch.api.SessionStore;
import com.meldara.casewatch.util.AppPreferences;
import com.shrikanthravi.collapsiblecalendarview.widget.CollapsibleCalendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import static com.meldara.casewatch.CauseListTest.addCase;
import static com.meldara.casewatch.CauseListTest.day;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The calendar of hearings. */
public class CalendarTest extends ServerTestBase {

    /**
     * Kept so that a test can recreate the screen, not only read the activity.
     */
    private org.robolectric.android.controller.ActivityController<CalenderActivity> controller;
    private CalenderActivity activity;
    private CollapsibleCalendar calendar;
    private ViewPager pager;

    private void open() {
        // setup() creates, starts and resumes the activity, so the views below already exist when
        // they are looked up.
        controller = Robolectric.buildActivity(CalenderActivity.class).setup();
        activity = controller.get();
        calendar = activity.findViewById(R.id.collapsibleCalendarView);
        pager = activity.findViewById(R.id.viewpagerLike);
    }

    private void select(Calendar c) {
        // The Calendar month field is passed unchanged, as in marked, so selecting a day and
        // checking its tag use the same numbering.
        calendar.select(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
    }

    private boolean marked(Calendar c) {
        return calendar.hasEventTag(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
    }

    /** The view of a tab, once the pager shows it. */
    private View tab(int position) {
        pager.setCurrentItem(position);
        // Idling the main looper lets the queued page change run, so the page's view can be read
        // on the next line.
        ShadowLooper.idleMainLooper();
        return ((CalenderActivity.TabPagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    private static int rows(View tab, int listId) {
        // Counts adapter items rather than laid-out rows, so the count is right even if no layout
        // pass has run.
        return ((RecyclerView) tab.findViewById(listId)).getAdapter().getItemCount();
    }

    @Test
    public void dayShowsItsCasesAndNextHearingsAndSendsTheDaysAlert() {
        signIn();
        loadWords();
        Calendar first = day(3), later = day(10);
        addCase("41", "FC", first);
        addCase("42", "FC", later);
        open();
        select(first);
        // Two tabs appear only for a day that has hearings; the adapter may still be null before
        // the first answer arrives.
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        waitFor(() -> marked(first));
        // day(3) and day(10) can fall in different months, and the calendar marks only the month
        // on show, so the expectation for the later day is computed from the two months rather
        // than fixed.
        assertEquals(first.get(Calendar.MONTH) == later.get(Calendar.MONTH), marked(later));
        // No case was added on day(4), so it must carry no tag.
        assertFalse(marked(day(4)));
        assertEquals("Cases", pager.getAdapter().getPageTitle(0));
        assertEquals(1, rows(tab(0), R.id.recyclerViewCaseList));
        View next = tab(1);
        assertEquals(2, rows(next, R.id.recyclerViewOrderNotes));

        next.findViewById(R.id.tv_set_alert).performClick();
        // Matched by prefix only, so the rest of the toast can change without breaking the test.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Hearing alert sent for 1 case"));
        // The server's alert list for the session now holds exactly the one alert just sent.
        assertEquals(1, post("MyAlertListCW", json("accesstoken", SessionStore.getToken())).optJSONArray("data").length());

        // a later day shows its own case and sends its own alert, also when the day picked before
        // it is left before its answer comes
        PagerAdapter firstDay = pager.getAdapter();
        // Picking the first day and then at once the later one means the answer for the first may
        // still be on its way; the wait below needs an adapter other than firstDay, so a late
        // first answer cannot pass the check.
        select(first);
        select(later);
        waitFor(() -> pager.getAdapter() != firstDay && pager.getAdapter().getCount() == 2);
        RecyclerView cases = tab(0).findViewById(R.id.recyclerViewCaseList);
        // The first row must be the later day's case, proving the slower answer did not overwrite
        // it.
        assertEquals("42/2024", ((TextView) CauseListTest.row(cases, 0).findViewById(R.id.tv_case_no)).getText().toString());
        tab(1).findViewById(R.id.tv_set_alert).performClick();
        // Locale.US keeps the month abbreviation in English, matching the toast text whatever the
        // test machine's locale is.
        String laterDay = new SimpleDateFormat("dd MMM yyyy", Locale.US).format(later.getTime());
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith("listed on " + laterDay));

        // the screen with its tabs can be recreated, as on rotation
        controller.recreate();
        // Nothing is asserted after recreation; the test fails only if rebuilding the screen or
        // its pending work throws.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void nextMonthIsMarkedAndADayWithoutHearingsGetsNoAlert() {
        signIn();
        loadWords();
        Calendar nextMonth = day(0);
        nextMonth.add(Calendar.MONTH, 1);
        // Day 15 exists in every month, so setting it cannot roll the date into another month.
        nextMonth.set(Calendar.DAY_OF_MONTH, 15);
        addCase("43", "LC", nextMonth);
        open();
        ((android.view.ViewGroup) calendar.getChildAt(0)).getChildAt(3).performClick(); // the header's next-month arrow
        // The next-month case is tagged only after the header arrow has moved the calendar to that
        // month.
        waitFor(() -> marked(nextMonth));

        // A clone is used so that nextMonth, which marked is checked against above, keeps its
        // value.
        Calendar before = (Calendar) nextMonth.clone();
        before.add(Calendar.DAY_OF_MONTH, -1);
        select(before);
        // A day without hearings gets a single tab, titled as checked next.
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 1);
        assertEquals("Next Hearing", pager.getAdapter().getPageTitle(0));
        tab(0).findViewById(R.id.tv_set_alert).performClick();
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("No hearings are listed on"));

        // without a network no alert goes out, and nothing is left blocking the screen
        goOffline();
        // After goOffline the same tap must give the connection error toast, and the latest dialog
        // must not be left showing.
        tab(0).findViewById(R.id.tv_set_alert).performClick();
        assertEquals(activity.getString(R.string.internet_connection_error_text), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void googleSyncStopsAtThePlayServicesCheck() {
        signIn();
        // loadWords is not called here, unlike in the other tests.
        addCase("44", "RV", day(6));
        open();
        activity.findViewById(R.id.tv_google_sync).performClick();
        // The sync tap ends in the Play Services availability dialog, whose message is the
        // library's unsupported text formatted with the app name.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        android.app.AlertDialog playServices = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(playServices.isShowing());
        assertEquals(activity.getString(R.string.common_google_play_services_unsupported_text, activity.getString(R.string.app_name)),
                shadowOf(playServices).getMessage().toString());
        // The sync flag stays unset because the flow stopped at the check.
        assertFalse(AppPreferences.getInstance().getBoolean("isCalSync", false));
    }
}
