/*
 * Shows one case's details for the id given in the "caseId" intent extra. onCreate binds every
 * view and hides the details card, then loadCaseDetails asks the server for that case. When the
 * status is success, the first entry of the parsed list goes through bindDetails and the card
 * becomes visible. If the extra is absent, no request is sent and the card stays hidden. The
 * toolbar up arrow and the back key both close the screen with the back animation.
 */
package com.meldara.casewatch.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.meldara.casewatch.R;
import com.meldara.casewatch.api.ApiRequests;
import com.meldara.casewatch.api.ResponseParser;
import com.meldara.casewatch.model.AppealDetail;
import com.meldara.casewatch.model.StatusResponse;
import com.meldara.casewatch.util.AppUtils;

import java.util.List;

import org.json.JSONObject;

public class SuggestedCaseDetailsActivity extends BaseActivity {
    Toolbar toolbar;
    TextView counselsText, appResText, appealNoText, caseNoText, caseYearText, courtText,districtText;
    ProgressBar progressBar;
    CardView dataCard;
    LinearLayout detailsLayout;
    /**
     * Stays "" unless the intent carries the extra.
     */
    String caseId = "";
    /**
     * Holds the first entry of the last successful response.
     */
    AppealDetail caseDetails;
    LinearLayout counselsLayout,appResLayout,appealLayout,caseNoLayout,caseYearLayout,courtLayout,districtLayout;

    /**
     * The handler callbacks touch progressBar, detailsLayout and dataCard, so those must already
     * be bound. onCreate binds them before it calls this.
     */
    private void loadCaseDetails(String caseId) {
        ApiRequests.getCounselSuggestedCaseDetails(R.string.internet_connection_error_text, SuggestedCaseDetailsActivity.this,caseId, new com.loopj.android.http.JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                System.out.println("jsonresponseOrder:" + throwable);
                // A failed request only hides the spinner. On the first load the card therefore
                // stays hidden.
                progressBar.setVisibility(View.GONE);

            }

            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                System.out.println("jsonresponseChangePassword:" + response);
                StatusResponse statusResponse = ResponseParser.parseStatusResponse(response);

                progressBar.setVisibility(View.GONE);
                // Status 0 shows the data and status 1 toasts the server message. Any other code
                // only leaves the spinner hidden.
                int resultCode = ResponseParser.toSortOrder(statusResponse.getStatus());
                if (resultCode == 0) {
                    List<AppealDetail> caseDetailsList = ResponseParser.parseAppealDetailList(response);
                    // A null or empty list keeps the details hidden. When the server sends several
                    // entries, only index 0 is used.
                    if (caseDetailsList == null || caseDetailsList.size() == 0)
                        detailsLayout.setVisibility(View.GONE);
                    else
                    {
                        caseDetails = caseDetailsList.get(0);

                        detailsLayout.setVisibility(View.VISIBLE);
                        dataCard.setVisibility(View.VISIBLE);
                        bindDetails(caseDetails);
                    }
                }
                else
                {
                    if (resultCode == 1) {

                        Toast.makeText(SuggestedCaseDetailsActivity.this, statusResponse.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }

            }
        });
    }

    /**
     * Each field goes to AppUtils.setTextOrHide together with its text view and its enclosing row,
     * and the seven calls do not depend on each other. All of these views must be bound first, as
     * onCreate does.
     */
    public void bindDetails(AppealDetail caseDetails){
        AppUtils.setTextOrHide(caseDetails.getCounsels(),counselsText,counselsLayout);
        AppUtils.setTextOrHide(caseDetails.getAppres(),appResText,appResLayout);
        AppUtils.setTextOrHide(caseDetails.getAppealNo(),appealNoText,appealLayout);
        AppUtils.setTextOrHide(caseDetails.getvCaseNo(),caseNoText,caseNoLayout);
        AppUtils.setTextOrHide(caseDetails.getvCaseYear(),caseYearText,caseYearLayout);
        AppUtils.setTextOrHide(caseDetails.getvCourt(),courtText,courtLayout);
        AppUtils.setTextOrHide(caseDetails.getvDistrict(),districtText,districtLayout);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super so the back animation applies to this screen's closing transition.
        overridePendingTransition(R.anim.anim_back_enter, R.anim.anim_back_exit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggested_case_details_new);
        // The title is a label looked up by key, and true turns on the up arrow that
        // onOptionsItemSelected handles.
        setupToolbar(AppUtils.getLabel("Index-908"),true);
        progressBar = (ProgressBar)findViewById(R.id.progressBar);
        dataCard = (CardView) findViewById(R.id.card_data);
        detailsLayout = (LinearLayout)findViewById(R.id.lin_data);
        // Kept hidden until a successful response supplies data.
        detailsLayout.setVisibility(View.GONE);
        dataCard.setVisibility(View.GONE);
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        counselsText = (TextView)findViewById(R.id.tv_counsels);
        appResText = (TextView)findViewById(R.id.tv_app_res);
        appealNoText = (TextView)findViewById(R.id.tv_appeal_no);
        caseNoText = (TextView)findViewById(R.id.tv_case_no);
        caseYearText = (TextView)findViewById(R.id.tv_case_year);
        courtText = (TextView)findViewById(R.id.tv_court);
        courtText = (TextView)findViewById(R.id.tv_court);
        counselsLayout = (LinearLayout)findViewById(R.id.lin_counsels);
        appResLayout = (LinearLayout)findViewById(R.id.lin_app_res);
        appealLayout = (LinearLayout)findViewById(R.id.lin_appeal_no);
        caseNoLayout = (LinearLayout)findViewById(R.id.lin_case_no);
        caseYearLayout = (LinearLayout)findViewById(R.id.lin_case_year);
        courtLayout = (LinearLayout)findViewById(R.id.lin_court);
        districtText = (TextView)findViewById(R.id.tv_district);
        districtLayout = (LinearLayout)findViewById(R.id.lin_district);

        toolbar.inflateMenu(R.menu.menu_case_details);
        // The request is made only when the extra is present. Otherwise caseId keeps its ""
        // default and nothing is fetched.
        if(getIntent().hasExtra("caseId"))
        {
            caseId = getIntent().getStringExtra("caseId");
            loadCaseDetails(caseId);
        }

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow is sent through onBackPressed so it gets the same back animation as the
            // back key.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
