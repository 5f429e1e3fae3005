/*
 * Opens the case suggestion list signed in and checks two paths from its rows. Adding a suggested
 * case runs through the add-case screens, which land on the district court form or the high court
 * form depending on the court. Opening a row shows the suggestion's details. The add path is
 * checked on the server, where the new case appears in My cases and the suggestion reports itself
 * added. Each test opens the list through open() and may change the court filter spinner before
 * acting on the first row.
 */
package com.meldara.casewatch;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meldara.casewatch.activity.AddCase1Activity;
import com.meldara.casewatch.activity.AddCaseDCActivity;
import com.meldara.casewatch.activity.AddCaseHCActivity;
import com.meldara.casewatch.activity.CaseSuggestListActivity;
import com.meldara.casewatch.activity.SuggestedCaseDetailsActivity;
import com.meldara.casewatch.api.SessionStore;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import static com.meldara.casewatch.CauseListTest.row;
import static org.junit.Assert.assertEquals;

/** Case suggestions. */
public class SuggestionTest extends ServerTestBase {

    private CaseSuggestListActivity open() {
        signIn();
        loadWords();
        CaseSuggestListActivity activity = Robolectric.buildActivity(CaseSuggestListActivity.class).setup().get();
        // The first load holds 10 suggestions; waiting for that count keeps later row lookups from
        // finding an empty list.
        waitFor(() -> activity.caseList.size() == 10);
        return activity;
    }

    @Test
    public void suggestedCaseIsAddedThroughAddCase() {
        CaseSuggestListActivity activity = open();
        row(activity.findViewById(R.id.recyclerViewCaseList), 0).findViewById(R.id.card_add).performClick();
        // peekNextStartedActivity leaves the intent in place, so nextStarted can still take it
        // after the wait.
        waitFor(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        AddCase1Activity courts = Robolectric.buildActivity(AddCase1Activity.class, nextStarted(activity)).setup().get();
        Spinner type = courts.findViewById(R.id.spinnerCourt);
        // The court type is selected from the suggestion once its list loads, and the test waits
        // for position 3 before choosing by state.
        waitFor(() -> type.getSelectedItemPosition() == 3);
        courts.findViewById(R.id.radioByState).performClick();
        Spinner establishment = courts.findViewById(R.id.spinnerCourtSTBByCompEst);
        // Next is tapped only once an establishment past position 0 is selected.
        waitFor(() -> establishment.getAdapter() != null && establishment.getSelectedItemPosition() > 0);
        courts.findViewById(R.id.tv_next).performClick();
        Intent form = nextStarted(courts);
        assertEquals(AddCaseDCActivity.class.getName(), form.getComponent().getClassName());

        AddCaseDCActivity dc = Robolectric.buildActivity(AddCaseDCActivity.class, form).setup().get();
        TextView number = dc.findViewById(R.id.et_case_number);
        Spinner caseType = dc.findViewById(R.id.spinner_case_type), year = dc.findViewById(R.id.spinner_case_year);
        // Case type and year fill from the server; both past position 0 means the suggestion's
        // values were selected, while the case number is already filled.
        waitFor(() -> caseType.getSelectedItemPosition() > 0 && year.getSelectedItemPosition() > 0);
        assertEquals("3653", number.getText().toString());
        dc.findViewById(R.id.tv_save).performClick();
        waitFor(dc::isFinishing);
        // The server's first case after saving is the new one, with the diary label and court the
        // form sent.
        JSONObject added = post("MyCases", json("accesstoken", SessionStore.getToken())).optJSONArray("data").optJSONObject(0);
        assertEquals("Civil Suit 3653/2020", added.optString("Case/Diary"));
        assertEquals("Patiala House Court Complex, New Delhi", added.optString("Court"));
        // The details call for suggestion id 508 then reports iAdded 1.
        assertEquals(1, post("CounselSuggestedCaseDetails", json("accesstoken", SessionStore.getToken(), "id", "508"))
                .optJSONArray("data").optJSONObject(0).optInt("iAdded"));
    }

    @Test
    public void highCourtSuggestionGoesStraightToItsForm() {
        CaseSuggestListActivity activity = open();
        ((Spinner) activity.findViewById(R.id.spinnerCourt)).setSelection(2);
        waitFor(() -> activity.caseList.size() == 3);
        row(activity.findViewById(R.id.recyclerViewCaseList), 0).findViewById(R.id.card_add).performClick();
        waitFor(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        AddCase1Activity courts = Robolectric.buildActivity(AddCase1Activity.class, nextStarted(activity)).setup().get();
        // For a high court suggestion, AddCase1Activity starts AddCaseHCActivity by itself, with
        // no tap.
        waitFor(() -> Shadows.shadowOf(courts).peekNextStartedActivity() != null);
        assertEquals(AddCaseHCActivity.class.getName(), nextStarted(courts).getComponent().getClassName());
    }

    @Test
    public void otherCourtsSuggestionsAndTheirDetails() {
        CaseSuggestListActivity activity = open();
        ((Spinner) activity.findViewById(R.id.spinnerCourt)).setSelection(2);
        waitFor(() -> activity.caseList.size() == 3);
        RecyclerView list = activity.findViewById(R.id.recyclerViewCaseList);
        View first = row(list, 0);
        assertEquals("Madras High Court", ((TextView) first.findViewById(R.id.tv_court)).getText().toString());
        first.performClick();
        Intent intent = nextStarted(activity);
        assertEquals(SuggestedCaseDetailsActivity.class.getName(), intent.getComponent().getClassName());

        SuggestedCaseDetailsActivity details = Robolectric.buildActivity(SuggestedCaseDetailsActivity.class, intent).setup().get();
        TextView counsels = details.findViewById(R.id.tv_counsels);
        // The counsels text is filled by a later server call, so the test waits until it is
        // non-empty.
        waitFor(() -> counsels.getText().length() > 0);
        // The list row shows the full court name, while the details screen shows TN for the same
        // suggestion.
        assertEquals("TN", ((TextView) details.findViewById(R.id.tv_court)).getText().toString());
        searchOffline(activity);
    }
}
