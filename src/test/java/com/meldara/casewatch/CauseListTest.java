/*
 * Drives the cause list screens end to end against the test server. Cases are first added through
 * AddCaseCW with chosen hearing days. The tests then check the date-wise list, the my-cause-list
 * tab, the calendar screen reached from the cases menu, and the offline list. The static helpers
 * build dates in the app's MM/dd/yyyy form, lay out recycler views so their rows exist, drive the
 * date picker and close detail dialogs. Offline results are read straight from CaseWatchDatabase,
 * using a fresh instance over the application context on each call.
 */
package com.meldara.casewatch;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.RadioButton;
import android.widget.Spinner;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.meldara.casewatch.activity.CaseListActivity;
import com.meldara.casewatch.activity.CauseListActivity;
import com.meldara.casewatch.activity.CauseListByCalenderActivity;
import com.meldara.casewatch.activity.CauseListParentActivity;
import com.meldara.casewatch.activity.DatewiseOfflineCauseListActivity;
import com.meldara.casewatch.activity.SplashActivity;
import com.meldara.casewatch.api.ResponseParser;
import com.meldara.casewatch.api.SessionStore;
import com.meldara.casewatch.causelist.CauseListByDateFragment;
import com.meldara.casewatch.causelist.CauseListFragment;
import com.meldara.casewatch.database.CaseWatchDatabase;
import com.meldara.casewatch.model.CauseListItem;
import com.meldara.casewatch.model.CourtDateFlag;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The daily cause list, my cause list and the offline cause list. */
public class CauseListTest extends ServerTestBase {

    /**
     * Today moved by a number of days; Calendar.add rolls over month and year, so day(5) on the
     * 29th of a 31-day month gives the 3rd of the next month.
     */
    static Calendar day(int fromToday) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, fromToday);
        return c;
    }

    /** A date as the app sends it. */
    static String mdy(Calendar c) {
        // Locale.US keeps the digits ASCII whatever the default locale is, so the server always
        // gets the same text.
        return new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(c.getTime());
    }

    /** A case of court type 5 heard on the given day, as AddCaseTCActivity sends it. */
    static void addCase(String no, String court, Calendar hearing) {
        // The response text is the assertion message, so a refused add shows the server's reason.
        JSONObject r = post("AddCaseCW", json("accesstoken", SessionStore.getToken(), "userid", SessionStore.getUserId(),
                "courttype", "5", "caseno", no, "caseyear", "2024", "court", court, "casename", "Party " + no + " vs State",
                "mhearingdate", mdy(hearing), "madvocatename", "A. Rao", "mstatus", "Pending"));
        assertTrue(r.toString(), r.optBoolean("Status"));
    }

    /**
     * Needs the adapter to be set; it counts what the adapter holds, not what is laid out on
     * screen.
     */
    static int count(View root) {
        return ((RecyclerView) root.findViewById(R.id.recyclerViewCaseList)).getAdapter().getItemCount();
    }

    /**
     * A recycler view creates no view holders until it is measured and laid out, so without these
     * two calls the lookup would find nothing; the 3000-pixel height leaves room for several rows.
     */
    static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The calendar card opens a DatePickerDialog; the date is set on the picker and confirmed with
     * its positive button, then the main looper is idled so the date callback runs before the next
     * step. Calendar.MONTH and the picker both count months from zero, so the month passes
     * unchanged.
     */
    static void pick(View root, Calendar date) {
        root.findViewById(R.id.card_calender).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * The search box is the action view of the toolbar's search item, not part of the content
     * layout.
     */
    static SearchView searchView(Activity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        return (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
    }

    /** Closes the latest dialog by its close icon, with no field focused. */
    static void closeByIcon() {
        // Asserting both before and after makes a dialog that never opened, or a close icon that
        // does nothing, fail here.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.iv_close).performClick();
        assertFalse(dialog.isShowing());
    }

    private static CaseWatchDatabase db() {
        return new CaseWatchDatabase(RuntimeEnvironment.getApplication());
    }

    private static CauseListParentActivity openCauseLists() {
        // The session and words must exist before the activity is built, because setup() runs the
        // lifecycle through resume straight away.
        signIn();
        loadWords();
        return Robolectric.buildActivity(CauseListParentActivity.class).setup().get();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void dailyListOfADateShowsItsCasesByCourtTypeAndIsSavedForOffline() throws Exception {
        CauseListParentActivity activity = openCauseLists();
        // This case is added without a hearing date, so its date is read back from the first
        // MyCases entry and the other cases are placed relative to it.
        assertTrue(post("AddCaseCW", json("accesstoken", SessionStore.getToken(), "userid", SessionStore.getUserId(),
                "casetype", "CP", "caseno", "5", "caseyear", "2024", "court", "NL")).optBoolean("Status"));
        Calendar hearing = Calendar.getInstance();
        // Parsing with Locale.US reads the month abbreviation in English whatever the default
        // locale is.
        hearing.setTime(new SimpleDateFormat("dd MMM yyyy", Locale.US).parse(post("MyCases", json("accesstoken",
                SessionStore.getToken())).getJSONArray("data").getJSONObject(0).getString("Next Hearing")));
        // Case 11 falls on the hearing day and case 12 one day later, so a search for the hearing
        // day must return only case 11.
        addCase("11", "FC", hearing);
        Calendar other = (Calendar) hearing.clone();
        other.add(Calendar.DAY_OF_MONTH, 1);
        addCase("12", "FC", other);
        CauseListByDateFragment fragment = (CauseListByDateFragment) activity.getSupportFragmentManager().getFragments().get(0);
        View root = fragment.getView();
        // The fragment's first load, before any search, is expected to find nothing and report it
        // in a toast.
        waitFor(() -> "No record found".equals(ShadowToast.getTextOfLatestToast()));
        // each court's radio reads on one line on a 360dp screen
        for (int id : new int[]{R.id.radioYes, R.id.radioTribunals, R.id.radioNo}) {
            assertEquals(1, ((RadioButton) root.findViewById(id)).getLineCount());
        }
        View search = root.findViewById(R.id.tv_search);
        assertTrue(search.getBottom() <= ((View) search.getParent()).getHeight());   // the buttons' row fits them

        // With this court choice and the hearing day picked, only case 11 matches, because case 12
        // falls on the next day.
        root.findViewById(R.id.radioNo).performClick();
        pick(root, hearing);
        root.findViewById(R.id.tv_search).performClick();
        waitFor(() -> count(root) == 1);
        assertEquals("11", fragment.causeList.get(0).getCaseno());
        // Opens the first row's details dialog, then closes it.
        row(root.findViewById(R.id.recyclerViewCaseList), 0).findViewById(R.id.tv_view_more).performClick();
        closeByIcon();

        // The date picked earlier is kept; only the court choice changes, and case 5, whose
        // hearing set that date, is the one expected.
        root.findViewById(R.id.radioTribunals).performClick();
        root.findViewById(R.id.tv_search).performClick();
        waitFor(() -> count(root) == 1);
        assertEquals("5", fragment.causeList.get(0).getCaseno());
        // The wait ends once any row is stored for the user; exactly one row is then expected,
        // carrying flag "4" and the listed row's cause list date.
        root.findViewById(R.id.tv_download).performClick();
        waitFor(() -> !db().getCauseListsForUser(SessionStore.getUserId()).isEmpty());
        List<CauseListItem> saved = db().getCauseListsForUser(SessionStore.getUserId());
        assertEquals(1, saved.size());
        assertEquals("4", saved.get(0).getCourtFlag());
        assertEquals(fragment.causeList.get(0).getCauselistDate(), saved.get(0).getCauselistDate());
    }

    @Test
    public void dailyListPagesOnScrollAndSearches() {
        CauseListParentActivity activity = openCauseLists();
        Calendar hearing = day(5);
        // Eleven cases on one day: 101 to 110 under one court and 111 under another. The first
        // load shows ten, and only the search can single out 111.
        for (int i = 1; i <= 11; i++) {
            addCase(String.valueOf(100 + i), i == 11 ? "LC" : "FC", hearing);
        }
        CauseListByDateFragment fragment = (CauseListByDateFragment) activity.getSupportFragmentManager().getFragments().get(0);
        View root = fragment.getView();
        root.findViewById(R.id.radioNo).performClick();
        pick(root, hearing);
        root.findViewById(R.id.tv_search).performClick();
        waitFor(() -> count(root) == 10);
        RecyclerView list = root.findViewById(R.id.recyclerViewCaseList);
        // Laying the list out first gives it rows to scroll; scrolling past the end is expected to
        // fetch the next page, taking the count from 10 to 11.
        row(list, 0);
        list.scrollBy(0, 10000);
        waitFor(() -> count(root) == 11);

        // Submitting the query is expected to leave one row, case 111, the only case with the
        // second court.
        searchView(activity).setQuery("Labour", true);
        waitFor(() -> count(root) == 1);
        assertEquals("111", fragment.causeList.get(0).getCaseno());
        searchOffline(activity);
    }

    @Test
    public void myCauseListNarrowsByCourt() {
        CauseListParentActivity activity = openCauseLists();
        // Two cases on different days and under different courts, so a court filter can tell them
        // apart.
        addCase("21", "FC", day(5));
        addCase("22", "LC", day(6));
        ViewPager pager = activity.findViewById(R.id.viewpagerLike);
        // The pager's second page holds this tab; idling lets the pager create the fragment before
        // it is looked up at index 1.
        pager.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        CauseListFragment fragment = (CauseListFragment) activity.getSupportFragmentManager().getFragments().get(1);
        View root = fragment.getView();
        Spinner types = root.findViewById(R.id.spinnerCourt);
        // The court-type spinner gets its adapter only once its data loads, and there is nothing
        // to select before that.
        waitFor(() -> types.getAdapter() != null);
        settle(300);
        // Court type at position 5 is expected to list both cases under the second spinner, and
        // court position 2 keeps only case 22.
        types.setSelection(5);
        Spinner courts = root.findViewById(R.id.spinnerCourtHC);
        waitFor(() -> courts.getAdapter() != null && fragment.causeLists.size() == 2);
        courts.setSelection(2);
        waitFor(() -> fragment.causeLists.size() == 1);
        assertEquals("22", fragment.causeLists.get(0).getCaseno());
        row(root.findViewById(R.id.recyclerViewCaseList), 0).findViewById(R.id.tv_view_more).performClick();
        closeByIcon();
        searchOffline(activity);
    }

    @Test
    public void causeListScreensOpenFromMyCasesMenu() {
        signIn();
        loadWords();
        Calendar hearing = day(2);
        // Case 61 is heard two days out and is later found from the calendar screen.
        addCase("61", "RV", hearing);
        CaseListActivity cases = Robolectric.buildActivity(CaseListActivity.class).setup().get();
        Toolbar toolbar = cases.findViewById(R.id.toolbar);
        // Each menu item is expected to start its screen; the captured intents are reused below to
        // build those screens as they were started.
        cases.onOptionsItemSelected(toolbar.getMenu().findItem(R.id.action_cause_list_by_date));
        Intent intent = nextStarted(cases);
        assertEquals(CauseListByCalenderActivity.class.getName(), intent.getComponent().getClassName());
        cases.onOptionsItemSelected(toolbar.getMenu().findItem(R.id.action_my_cause_list));
        Intent mine = nextStarted(cases);
        assertEquals(CauseListActivity.class.getName(), mine.getComponent().getClassName());

        CauseListByCalenderActivity activity = Robolectric.buildActivity(CauseListByCalenderActivity.class, intent).setup().get();
        // The content root lets pick and the radio lookups search the activity's whole layout.
        View root = activity.findViewById(android.R.id.content);
        root.findViewById(R.id.radioNo).performClick();
        pick(root, hearing);
        root.findViewById(R.id.tv_search).performClick();
        waitFor(() -> activity.causeList.size() == 1);
        assertEquals("61", activity.causeList.get(0).getCaseno());
        searchOffline(Robolectric.buildActivity(CauseListActivity.class, mine).setup().get());
    }

    /**
     * Fetches one day's list for a court flag and stores the parsed items for the signed-in user,
     * without going through any screen.
     */
    private static void saveDay(String flag, Calendar day) {
        JSONObject r = post("DailyCauselist", json("accesstoken", SessionStore.getToken(), "Courtflag", flag, "Date", mdy(day)));
        db().saveCauseLists(SessionStore.getUserId(), flag, ResponseParser.parseCauseListItemList(r), "01 Jan 2026", 1L);
    }

    @Test
    public void offlineListGroupsSavedDaysNewestFirstAndDeletes() {
        signIn();
        loadWords();
        Calendar first = day(2), second = day(3);
        // One case falls on the first day and two on the second, giving two offline groups of one
        // and two.
        addCase("31", "FC", first);
        addCase("32", "FC", second);
        addCase("33", "LC", second);
        // Both days are stored before going offline, so the screen can show them without the
        // server.
        saveDay("3", first);
        saveDay("3", second);
        goOffline();
        DatewiseOfflineCauseListActivity activity = Robolectric.buildActivity(DatewiseOfflineCauseListActivity.class).setup().get();
        ExpandableListView view = activity.findViewById(R.id.recyclerViewCaseList);
        ExpandableListAdapter groups = view.getExpandableListAdapter();
        assertEquals(2, groups.getGroupCount());
        // The newest day comes first, matched by its dd MMM yyyy text.
        String newest = new SimpleDateFormat("dd MMM yyyy", Locale.US).format(second.getTime());
        assertEquals(newest, ((CourtDateFlag) groups.getGroup(0)).getDate());
        assertEquals(2, groups.getChildrenCount(0));
        // A null convert view makes the adapter inflate a fresh child view whose buttons are wired
        // to it.
        groups.getChildView(0, 0, true, null, view).findViewById(R.id.tv_view_more).performClick();
        closeByIcon();

        // Deleting this child leaves the newest day one case; deleting the older group removes its
        // one case, so of the three saved rows one remains.
        groups.getChildView(0, 1, true, null, view).findViewById(R.id.tv_delete).performClick();
        confirm();
        ShadowLooper.idleMainLooper();
        assertEquals(1, groups.getChildrenCount(0));
        groups.getGroupView(1, false, null, view).findViewById(R.id.iv_delete).performClick();
        confirm();
        ShadowLooper.idleMainLooper();
        assertEquals(1, groups.getGroupCount());
        assertEquals(1, db().getCauseListsForUser(SessionStore.getUserId()).size());
    }

    @Test
    public void offlineListAsksToConnectThenGoesBackOnline() {
        SessionStore.setToken("a-token");
        goOffline();
        DatewiseOfflineCauseListActivity activity = Robolectric.buildActivity(DatewiseOfflineCauseListActivity.class).setup().get();
        // Asking for the online list while still offline means a connectivity broadcast is
        // expected to raise exactly one dialog.
        activity.findViewById(R.id.tv_onlineCaseList).performClick();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_close).performClick();

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Activity.CONNECTIVITY_SERVICE);
        // Marks every network the shadow manager reports as connected, so the next broadcast finds
        // a connection.
        for (android.net.NetworkInfo info : cm.getAllNetworkInfo()) {
            org.robolectric.Shadows.shadowOf(info).setConnectionStatus(android.net.NetworkInfo.State.CONNECTED);
        }
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        Intent splash = nextStarted(activity);
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertTrue(splash.getBooleanExtra("FromOfflineCause", false));
        // Only one start follows the return of the network.
        assertEquals(null, nextStarted(activity));
    }
}
