package com.meldara.casewatch;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.meldara.casewatch.activity.AddCase1Activity;
import com.meldara.casewatch.activity.AddCaseDCActivity;
import com.meldara.casewatch.activity.CaseSuggestListActivity;
import com.meldara.casewatch.activity.SuggestedCaseDetailsActivity;
import com.meldara.casewatch.api.SessionStore;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** Job 27: case suggestions. */
public class SuggestionTest extends ServerTestBase {

    @ClassRule
    public static final TestRule SPINNERS = CauseListTest.realSpinnerSelection();

    @Test
    public void suggestedCaseIsAddedThroughAddCase() {
        signIn();
        loadWords();
        CaseSuggestListActivity activity = Robolectric.buildActivity(CaseSuggestListActivity.class).setup().get();
        waitFor(() -> activity.caseList.size() == 10);
        RecyclerView list = activity.findViewById(R.id.recyclerViewCaseList);
        AlertTest.row(list, 0).findViewById(R.id.card_add).performClick();
        waitFor(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        Intent add = nextStarted(activity);
        AddCase1Activity add1 = Robolectric.buildActivity(AddCase1Activity.class, add).setup().get();
        settle(1500);
        add1.findViewById(R.id.radioByState).performClick();
        Spinner establishments = add1.findViewById(R.id.spinnerCourtSTBByCompEst);
        waitFor(() -> establishments.getAdapter() != null && establishments.getSelectedItemPosition() > 0);
        settle(500);
        add1.findViewById(R.id.tv_next).performClick();
        Intent form = nextStarted(add1);
        System.out.println("FORM " + form.getComponent().getClassName() + " " + form.getExtras());
        AddCaseDCActivity dc = Robolectric.buildActivity(AddCaseDCActivity.class, form).setup().get();
        settle(2000);
        dc.findViewById(R.id.tv_save).performClick();
        waitFor(dc::isFinishing);
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
        System.out.println("CASES " + post("MyCases", json("accesstoken", SessionStore.getToken())));
        System.out.println("SUG " + post("CounselSuggestedCaseDetails", json("accesstoken", SessionStore.getToken(), "id", "508")));
    }
}
