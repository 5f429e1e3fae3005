package com.meldara.casewatch;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.meldara.casewatch.activity.CaseDetailsActivity;
import com.meldara.casewatch.activity.CaseListActivity;
import com.meldara.casewatch.activity.MainActivity;
import com.meldara.casewatch.api.ResponseParser;
import com.meldara.casewatch.api.SessionStore;
import com.meldara.casewatch.database.CaseWatchDatabase;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Job 15: the list of my cases (MyCases, MyCasesSearchCW, SortingData, DisposedPending, offline copy). */
public class CaseListTest extends ServerTestBase {

    /** A request body carrying the session the app holds. */
    static JSONObject auth(Object... keysAndValues) {
        JSONObject o = json(keysAndValues);
        try {
            o.put("accesstoken", SessionStore.getToken()).put("userid", SessionStore.getUserId());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return o;
    }

    /** A Supreme Court case as AddCaseSCActivity sends it (civil appeal no/2024); returns its CaseId. */
    static String addCase(int no) {
        assertTrue(post("AddCaseCW", auth("casetype", "3", "caseno", "" + no, "caseyear", "2024", "diaryno", "", "court", "SC",
                "fileno", "", "benchid", "", "sideid", "", "courttitle", "", "stampreg", "", "iflag", "0",
                "districtid", "", "stateId", "")).optBoolean("Status"));
        return post("MyCasesSearchCW", auth("SearchText", " " + no + "/")).optJSONArray("data").optJSONObject(0).optString("CaseId");
    }

    static CaseListActivity open() {
        CaseListActivity list = Robolectric.buildActivity(CaseListActivity.class).setup().get();
        Shadows.shadowOf(list).getOptionsMenu();
        return list;
    }

    static RecyclerView rows(Activity a) {
        RecyclerView rv = a.findViewById(R.id.recyclerViewCaseList);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 4000);
        return rv;
    }

    static String caseNo(RecyclerView rv, int position) {
        return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_case_no)).getText().toString();
    }

    static void choose(String name) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        for (int i = 0; i < dialog.getListView().getCount(); i++) {
            if (dialog.getListView().getAdapter().getItem(i).toString().contains(name)
                    || ((com.meldara.casewatch.model.ParamItem) dialog.getListView().getAdapter().getItem(i)).getName().equals(name)) {
                dialog.getListView().performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no choice " + name);
    }

    @Test
    public void myCasesTileListsTenCasesAPageNewestFirst() throws Exception {
        signIn();
        loadWords();
        JSONObject order = post("MyTransactions", auth()).getJSONArray("data").getJSONObject(0);
        assertTrue(server.markOrderPaid(order.getString("Order ID")));
        for (int no = 101; no <= 112; no++) {
            addCase(no);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView tiles = main.findViewById(R.id.recycle_dashboard);
        tiles.measure(0, 0);
        tiles.layout(0, 0, 1000, 4000);
        tiles.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent started = nextStarted(main);
        assertEquals(CaseListActivity.class.getName(), started.getComponent().getClassName());

        CaseListActivity list = Robolectric.buildActivity(CaseListActivity.class, started).setup().get();
        RecyclerView rv = list.findViewById(R.id.recyclerViewCaseList);
        waitFor(() -> rv.getAdapter().getItemCount() == 10);
        rv.scrollBy(0, 10000);
        waitFor(() -> rv.getAdapter().getItemCount() == 12);
        assertEquals("CIVIL APPEAL 112/2024", caseNo(rows(list), 0));
        assertEquals("CIVIL APPEAL 101/2024", caseNo(rows(list), 11));
    }
}
