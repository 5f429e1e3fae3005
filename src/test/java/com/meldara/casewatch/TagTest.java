/*
 * Checks tagged cases from My cases: TagCaseListActivity opened from its menu for one tag, and the
 * tag dialogs on both lists. taggedCases builds the server state each test starts from, openUrgent
 * opens the screen on tag Urgent, and chooseTag and tapTag work the add-tag dialog. Each action is
 * checked on the server through myCases. Back returns RESULT_OK after a change and RESULT_CANCELED
 * after none.
 */
package com.meldara.casewatch;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.meldara.casewatch.activity.CaseListActivity;
import com.meldara.casewatch.activity.TagCaseListActivity;
import com.meldara.casewatch.model.TaggedNameItem;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static com.meldara.casewatch.ArchiveTest.addScCase;
import static com.meldara.casewatch.ArchiveTest.myCases;
import static com.meldara.casewatch.ArchiveTest.pick;
import static com.meldara.casewatch.ArchiveTest.row;
import static com.meldara.casewatch.ArchiveTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tagged cases and the tag, untag, archive, delete and re-run actions (TagCaseListActivity). */
public class TagTest extends ServerTestBase {

    /** Three cases tagged "Urgent" (listed 7, 8, 9/2024), the first also tagged "Appeal". */
    private static void taggedCases() throws Exception {
        // Cases are added 9, 8, 7, and myCases lists them with 7/2024 first, which is the case
        // that also gets Appeal.
        loadWords();
        signIn();
        addScCase("9");
        addScCase("8");
        addScCase("7");
        JSONArray all = myCases();
        // Every case gets Urgent, so the Urgent list holds all three.
        for (int i = 0; i < all.length(); i++) {
            call("AddTag", "taggedname", "Urgent", "caseid", all.getJSONObject(i).getString("UserCaseId"));
        }
        call("AddTag", "taggedname", "Appeal", "caseid", all.getJSONObject(0).getString("UserCaseId"));
    }

    /** The screen as My cases opens it from its menu, showing the cases of tag "Urgent". */
    private static TagCaseListActivity openUrgent() {
        CaseListActivity cases = Robolectric.buildActivity(CaseListActivity.class).setup().get();
        ((Toolbar) cases.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_tagged_cases, 0);
        ShadowActivity.IntentForResult started = shadowOf(cases).getNextStartedActivityForResult();
        assertEquals(TagCaseListActivity.class.getName(), started.intent.getComponent().getClassName());
        TagCaseListActivity screen = Robolectric.buildActivity(TagCaseListActivity.class, started.intent).setup().get();
        Spinner tags = screen.findViewById(R.id.spinnerTags);
        // Position 2 of the tag spinner must be Urgent, which the next line asserts.
        pick(tags, 2);
        assertEquals("Urgent", ((TaggedNameItem) tags.getSelectedItem()).getvTaggedName());
        RecyclerView list = list(screen);
        // Waiting for all three rows keeps row lookups from seeing a list still loading.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        return screen;
    }

    private static RecyclerView list(Activity screen) {
        return screen.findViewById(R.id.recyclerViewCaseList);
    }

    /** Opens the add-tag dialog of the first row and taps its entry at this position. */
    private static Dialog chooseTag(TagCaseListActivity screen, int position) {
        row(list(screen), 0).itemView.findViewById(R.id.lin_tag).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A negative position only opens the dialog and leaves the choice to the test.
        if (position >= 0) {
            tapTag(dialog, position);
        }
        return dialog;
    }

    /** Taps an entry of the add-tag dialog's list, laid out by the dialog's window. */
    private static void tapTag(Dialog dialog, int position) {
        // Idling first lets the dialog's list lay out, since findViewHolderForAdapterPosition
        // returns null for rows not laid out; the second idle runs what the click posts.
        ShadowLooper.idleMainLooper();
        RecyclerView tags = dialog.findViewById(R.id.recycle_tags);
        tags.findViewHolderForAdapterPosition(position).itemView.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static int resultOfBack(TagCaseListActivity screen) {
        // The back press finishes the screen, and its shadow holds the result code it set.
        screen.onBackPressed();
        return shadowOf(screen).getResultCode();
    }

    @Test
    public void myCasesMenuOpensTaggedCasesAndANewTagIsAdded() throws Exception {
        taggedCases();
        TagCaseListActivity screen = openUrgent();
        assertEquals("SPECIAL LEAVE PETITION (CIVIL) 7/2024", text(list(screen), 0, R.id.tv_case_no));
        assertEquals("Urgent, Appeal", text(list(screen), 0, R.id.tv_taggedName));

        Dialog dialog = chooseTag(screen, 1);   // Appeal, New Tag
        ((EditText) dialog.findViewById(R.id.et_tag)).setText("Review");
        // Saving New Tag with a typed name adds it; the dialog closes, and the row shows three
        // tags once the list reloads.
        dialog.findViewById(R.id.tv_save).performClick();
        waitFor(() -> !dialog.isShowing() && "Tag added successfully".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> "Urgent, Appeal, Review".equals(text(list(screen), 0, R.id.tv_taggedName)));
        // The server keeps the tags in the order added, joined by comma and space.
        assertEquals("Urgent, Appeal, Review", myCases().getJSONObject(0).getString("TaggedName"));
        // An added tag is a change, so back returns RESULT_OK.
        assertEquals(Activity.RESULT_OK, resultOfBack(screen));
    }

    @Test
    public void addTagDialogAsksForATagAndTheServerRefusesOneTheCaseHas() throws Exception {
        taggedCases();
        TagCaseListActivity screen = openUrgent();
        Dialog dialog = chooseTag(screen, -1);
        // Save with nothing tapped is refused before any call.
        dialog.findViewById(R.id.tv_save).performClick();
        assertEquals("Please select a tag", ShadowToast.getTextOfLatestToast());
        tapTag(dialog, 1);
        dialog.findViewById(R.id.tv_save).performClick();
        // New Tag with an empty name is refused too, and the dialog stays open for another try.
        assertEquals("Please enter tag name", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        tapTag(dialog, 0);   // Appeal
        dialog.findViewById(R.id.tv_save).performClick();
        // Appeal is already on the case, so the server refuses it with a toast and the tags stay
        // as they were.
        waitFor(() -> "This case already has the tag Appeal".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Urgent, Appeal", myCases().getJSONObject(0).getString("TaggedName"));
        // With nothing changed, back returns RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, resultOfBack(screen));
    }

    @Test
    public void reRunUntagArchiveAndDelete() throws Exception {
        taggedCases();
        TagCaseListActivity screen = openUrgent();
        RecyclerView list = list(screen);
        // Re-run refreshes the first case; the toast is matched by prefix only.
        row(list, 0).itemView.findViewById(R.id.lin_re_run).performClick();
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Case details refreshed"));

        // Untagging the last row, 9/2024, drops it from the Urgent list but keeps the case, whose
        // TaggedName becomes empty.
        row(list, 2).itemView.findViewById(R.id.lin_tag_remove).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("Tag removed successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("", myCases().getJSONObject(2).getString("TaggedName"));

        // Archiving row 1, 8/2024, needs the confirm dialog; the case then leaves the list and
        // shows in the archive.
        row(list, 1).itemView.findViewById(R.id.lin_archive).performClick();
        confirm();
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Case moved to archive", ShadowToast.getTextOfLatestToast());
        assertEquals("SPECIAL LEAVE PETITION (CIVIL) 8/2024",
                call("MyArchiveCases").getJSONArray("data").getJSONObject(0).getString("Case/Diary"));

        // Deleting the remaining row, 7/2024, removes the case from My cases, leaving only the
        // untagged 9/2024.
        row(list, 0).itemView.findViewById(R.id.lin_remove).performClick();
        confirm();
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertEquals("Case deleted successfully", ShadowToast.getTextOfLatestToast());
        JSONArray left = myCases();
        assertEquals(1, left.length());
        assertEquals("SPECIAL LEAVE PETITION (CIVIL) 9/2024", left.getJSONObject(0).getString("Case/Diary"));
        // The untag, archive and delete count as changes, so back returns RESULT_OK.
        assertEquals(Activity.RESULT_OK, resultOfBack(screen));
    }

    @Test
    public void myCasesRowKeepsAllItsTagsAndRemovesTheOnePicked() throws Exception {
        taggedCases();
        // Here the dialogs are opened from My cases itself, whose first row is the case with
        // Urgent and Appeal.
        CaseListActivity cases = Robolectric.buildActivity(CaseListActivity.class).setup().get();
        RecyclerView list = list(cases);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        row(list, 0).itemView.findViewById(R.id.lin_tag).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Idling lets the dialog lay out, so the heights compared below are measured ones.
        ShadowLooper.idleMainLooper();
        // the text field's area is as tall as the field: no blank tag list under it
        ViewGroup field = dialog.findViewById(R.id.scrollView);
        assertEquals(field.getChildAt(0).getHeight(), field.getHeight());
        ((EditText) dialog.findViewById(R.id.et_tag)).setText("Review");
        dialog.findViewById(R.id.tv_save).performClick();
        // A tag added from My cases is appended after the row's existing tags.
        waitFor(() -> "Urgent, Appeal, Review".equals(text(list, 0, R.id.tv_taggedName)));

        row(list, 0).itemView.findViewById(R.id.lin_tag_remove).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);   // Appeal
        waitFor(() -> "Urgent, Review".equals(text(list, 0, R.id.tv_taggedName)));
        assertEquals("Tag removed successfully", ShadowToast.getTextOfLatestToast());
        // Only the picked tag goes, and the others keep their order on the server too.
        assertEquals("Urgent, Review", myCases().getJSONObject(0).getString("TaggedName"));
    }
}
