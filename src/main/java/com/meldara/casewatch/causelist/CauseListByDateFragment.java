/*
 * Shows a court cause list for one chosen date, fetched page by page from the server and
 * optionally saved in bulk to the local database. The date picker and radio group set
 * formattedDate and courtFlag; the search button, search view, scroll listener and date-change
 * receiver all call fetchCauseList, which picks the tribunal or general endpoint and hands each
 * successful reply to handleResponse. handleResponse fills or extends the adapter, advances
 * pageNumber and reopens the hasMorePages gate, or stores the list when the request was a
 * download. pageNumber, searchQuery, searching and progressDialog are shared state that callers
 * set before fetching.
 */
package com.meldara.casewatch.causelist;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meldara.casewatch.R;
import com.meldara.casewatch.adapter.CauseListAdapter2;
import com.meldara.casewatch.api.ApiRequests;
import com.meldara.casewatch.api.ResponseParser;
import com.meldara.casewatch.api.SessionStore;
import com.meldara.casewatch.database.CaseWatchDatabase;
import com.meldara.casewatch.callback.TopicListener;
import com.meldara.casewatch.model.StatusResponse;
import com.meldara.casewatch.model.CauseListItem;
import com.meldara.casewatch.util.AppUtils;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class CauseListByDateFragment extends BaseFragment
{
    private View rootView;
    /**
     * progressBar marks list requests; downloadProgressBar takes the place of downloadButton while
     * a download runs.
     */
    ProgressBar progressBar, downloadProgressBar;
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    /**
     * Gate for scroll paging. It is cleared before each next-page request and set again when a
     * page returns items or a next-page request fails, so repeated scroll events start one request.
     */
    private boolean hasMorePages;
    CauseListAdapter2 adapter;
    TextView searchButton, downloadButton;
    RadioButton yesRadio, noRadio, tribunalsRadio, selectedRadio;
    private RadioGroup radioGroup;
    CardView calendarCard;
    EditText dateEditText;
    Calendar calendar;
    Dialog viewMoreDialog;
    ProgressDialog progressDialog;
    SearchView searchView;
    /**
     * Refreshed on each downward scroll: firstVisibleItem receives the attached child count and
     * visibleItemCount the first visible position; only their sum is used.
     */
    private int firstVisibleItem;
    private int visibleItemCount;
    private int totalItemCount;
    /**
     * Handed to the adapter at construction; the radio listener clears this list directly.
     */
    public List<CauseListItem> causeList = new ArrayList<>();
    /**
     * formattedDate is the MM/dd/yyyy date sent with every request, displayDate the dd MMM yyyy
     * label used when saving, and dateText the last text read by validateDate. pageSize is the
     * list page size as a string; downloads pass 500 instead. courtFlag starts at 1, the value the
     * radio listener gives the first choice.
     */
    String formattedDate = "", displayDate = "", dateText = "", searchQuery = "", pageSize = "10",
            courtFlag = "1";
    /**
     * Page to request next; set to 1 before a fresh load and incremented by handleResponse after
     * each page with items, so it stays one past the last page shown.
     */
    int pageNumber;

    /**
     * Uses the current time, not the picked date, so a download is labelled with the day it was
     * saved. DateFormat.format accepts the boxed millisecond count as a Number.
     */
    private void updateDisplayDate() {
        String formatDate = "dd MMM yyyy";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(formatDate, Locale.US);
        Date todayDate = new Date();
        Long timestamp = todayDate.getTime();
        this.displayDate = simpleDateFormat.format(timestamp);
    }

    /**
     * Starts one request and returns at once; results arrive on the handler callbacks. pageNo is
     * sent to the server, but handleResponse reads the pageNumber field, so callers set pageNumber
     * to match before calling.
     */
    private void fetchCauseList(final String courtFlaq, final String strDate, final String pagesize, final boolean isDownload, final int pageNo) {
        // A download is always unfiltered. The field keeps the query for later page requests.
        String query = isDownload ? "" : this.searchQuery;
        // Only courtFlag 4 goes to the tribunal endpoint; every other value uses the general
        // endpoint with the same handling.
        boolean isTribunal = courtFlaq.equalsIgnoreCase("4");

        if (isTribunal) {
            ApiRequests.getDailyTribunalCauselist(R.string.internet_connection_error_text, this.activity, query, pageNo, courtFlaq, strDate, pagesize, new com.loopj.android.http.JsonHttpResponseHandler() {
                // Shows the indicator matching the request kind; the matching failure or success
                // path hides it again.
                @Override
                public void onStart() {
                    super.onStart();
                    if (isDownload) {
                        CauseListByDateFragment.this.downloadButton.setVisibility(View.GONE);
                        CauseListByDateFragment.this.downloadProgressBar.setVisibility(View.VISIBLE);
                    } else {
                        CauseListByDateFragment.this.progressBar.setVisibility(View.VISIBLE);
                    }
                }

                // Restores the indicators and closes the search dialog. A failed next page reopens
                // paging; the list and pageNumber stay as they were.
                public void onFailure(int s1, cz.msebera.android.httpclient.Header[] headers1, String string, Throwable throwable) {
                    super.onFailure(s1, headers1, string, throwable);
                    System.out.println("jsonresponseOrder:" + throwable);
                    if (isDownload) {
                        CauseListByDateFragment.this.downloadButton.setVisibility(View.VISIBLE);
                        CauseListByDateFragment.this.downloadProgressBar.setVisibility(View.GONE);
                    } else {
                        CauseListByDateFragment.this.progressBar.setVisibility(View.GONE);
                        if (pageNo > 1)
                            CauseListByDateFragment.this.hasMorePages = true;
                    }
                    if (CauseListByDateFragment.this.progressDialog != null && CauseListByDateFragment.this.progressDialog.isShowing()) {
                        CauseListByDateFragment.this.progressDialog.dismiss();
                    }
                }

                // Status-level errors in the reply are handled in handleResponse, not here.
                public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);

                    System.out.println("jsonresponseChangePassword:" + response);
                    CauseListByDateFragment.this.handleResponse(response, courtFlaq, strDate, pagesize, isDownload);
                }
            });
        } else {
            // General endpoint; its callbacks mirror the tribunal branch above.
            ApiRequests.getDailyCauselist(R.string.internet_connection_error_text, this.activity, query, pageNo, courtFlaq, strDate, pagesize, new com.loopj.android.http.JsonHttpResponseHandler() {
                @Override
                public void onStart() {
                    super.onStart();
                    if (isDownload) {
                        CauseListByDateFragment.this.downloadButton.setVisibility(View.GONE);
                        CauseListByDateFragment.this.downloadProgressBar.setVisibility(View.VISIBLE);
                    } else {
                        CauseListByDateFragment.this.progressBar.setVisibility(View.VISIBLE);
                    }

                }

                public void onFailure(int s1, cz.msebera.android.httpclient.Header[] headers1, String string, Throwable throwable) {
                    super.onFailure(s1, headers1, string, throwable);
                    System.out.println("jsonresponseOrder:" + throwable);
                    if (isDownload) {
                        CauseListByDateFragment.this.downloadButton.setVisibility(View.VISIBLE);
                        CauseListByDateFragment.this.downloadProgressBar.setVisibility(View.GONE);
                    } else {
                        CauseListByDateFragment.this.progressBar.setVisibility(View.GONE);
                        if (pageNo > 1)
                            CauseListByDateFragment.this.hasMorePages = true;
                    }
                    if (CauseListByDateFragment.this.progressDialog != null && CauseListByDateFragment.this.progressDialog.isShowing()) {
                        CauseListByDateFragment.this.progressDialog.dismiss();
                    }
                }

                public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);

                    System.out.println("jsonresponseChangePassword:" + response);
                    CauseListByDateFragment.this.handleResponse(response, courtFlaq, strDate, pagesize, isDownload);
                }
            });
        }

    }

    /**
     * Writes the calendar's date twice: as MMM dd, yyyy text in the field the user sees, and as
     * MM/dd/yyyy in formattedDate, which every request sends. Call it after any change to calendar
     * so the two agree.
     */
    private void updateDateField() {
        SimpleDateFormat simpleDateformat = new SimpleDateFormat("MMM dd, yyyy", Locale.US);
        SimpleDateFormat simpleDateformat2 = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        this.dateEditText.setText(simpleDateformat.format(this.calendar.getTime()));
        this.formattedDate = simpleDateformat2.format(this.calendar.getTime());
    }

    /**
     * The numeric fields are Calendar.YEAR, MONTH and DAY_OF_MONTH; monthOfYear is zero-based like
     * Calendar.MONTH, so it is stored unchanged. Picking a date does not fetch; the user must
     * press search.
     */
    DatePickerDialog.OnDateSetListener dateSetListener =
            new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    CauseListByDateFragment.this.calendar.set(1, year);
                    CauseListByDateFragment.this.calendar.set(2, monthOfYear);
                    CauseListByDateFragment.this.calendar.set(5, dayOfMonth);
                    CauseListByDateFragment.this.updateDateField();
                }
            };

    /**
     * Checks only the visible text: empty, or equal to a fixed label, fails and marks the field
     * with an error. formattedDate is not re-derived here.
     */
    private boolean validateDate() {
        this.dateText = this.dateEditText.getText().toString();
        if (this.dateText.isEmpty() || this.dateText.equalsIgnoreCase(AppUtils.getLabel("Index-79"))) {
            this.dateEditText.setError(AppUtils.getLabel("Index-1457"));
            return false;
        }

        return true;
    }


    /**
     * Moves the screen to the current date and reloads page 1 without a query, going through the
     * search button so validateDate still applies. It needs onCreateView to have run, since it
     * uses the date field and search button.
     */
    public BroadcastReceiver dateChangeReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            CauseListByDateFragment.this.calendar = Calendar.getInstance();
            CauseListByDateFragment.this.pageNumber = 1;
            CauseListByDateFragment.this.searchQuery = "";
            CauseListByDateFragment.this.updateDateField();
            CauseListByDateFragment.this.searchButton.performClick();
        }
    };

    /**
     * True while a user query drives paging, which makes scroll paging show a blocking dialog. Set
     * on submit and cleared in handleResponse only once searchQuery is empty.
     */
    boolean searching = false;
    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume; unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        this.activity.unregisterReceiver(this.dateChangeReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only while resumed, so broadcasts sent while the fragment is in the
        // background are not received.
        this.activity.registerReceiver(this.dateChangeReceiver, new IntentFilter("0"));
    }


    /**
     * Does nothing for a null or empty list or when the fragment no longer has a context. Saves
     * under the current user, the court flag, the displayDate label and the current time, then
     * confirms with a toast.
     */
    public void saveCauseList(List<CauseListItem> allCaseList, String caseFlag) {
        if (allCaseList != null && allCaseList.size() > 0) {
            Log.e("tv_download: ", "allCaseList size" + allCaseList.size() + " Courtflag: " + caseFlag);
            Context context = getContext();
            if (context == null)
                return;
            CaseWatchDatabase caseWatchDatabase = new CaseWatchDatabase(context);
            caseWatchDatabase.saveCauseLists(SessionStore.getUserId(), caseFlag, allCaseList, this.displayDate, System.currentTimeMillis());
            Toast.makeText(context, context.getString(R.string.txt_causelist_stored_successfully), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Runs for every successful HTTP reply. It first restores the indicators and dismisses the
     * dialog whatever the status, then branches on the mapped status: 0 carries list data, 1 is
     * shown as an error and passed to AppUtils.handleFailure, and any other value changes nothing
     * more.
     */
    public void handleResponse(JSONObject response, String courtFlaq, String strDate, String pagesize, boolean isDownload) {
        StatusResponse statusResponse = ResponseParser.parseStatusResponse(response);
        if (isDownload) {
            CauseListByDateFragment.this.downloadButton.setVisibility(View.VISIBLE);
            CauseListByDateFragment.this.downloadProgressBar.setVisibility(View.GONE);
        } else {
            CauseListByDateFragment.this.progressBar.setVisibility(View.GONE);
        }
        // Only reset once the query is empty, which happens after a close or a clear.
        if (this.searchQuery.isEmpty()) {
            this.searching = false;
        }

        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        int statusCode = ResponseParser.toSortOrder(statusResponse.getStatus());
        switch (statusCode) {
            case 0:
                List<CauseListItem> causeObjList = ResponseParser.parseCauseListItemList(response);
                // A download never touches the adapter, pageNumber or the paging gate.
                if (isDownload) {
                    saveCauseList(causeObjList, courtFlaq);
                    break;
                }

                // Example: page 1 returns 10 items, so the list is replaced and pageNumber becomes
                // 2; a scroll then asks for page 2, whose 10 items are appended, and pageNumber
                // becomes 3.
                if (causeObjList.size() != 0) {
                    if (this.pageNumber == 1) {
                        this.adapter.replaceItems(causeObjList);
                    } else {
                        this.adapter.addItems(causeObjList);
                    }
                    this.pageNumber++;
                    this.hasMorePages = true;
                    break;
                }

                // An empty reply closes paging. On page 1 the list is also emptied and the user
                // told; on a later page the shown rows stay, e.g. an empty page 3 leaves 20 rows
                // and pageNumber at 3.
                if (this.pageNumber == 1) {
                    Toast.makeText(this.activity, AppUtils.getLabel("Index-1395"), Toast.LENGTH_SHORT).show();
                    this.adapter.replaceItems(causeObjList);
                }
                this.hasMorePages = false;
                break;

            case 1:
                Toast.makeText(this.activity, statusResponse.getMessage(), Toast.LENGTH_LONG).show();
                AppUtils.handleFailure(this.activity, statusResponse.getMessage());
                break;
        }
    }

    /**
     * Builds a new dialog on each call and renders the item's detail as HTML in a WebView. It
     * cannot be cancelled by back or an outside touch, so the close icon is its only way out; a
     * zero-colour background makes the window transparent so the layout's own shape shows.
     */
    public void showCauseDetail(CauseListItem causeListItem) {
        this.viewMoreDialog = new Dialog(this.activity);
        this.viewMoreDialog.requestWindowFeature(1);
        this.viewMoreDialog.setCancelable(false);
        this.viewMoreDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        this.viewMoreDialog.setContentView(R.layout.dialog_view_more_cause);
        WebView webView2 = this.viewMoreDialog.findViewById(R.id.webview);
        ImageView ivClose = this.viewMoreDialog.findViewById(R.id.iv_close);
        AppUtils.loadHtml(causeListItem.getCauselistDetail(), webView2);
        ivClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Hides the keyboard first, using whichever view in the dialog has focus.
                AppUtils.hideKeyboard(CauseListByDateFragment.this.activity, CauseListByDateFragment.this.viewMoreDialog.getCurrentFocus());
                if (CauseListByDateFragment.this.viewMoreDialog != null && CauseListByDateFragment.this.viewMoreDialog.isShowing())
                {
                    CauseListByDateFragment.this.viewMoreDialog.dismiss();
                }
            }
        });
        if (this.viewMoreDialog != null && !this.viewMoreDialog.isShowing()) {
            this.viewMoreDialog.show();
        }

    }

    /**
     * Builds the search action each time the menu is created, restyling the SearchView and wiring
     * its listeners. Each of the three search listeners sets pageNumber to 1 before fetching, so
     * every search starts from the first page.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_cause_list, menu);
        MenuItem menuItem = menu.findItem(R.id.action_search);
        View view = menuItem.getActionView();
        this.searchView = (SearchView) view;
        this.searchView.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        EditText searchEditText = this.searchView.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(getResources().getColor(R.color.colorBlack));
        searchEditText.setHintTextColor(getResources().getColor(R.color.colorUnSelect));
        ImageView imageView = this.searchView.findViewById(R.id.search_close_btn);
        imageView.setImageResource(R.drawable.ic_close);
        // Takes the place of the SearchView's own clear handling: it empties the text, drops the
        // query and reloads page 1 unfiltered.
        imageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                searchEditText.setText("");
                CauseListByDateFragment.this.pageNumber = 1;
                CauseListByDateFragment.this.searchQuery = "";
                // statusCallCase is the page number passed to fetchCauseList.
                int statusCallCase = 1;
                CauseListByDateFragment.this.fetchCauseList(CauseListByDateFragment.this.courtFlag, CauseListByDateFragment.this.formattedDate, CauseListByDateFragment.this.pageSize, false, statusCallCase);
            }
        });
        // Returning true tells the SearchView the close was handled, so its default close handling
        // is skipped.
        this.searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            public boolean onClose() {
                CauseListByDateFragment.this.pageNumber = 1;
                CauseListByDateFragment.this.searchQuery = "";
                int statusCallCase = 1;
                CauseListByDateFragment.this.fetchCauseList(CauseListByDateFragment.this.courtFlag, CauseListByDateFragment.this.formattedDate, CauseListByDateFragment.this.pageSize, false, statusCallCase);
                return true;
            }

        });
        searchEditText.setHint(AppUtils.getLabel("Index-1403"));
        searchEditText.setCursorVisible(true);
        // set the cursor drawable of the search field through reflection
        try {
            // Reaches into a private TextView field; if that fails the exception is swallowed and
            // the default cursor stays.
            Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            f.set(searchEditText, Integer.valueOf(R.drawable.app_search_curser));
        } catch (Exception exception) {
        }

        this.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            public boolean onQueryTextSubmit(String s) {
                // Empty submissions are ignored. Returning false lets the SearchView also run its
                // default submit handling.
                if (!s.isEmpty()) {
                    CauseListByDateFragment.this.searchQuery = s;
                    CauseListByDateFragment.this.pageNumber = 1;
                    CauseListByDateFragment.this.searching = true;

                    // Each search sent opens a non-cancelable dialog, which is dismissed by either
                    // request callback.
                    CauseListByDateFragment.this.progressDialog = new ProgressDialog(CauseListByDateFragment.this.activity);
                    CauseListByDateFragment.this.progressDialog.setMessage(AppUtils.getLabel("Index-1394"));
                    CauseListByDateFragment.this.progressDialog.setCancelable(false);
                    // Without a network the dialog stays hidden, but fetchCauseList is still
                    // called.
                    if (ApiRequests.isNetworkAvailable(CauseListByDateFragment.this.activity)) {
                        CauseListByDateFragment.this.progressDialog.show();
                    }
                    CauseListByDateFragment.this.fetchCauseList(CauseListByDateFragment.this.courtFlag, CauseListByDateFragment.this.formattedDate, CauseListByDateFragment.this.pageSize, false, CauseListByDateFragment.this.pageNumber);
                }
                return false;
            }

            public boolean onQueryTextChange(String s) {
                return false;
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Wires the screen in order: views, date and radio controls, the list with its scroll
        // paging, then the buttons. It ends by setting today's date and clicking search, which
        // needs the adapter and listeners already in place because handleResponse writes to the
        // adapter.
        this.rootView = inflater.inflate(R.layout.fragment_cause_list_by_date, container, false);
        this.calendar = Calendar.getInstance();
        this.searchButton = rootView.findViewById(R.id.tv_search);
        this.downloadButton = rootView.findViewById(R.id.tv_download);
        this.dateEditText = rootView.findViewById(R.id.et_date);
        // The date field takes no typing; a tap goes to the calendar card, which is looked up a
        // few lines later but only read when the tap happens.
        AppUtils.disableInput(this.dateEditText);
        this.dateEditText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CauseListByDateFragment.this.calendarCard.performClick();
            }
        });
        this.progressBar = rootView.findViewById(R.id.progressBar);
        this.downloadProgressBar = rootView.findViewById(R.id.progress_download);
        this.recyclerView = rootView.findViewById(R.id.recyclerViewCaseList);
        this.calendarCard = rootView.findViewById(R.id.card_calender);
        this.radioGroup = rootView.findViewById(R.id.radio);
        this.yesRadio = rootView.findViewById(R.id.radioYes);
        this.yesRadio.setText(AppUtils.getLabel("Index-1942"));
        this.tribunalsRadio = rootView.findViewById(R.id.radioTribunals);
        this.tribunalsRadio.setText(AppUtils.getLabel("Index-512"));
        this.noRadio = rootView.findViewById(R.id.radioNo);
        this.noRadio.setText(AppUtils.getLabel("Index-511"));

        this.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // find which radio button is selected
                checkedId = CauseListByDateFragment.this.radioGroup.getCheckedRadioButtonId();
                CauseListByDateFragment.this.selectedRadio = rootView.findViewById(checkedId);

                // The label text chooses the flag, so the mapping relies on AppUtils.getLabel
                // returning the same strings set on the buttons above; a label matching none keeps
                // the previous flag.
                String selectedBtnText = (String) CauseListByDateFragment.this.selectedRadio.getText();

                if (selectedBtnText.equalsIgnoreCase(AppUtils.getLabel("Index-1942"))) {
                    CauseListByDateFragment.this.courtFlag = "1";
                } else if (selectedBtnText.equalsIgnoreCase(AppUtils.getLabel("Index-512"))) {
                    CauseListByDateFragment.this.courtFlag = "4";
                } else if (selectedBtnText.equalsIgnoreCase(AppUtils.getLabel("Index-511"))) {
                    CauseListByDateFragment.this.courtFlag = "3";
                }

                // Changing court only empties the list; nothing is fetched until search is pressed
                // or the list scrolls, and pageNumber keeps its value.
                if (CauseListByDateFragment.this.adapter != null) {
                    CauseListByDateFragment.this.causeList.clear();
                    CauseListByDateFragment.this.adapter.notifyDataSetChanged();
                }

            }
        });
        this.calendarCard.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Opens at the calendar's current date, so the picker shows the last chosen day.
                DatePickerDialog pickerDialog = new DatePickerDialog(CauseListByDateFragment.this.activity, CauseListByDateFragment.this.dateSetListener, CauseListByDateFragment.this.calendar
                        .get(1), CauseListByDateFragment.this.calendar
                        .get(2), CauseListByDateFragment.this.calendar
                        .get(5));
                pickerDialog.show();
            }
        });
        // vertical list
        this.layoutManager = new LinearLayoutManager(CauseListByDateFragment.this.activity, 1, false);
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.adapter = new CauseListAdapter2(this.activity, this.causeList, new TopicListener() {
            public void onTopicChanged(CauseListItem causeListItem) {
                CauseListByDateFragment.this.showCauseDetail(causeListItem);
            }

        });

        // load the next page when the list is scrolled to its end
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Example: 10 items, 6 attached children and first visible position 4 give 6 + 4
                // >= 10, so the next page is requested. Only downward scrolls are checked.
                if (dy > 0 && CauseListByDateFragment.this.layoutManager != null) {
                    CauseListByDateFragment.this.firstVisibleItem = CauseListByDateFragment.this.layoutManager.getChildCount();
                    CauseListByDateFragment.this.totalItemCount = CauseListByDateFragment.this.layoutManager.getItemCount();
                    CauseListByDateFragment.this.visibleItemCount = CauseListByDateFragment.this.layoutManager.findFirstVisibleItemPosition();
                    if (CauseListByDateFragment.this.hasMorePages && CauseListByDateFragment.this.firstVisibleItem + CauseListByDateFragment.this.visibleItemCount >= CauseListByDateFragment.this.totalItemCount) {
                        CauseListByDateFragment.this.hasMorePages = false;
                        // Paging inside a search blocks the screen with a dialog, as on submit;
                        // plain paging shows only the progress bar.
                        if (CauseListByDateFragment.this.searching) {
                            CauseListByDateFragment.this.progressDialog = new ProgressDialog(CauseListByDateFragment.this.activity);
                            CauseListByDateFragment.this.progressDialog.setMessage(AppUtils.getLabel("Index-1394"));
                            CauseListByDateFragment.this.progressDialog.setCancelable(false);
                            if (ApiRequests.isNetworkAvailable(CauseListByDateFragment.this.activity)) {
                                CauseListByDateFragment.this.progressDialog.show();
                            }
                        }
                        CauseListByDateFragment.this.fetchCauseList(CauseListByDateFragment.this.courtFlag, CauseListByDateFragment.this.formattedDate, CauseListByDateFragment.this.pageSize, false, CauseListByDateFragment.this.pageNumber);
                    }
                }
            }
        });
        this.recyclerView.setAdapter(this.adapter);

        this.searchButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (CauseListByDateFragment.this.validateDate()) {
                    CauseListByDateFragment.this.pageNumber = 1;
                    CauseListByDateFragment.this.fetchCauseList(CauseListByDateFragment.this.courtFlag, CauseListByDateFragment.this.formattedDate, CauseListByDateFragment.this.pageSize, false, 1);
                }
            }
        });
        this.downloadButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CauseListByDateFragment.this.updateDisplayDate();
                // Downloads page 1 with a page size of 500 and no query for the current court and
                // date, and stores the result instead of showing it; rows beyond the first 500 are
                // not requested.
                CauseListByDateFragment.this.fetchCauseList(CauseListByDateFragment.this.courtFlag, CauseListByDateFragment.this.formattedDate, "500", true, 1);
            }
        });
        // Needed for onCreateOptionsMenu to be called and the search action to appear.
        setHasOptionsMenu(true);
        // Resets to the current time so the date field and the first load start at today.
        this.calendar = Calendar.getInstance();
        updateDateField();
        this.searchButton.performClick();
        return this.rootView;
    }
}
