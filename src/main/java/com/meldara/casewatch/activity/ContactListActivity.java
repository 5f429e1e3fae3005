/*
 * Fetches a contact list from the server and shows it in a vertical RecyclerView, with add, edit
 * and delete actions. The contacts list backs the adapter: loadContacts clears and refills that
 * same list object and then notifies the adapter, so positions the adapter passes back index
 * straight into it. Add and edit open AddEditContactActivity for a result, and an OK result for
 * either request code starts a fresh fetch. A confirmed delete calls the server and, on success,
 * also refetches the list rather than removing the row locally.
 */
package com.meldara.casewatch.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.meldara.casewatch.R;
import com.meldara.casewatch.adapter.ContactListAdapter;
import com.meldara.casewatch.api.ApiRequests;
import com.meldara.casewatch.api.ResponseParser;
import com.meldara.casewatch.callback.PageSelectListener;
import com.meldara.casewatch.model.ApiResponse;
import com.meldara.casewatch.model.ContactInfo;
import com.meldara.casewatch.model.StatusResponse;
import com.meldara.casewatch.util.AppUtils;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ContactListActivity extends BaseActivity {

    LinearLayout dataLayout;
    ProgressBar progressBar;
    RecyclerView recyclerView;
    FloatingActionButton addButton;
    ContactListAdapter adapter;
    /**
     * Handed to the adapter at construction, then cleared and refilled in place by loadContacts
     * and never reassigned.
     */
    List<ContactInfo> contacts = new ArrayList<>();
    /**
     * Separate request codes let onActivityResult tell an add from an edit, though both lead to
     * the same refetch.
     */
    int addRequestCode = 100;
    int editRequestCode = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_list);

        setupToolbar(AppUtils.translate("Index-1146"), true);
        dataLayout = findViewById(R.id.lin_data);
        addButton = findViewById(R.id.fab_add_member);
        // The data area stays hidden until a fetch returns status 0, so after a failed or rejected
        // first request it never appears.
        dataLayout.setVisibility(View.GONE);
        progressBar = findViewById(R.id.progressBar);
        recyclerView = findViewById(R.id.recyclerViewCaseList);
        recyclerView.setLayoutManager(new LinearLayoutManager(ContactListActivity.this, RecyclerView.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter reports row actions through PageSelectListener: the 'previous' callback is
        // used here as edit and the 'next' callback as delete, each given the row's position in
        // contacts.
        adapter = new ContactListAdapter(ContactListActivity.this, contacts, new PageSelectListener() {
            @Override
            public void onPagePrevious(int pos) {
                // Passes the selected ContactInfo, its position and isEdit=true so the editor
                // opens with that contact; the result comes back under editRequestCode.
                Intent intent = new Intent(ContactListActivity.this, AddEditContactActivity.class);
                intent.putExtra("ContactList", contacts.get(pos));
                intent.putExtra("pos", pos);
                intent.putExtra("isEdit", true);
                startActivityForResult(intent, editRequestCode);
            }

            @Override
            public void onPageNext(int pos) {
                // we are using this method for delete action
                confirmDelete(contacts.get(pos));
            }

        });
        recyclerView.setAdapter(adapter);
        // The first fetch runs once per creation; later fetches come only from onActivityResult
        // and from successful deletes.
        loadContacts();

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ContactListActivity.this, AddEditContactActivity.class);
                // isEdit=false with no contact extra tells the editor to start empty; the result
                // comes back under addRequestCode.
                intent.putExtra("isEdit", false);
                startActivityForResult(intent, addRequestCode);
                overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);
            }

        });


    }

    private void loadContacts() {
        // The progress bar is shown in onStart and hidden in both onFailure and onSuccess, so it clears whichever
        // way the request ends.
        ApiRequests.getContactList(R.string.internet_connection_error_text,ContactListActivity.this , new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                System.out.println("jsonresponseOrder:" + throwable);
                progressBar.setVisibility(View.GONE);

            }

            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                System.out.println("jsonresponseChangePassword:" + response);
                StatusResponse mStatus = ResponseParser.parseStatusResponse(response);
                progressBar.setVisibility(View.GONE);
                // ResponseParser.toSortOrder turns the status into an int: 0 is success and
                // replaces the list, 1 shows the server message as both a toast and an alert, and
                // any other value only hides the progress bar.
                int status = ResponseParser.toSortOrder(mStatus.getStatus());
                switch (status) {
                    case 0:
                        dataLayout.setVisibility(View.VISIBLE);
                        List<ContactInfo> data = ResponseParser.parseContactInfoList(response);
                        // Clearing before addAll replaces the rows instead of appending, so
                        // refetches after an edit or delete don't duplicate entries.
                        contacts.clear();
                        contacts.addAll(data);
                        adapter.notifyDataSetChanged();

                        break;
                    case 1:
                        Toast.makeText(ContactListActivity.this, mStatus.getMessage(), Toast.LENGTH_LONG).show();

                        AppUtils.showAlert(ContactListActivity.this, mStatus.getMessage());
                        break;
                }
            }

        });
    }

    /**
     * Non-cancelable, so the dialog closes only through its two buttons, and only the positive one
     * sends the delete.
     */
    public void confirmDelete(ContactInfo contact) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(ContactListActivity.this);
        dialog.setTitle(AppUtils.translate("Index-1432"));
        dialog.setMessage(AppUtils.translate("Index-1433"));
        dialog.setCancelable(false);
        dialog.setPositiveButton(AppUtils.translate("Index-1399"), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                deleteContact(contact.getId());
            }
        });
        dialog.setNegativeButton(AppUtils.translate("Index-1400"), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog alert = dialog.create();
        alert.show();
    }

    /**
     * Uses the same start and failure progress handling as loadContacts. On status 0 the list is
     * fetched again from the server instead of dropping the row locally, so the shown list matches
     * the server after each delete.
     */
    private void deleteContact(String id) {
        ApiRequests.deleteContact(R.string.internet_connection_error_text,ContactListActivity.this ,id, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                System.out.println("jsonresponseOrder:" + throwable);
                progressBar.setVisibility(View.GONE);

            }

            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                System.out.println("jsonresponseChangePassword:" + response);
                ApiResponse mStatus = ResponseParser.parseApiResponse(response);
                progressBar.setVisibility(View.GONE);
                int status = ResponseParser.toSortOrder(mStatus.getStatus());
                switch (status) {
                    case 0:

                        loadContacts();
                        break;
                    case 1:
                        Toast.makeText(ContactListActivity.this, mStatus.getMessage(), Toast.LENGTH_LONG).show();

                        AppUtils.showAlert(ContactListActivity.this, mStatus.getMessage());
                        break;
                }
            }

        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // The toolbar's up arrow goes through onBackPressed so it gets the same back animation as
        // the system back key.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super.onBackPressed so the custom animation replaces the default one for
        // the finishing transition.
        overridePendingTransition(R.anim.anim_back_enter, R.anim.anim_back_exit);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and other request codes are ignored; an OK from either add or edit
        // refetches the whole list.
        if (resultCode == Activity.RESULT_OK && (requestCode == addRequestCode || requestCode == editRequestCode)) {
            loadContacts();

        }

    }
}
