package com.meldara.casewatch;

import android.app.Dialog;
import android.view.View;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.meldara.casewatch.activity.AlertListActivity;
import com.meldara.casewatch.activity.SettingsListActivity;
import com.meldara.casewatch.api.SessionStore;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** Jobs 26 and 28: alert settings per case and the alert log. */
public class AlertTest extends ServerTestBase {

    @ClassRule
    public static final TestRule SPINNERS = CauseListTest.realSpinnerSelection();

    static void addScCase(String no) {
        System.out.println("ADD " + post("AddCaseCW", json("accesstoken", SessionStore.getToken(), "userid", SessionStore.getUserId(),
                "casetype", "1", "caseno", no, "caseyear", "2024", "diaryno", "", "court", "SC", "fileno", "", "benchid", "",
                "sideid", "", "courttitle", "", "stampreg", "", "iflag", "0", "districtid", "", "stateId", "")));
    }

    static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void alertSetForACaseIsListedAndDeleted() {
        signIn();
        loadWords();
        addScCase("77");
        SettingsListActivity activity = Robolectric.buildActivity(SettingsListActivity.class).setup().get();
        RecyclerView cases = activity.findViewById(R.id.recyclerViewCaseList);
        waitFor(() -> activity.caseList.size() == 1);
        row(cases, 0).findViewById(R.id.card_alert).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Spinner alertFor = dialog.findViewById(R.id.spinner_alert_for), type = dialog.findViewById(R.id.spinner_other_day),
                days = dialog.findViewById(R.id.spinner_day);
        waitFor(() -> alertFor.getAdapter() != null && type.getAdapter() != null && days.getAdapter() != null);
        alertFor.setSelection(1);
        type.setSelection(1);
        days.setSelection(2);
        ShadowLooper.idleMainLooper();
        dialog.findViewById(R.id.tv_save).performClick();
        waitFor(() -> !dialog.isShowing());
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
        row(cases, 0).findViewById(R.id.card_alert).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        again.findViewById(R.id.card_alert).performClick();
        RecyclerView alerts = again.findViewById(R.id.recyclerViewAlertList);
        waitFor(() -> activity.alertItems.size() == 1);
        System.out.println("ITEM " + activity.alertItems.get(0).getAlertOn());
        row(alerts, 0).findViewById(R.id.lin_delete).performClick();
        androidx.appcompat.app.AlertDialog confirm = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> activity.alertItems.isEmpty());
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
        System.out.println("ALERTS " + post("MySettingAlerts", json("accesstoken", SessionStore.getToken(), "caseid", "")));
    }

    @Test
    public void alertLogListsSentAlerts() {
        signIn();
        loadWords();
        java.util.Calendar day = CauseListTest.day(2);
        CauseListTest.addCase("51", "Ghosh vs Ghosh", day);
        System.out.println("SEND " + post("SendCalendarCaseAlert", json("accesstoken", SessionStore.getToken(), "Nexthearingdate", CauseListTest.mdy(day), "IsAdmin", "1")));
        AlertListActivity activity = Robolectric.buildActivity(AlertListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerViewCaseList);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        System.out.println("ROW " + ((android.widget.TextView) row(list, 0).findViewById(R.id.tv_text)).getText());
    }
}
