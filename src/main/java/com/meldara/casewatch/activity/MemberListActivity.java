package com.meldara.casewatch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.meldara.casewatch.R;
import com.meldara.casewatch.adapter.MemberAdapter;
import com.meldara.casewatch.api.ApiRequests;
import com.meldara.casewatch.api.ResponseParser;
import com.meldara.casewatch.api.SessionStore;
import com.meldara.casewatch.callback.IndexListener;
import com.meldara.casewatch.model.StatusResponse;
import com.meldara.casewatch.model.UserAccount;
import com.meldara.casewatch.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * MemberListActivity displays a list of members associated with the client.
 * It allows admin users to add new members and navigate to member details for editing.
 * Handles API call to fetch member list and shows loading indicators accordingly.
 */
public class MemberListActivity extends BaseActivity {

    MemberAdapter adapter;
    FloatingActionButton addMemberButton;           // FAB for adding a new member
    ProgressBar progressBar;                        // Progress indicator during API calls
    LinearLayout dataLayout;                        // Layout showing the list of members
    RecyclerView recyclerView;                      // RecyclerView to display members
    List<UserAccount> members = new ArrayList<>(); // Holds the list of fetched members

    /**
     * Called when the activity is first created.
     * Initializes UI components and RecyclerView with adapter.
     * If user is admin, FAB is shown for adding members.
     * Fetches the list of members from the server.
     *
     * @param savedInstanceState Bundle containing saved state of the activity
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_list);

        setupToolbar(AppUtils.getLabel("Index-1445"), true);

        dataLayout = findViewById(R.id.lin_data);
        addMemberButton = findViewById(R.id.fab_add_member);

        // Show FAB only if admin
        if (SessionStore.getAdminFlag().equalsIgnoreCase("1")) {
            addMemberButton.show();
        } else {
            addMemberButton.hide();
        }

        dataLayout.setVisibility(View.GONE); // Initially hide data layout
        progressBar = findViewById(R.id.progressBar);
        recyclerView = findViewById(R.id.recyclerViewCaseList);

        // Setup RecyclerView
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Initialize adapter with item click handler (opens member in edit mode)
        adapter = new MemberAdapter(MemberListActivity.this, members, new IndexListener() {
            @Override
            public void onIndexChanged(int position) {
                Intent intent = new Intent(MemberListActivity.this, AddEditMemberActivity.class);
                intent.putExtra("member", members.get(position));
                intent.putExtra("pos", position);
                intent.putExtra("isEdit", true);
                startActivityForResult(intent, 100);
                overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);
            }
        });

        recyclerView.setAdapter(adapter);

        // Load member list from API
        loadMembers();

        // Launch AddEditMemberActivity when FAB is clicked
        addMemberButton.setOnClickListener(view -> {
            Intent intent = new Intent(MemberListActivity.this, AddEditMemberActivity.class);
            intent.putExtra("isEdit", false);
            startActivityForResult(intent, 200);
            overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);
        });
    }

    /**
     * Makes an API call to fetch the list of members for the client.
     * Updates adapter with new data upon success.
     * Handles errors and API response states.
     */
    private void loadMembers() {
        ApiRequests.getClientMemberList(R.string.internet_connection_error_text, MemberListActivity.this, new com.loopj.android.http.JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                progressBar.setVisibility(View.VISIBLE); // Show loading spinner
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                System.out.println("jsonresponseOrder:" + throwable);
                progressBar.setVisibility(View.GONE); // Hide spinner on error
            }

            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject jsonresponse) {
                super.onSuccess(statusCode, headers, jsonresponse);
                System.out.println("jsonresponseChangePassword:" + jsonresponse);
                StatusResponse statusResponse = ResponseParser.parseStatusResponse(jsonresponse);

                progressBar.setVisibility(View.GONE); // Hide progress

                // Handle response based on status code
                switch (ResponseParser.toSortOrder(statusResponse.getStatus())) {
                    case 0:
                        dataLayout.setVisibility(View.VISIBLE);
                        List<UserAccount> orderModels = ResponseParser.parseUserAccountList(jsonresponse);
                        members.clear();
                        members.addAll(orderModels);
                        adapter.refresh(); // Refresh adapter data
                        break;
                    case 1:
                        Toast.makeText(MemberListActivity.this, statusResponse.getMessage(), Toast.LENGTH_LONG).show();
                        AppUtils.showAlert(MemberListActivity.this, statusResponse.getMessage());
                        break;
                }
            }
        });
    }

    /**
     * Handles result from AddEditMemberActivity.
     * If member added or updated successfully, refresh the list.
     *
     * @param requestCode Request code passed during activity launch
     * @param resultCode  Result code returned from child activity
     * @param data        Returned data from child activity
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Refresh member list if update or add operation succeeded
        if (requestCode == 100 && resultCode == RESULT_OK) {
            loadMembers();
        }
        if (requestCode == 200 && resultCode == RESULT_OK) {
            loadMembers();
        }
    }

    /**
     * Handles back navigation from the activity.
     * Performs default back navigation and applies custom transition.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.anim_back_enter, R.anim.anim_back_exit);
    }

    /**
     * Handles toolbar/menu item selection.
     * Currently handles only the Up/Home button to navigate back.
     *
     * @param item The menu item that was selected
     * @return true if handled, false otherwise
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed(); // Handle back arrow
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
