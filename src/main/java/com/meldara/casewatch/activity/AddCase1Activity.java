/*
 * Lets the user pick a court for a new case, either by typing a CNR number or by walking down a
 * chain of dropdowns filled from the server, and then hands off to a screen for that court.
 * loadCourtTypes fills the first spinner. Each spinner's selection listener stores codes in the
 * shared string fields and, where another level follows, calls the next load method. That method's
 * success handler builds a list headed by a placeholder entry, sets an adapter and attaches the
 * next listener. The Next button reads those shared fields to choose and start a child activity
 * for a result, and a RESULT_OK from any child closes this screen with RESULT_OK as well. When a
 * suggested case comes in the intent, one-shot flags make each level jump to the suggested value
 * the first time its placeholder is shown.
 */
package com.meldara.casewatch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.meldara.casewatch.R;
import com.meldara.casewatch.adapter.CourtComplexSpinnerAdapter;
import com.meldara.casewatch.adapter.CourtNameSpinnerAdapter;
import com.meldara.casewatch.adapter.CourtSpinnerAdapter2;
import com.meldara.casewatch.adapter.CourtSpinnerAdapter3;
import com.meldara.casewatch.adapter.EstablishmentSpinnerAdapter;
import com.meldara.casewatch.api.ApiRequests;
import com.meldara.casewatch.api.ResponseParser;
import com.meldara.casewatch.customView.CustomTextInputLayout;
import com.meldara.casewatch.customspinner.SearchableSpinner;
import com.meldara.casewatch.model.ApiResponse;
import com.meldara.casewatch.model.AppealDetail;
import com.meldara.casewatch.model.CourtComplexItem;
import com.meldara.casewatch.model.CourtEntry;
import com.meldara.casewatch.model.CourtItem;
import com.meldara.casewatch.model.CourtSummary;
import com.meldara.casewatch.model.EstablishmentItem;
import com.meldara.casewatch.model.StatusResponse;
import com.meldara.casewatch.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Keeps the selection for every court level in plain fields that the listeners overwrite, so the
 * order in which listeners fire decides what the Next button sends.
 */
public class AddCase1Activity extends BaseActivity {
    /**
     * Court types for the top spinner. Index 0 is always the placeholder with id 0 added in
     * loadCourtTypes, so spinner positions and list indexes match one to one.
     */
    List<CourtEntry> courtTypeList;
    /**
     * Second-level list shared by types 2, 3, 4 and 5. hcListener stores its ids as stateCode for
     * types 2, 3 and 5 and as districtCode for type 4. Index 0 holds court id "0".
     */
    List<CourtItem> hcCourtList;
    /**
     * District list used only on the type 3 by-state path, headed by court id "0".
     */
    List<CourtSummary> dcCourtList;
    /**
     * Court complexes for the chosen district, headed by id -1 rather than 0, which is the value
     * stbListener tests for.
     */
    List<CourtComplexItem> stbComplexList;
    /**
     * Establishments in the chosen complex, headed by code "0".
     */
    List<EstablishmentItem> compEstbCourtList;
    SearchableSpinner courtSpinner, hcSpinner, dcSpinner, stbSpinner, compEstSpinner;
    /**
     * Codes picked so far. The Next checks test isEmpty, so a level counts as chosen only after
     * its listener has stored a value from a non-placeholder entry. courtType starts at "1".
     */
    String courtType = "1", stateId = "", districtId = "", compEstbType = "", compEstbCourt = "", stateCode = "", districtCode = "", districtName = "",compEstbId="",selectedCompEstbCourt ="";
    ProgressBar progressBar;
    LinearLayout dataLayout;
    Toolbar toolbar;
    RadioButton selectedRadio , cnrRadio, stateRadio;
    TextView nextView;
    EditText cnrEditText;
    CustomTextInputLayout cnrInputLayout;
    private RadioGroup radioGroup;
    /**
     * Request codes for startActivityForResult. onActivityResult reacts to each of them in the
     * same way.
     */
    int requestScCode = 500, requestHcCode = 501, requestBombayCode = 502, requestDcCode = 503, requestTbCode = 504,requestTcCode = 504;
    //Suggest Case
    AppealDetail suggestCaseModel;
    /**
     * Copied from the suggested case in onCreate and matched against spinner ids. An empty vCourt
     * makes the court-type step press Next by itself. If districtType, compEstbCourtName and
     * compEstbType2 are all empty, the second level does so instead.
     */
    String courtTypeId = "", vCourt = "", districtType = "", compEstbType2 = "", compEstbCourtName = "";
    /**
     * One-shot guards. Each one turns true the first time its spinner shows the placeholder during
     * a suggestion. The automatic selection therefore runs once, and a later manual return to the
     * placeholder is left alone.
     */
    boolean courtLoaded = false, hcLoaded = false, dcLoaded = false, complexLoaded = false, compEstbLoaded = false;
    /**
     * Read from the intent's boolean extra. When true, the child intents for types 1, 2 and 3 (by
     * state) also carry the suggested year, number and type. Types 4 and 5 never receive them.
     */
    boolean isSuggested = false;

    /**
     * Moves the spinner to the first entry whose id, turned into text, equals codes ignoring case.
     * If nothing matches, the selection stays where it was. Example: codes "3" with ids 0, 1, 2, 3
     * selects position 3.
     */
    public void selectCourtType(List<CourtEntry> list, String codes, SearchableSpinner searchableSpinner) {

        for (int i = 0; i < list.size(); i++) {
            String currCode = "" + list.get(i).getId();
            if (currCode.equalsIgnoreCase(codes)) {
                searchableSpinner.setSelection(i);
                break;
            }

        }
    }

    /**
     * Same first-match search as selectCourtType, keyed on the district court id.
     */
    public void selectDcCourt(List<CourtSummary> list, String codes, SearchableSpinner searchableSpinner) {
        for (int i = 0; i < list.size(); i++) {
            String currCode = "" + list.get(i).getCourtid();
            if (currCode.equalsIgnoreCase(codes)) {
                searchableSpinner.setSelection(i);
                break;
            }
        }
    }

    /**
     * Same first-match search over the second-level list, keyed on court id.
     */
    public void selectHcCourt(List<CourtItem> list, String codes, SearchableSpinner searchableSpinner) {
        for (int i = 0; i < list.size(); i++) {
            String currCode = "" + list.get(i).getCourtId();
            if (currCode.equalsIgnoreCase(codes)) {
                searchableSpinner.setSelection(i);
                break;
            }

        }
    }


    /**
     * This loop has no break, so when several entries share the code, the last matching position
     * is the one left selected.
     */
    public void selectCompEstbCourt(List<EstablishmentItem> list, String compEstbCourt, SearchableSpinner searchableSpinner) {

        for (int i = 0; i < list.size(); i++) {
            String currCode = "" + list.get(i).getCompEstbCourt();
            if (currCode.equalsIgnoreCase(compEstbCourt)) {
                searchableSpinner.setSelection(i);
            }
        }
    }

    /**
     * Compares complex ids turned into text, so a suggested value "12" matches an entry whose id
     * is the int 12.
     */
    public void selectCourtComplex(List<CourtComplexItem> list, String id, SearchableSpinner searchableSpinner) {
        for (int i = 0; i < list.size(); i++) {
            String currCode = "" + list.get(i).getId();
            if (currCode.equalsIgnoreCase(id)) {
                searchableSpinner.setSelection(i);
                break;
            }
        }

    }

    /**
     * Overwrites four shared fields at once. Callers pass "" to clear deeper choices. For example,
     * picking a new court type empties stateCode, districtCode and the chosen establishment, so
     * earlier codes cannot satisfy the Next checks.
     */
    public void setSearchParams(String compEstType, String checkCode, String districtCode, String courtType) {
        this.courtType = courtType;
        this.stateCode = checkCode;
        this.districtCode = districtCode;
        this.selectedCompEstbCourt = compEstType;
    }

    /**
     * suggestCaseModel must be non-null here, which holds only when onCreate found the
     * isSuggestedCase extra.
     */
    public void putSuggestExtras(Intent intent) {
        intent.putExtra("vCaseYear", suggestCaseModel.getvCaseYear());
        intent.putExtra("vCaseNo", suggestCaseModel.getvCaseNo());
        intent.putExtra("vCaseType", suggestCaseModel.getvCaseType());
        intent.putExtra("isSuggestedCase", true);
    }

    /**
     * Closes this screen with RESULT_OK and its original intent whenever a child started here
     * reports success, so the caller gets one result for the whole flow. Any other result keeps
     * the user here to choose again. An exception inside is caught and dropped, leaving the screen
     * open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            if (resultCode == RESULT_OK) {
                if (requestCode == requestScCode || requestCode == requestHcCode || requestCode == requestBombayCode || requestCode == requestDcCode || requestCode == requestTbCode|| requestCode ==requestTcCode) {
                    setResult(RESULT_OK, getIntent());
                    finish();
                    overridePendingTransition(R.anim.anim_back_enter, R.anim.anim_back_exit);
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Back always reports RESULT_CANCELED with the original intent and plays the reverse
     * transition.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED, getIntent());
        finish();
        overridePendingTransition(R.anim.anim_back_enter, R.anim.anim_back_exit);
    }

    /**
     * Binds the views and wires the radio and Next listeners. It then copies any suggested case
     * into fields before starting the court-type request, because the listeners fired by that
     * request read those fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_case_1);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.inflateMenu(R.menu.menu_case_list);
        setupToolbar(AppUtils.getLabel("Index-1074"), true);
        dataLayout = (LinearLayout) findViewById(R.id.lin_data);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        courtSpinner = (SearchableSpinner) findViewById(R.id.spinnerCourt);
        hcSpinner = (SearchableSpinner) findViewById(R.id.spinnerCourtHC);
        dcSpinner = (SearchableSpinner) findViewById(R.id.spinnerCourtDC);
        stbSpinner = (SearchableSpinner) findViewById(R.id.spinnerCourtSTB);
        cnrInputLayout = findViewById(R.id.til_cnr_no);
        cnrEditText = findViewById(R.id.et_cnr_no);
        compEstSpinner = (SearchableSpinner) findViewById(R.id.spinnerCourtSTBByCompEst);
        radioGroup = findViewById(R.id.radioDC);
        cnrRadio = findViewById(R.id.radioBYCNR);
        stateRadio = findViewById(R.id.radioByState);
        cnrRadio.setText(AppUtils.getLabel("Index-1852"));
        stateRadio.setText(AppUtils.getLabel("Index-1908"));
        // Chooses between CNR entry and the state list for type 3. courtListener calls clearCheck,
        // which invokes this with -1, and the early return ignores that call.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == -1) {
                    return;
                }
                int selectedId = radioGroup.getCheckedRadioButtonId();
                selectedRadio = findViewById(selectedId);
                String text = (String) selectedRadio.getText();
                // The branch is chosen by comparing the checked button's text with the same label
                // strings that were set on the two radios above.
                if (text.equalsIgnoreCase(AppUtils.getLabel("Index-1852"))) {
                    cnrInputLayout.setVisibility(View.VISIBLE);
                    hcSpinner.setVisibility(View.GONE);
                    dcSpinner.setVisibility(View.GONE);
                    stbSpinner.setVisibility(View.GONE);
                    compEstSpinner.setVisibility(View.GONE);
                    searchType = AppUtils.getLabel("Index-1852");
                    nextView.setText(AppUtils.getLabel("Index-45"));

                } else if (text.equalsIgnoreCase(AppUtils.getLabel("Index-1908"))) {
                    searchType = AppUtils.getLabel("Index-1908");
                    cnrInputLayout.setVisibility(View.GONE);
                    // On the type 3 path both arguments are 3, so the second-level placeholder
                    // gets the "Index-1405" label. The radio group is only made visible for type
                    // 3.
                    loadHcCourts(Integer.parseInt(courtType), Integer.parseInt(courtType));
                    nextView.setText(AppUtils.getLabel("Index-1721"));
                }
            }
        });
        // nextView is assigned after the radio listener is attached. That listener reads nextView
        // only when a check changes, which happens after onCreate.
        nextView = (TextView) findViewById(R.id.tv_next);
        nextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // courtListener never stores the placeholder id, so this guard applies only if
                // courtType was set to "0" or null some other way.
                if (courtType == null || courtType.equalsIgnoreCase("0")) {
                    Toast.makeText(AddCase1Activity.this, AppUtils.getLabel("Index-1409"), Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent;
                    AppUtils.hideKeyboard(AddCase1Activity.this, cnrEditText);
                    // Each court type has its own required fields. When they are missing, types 2
                    // and 3 do nothing, while types 4 and 5 show a toast.
                    if (courtType.equalsIgnoreCase("1")) {
                        intent = new Intent(AddCase1Activity.this, AddCaseSCActivity.class);
                        if (isSuggested) {
                            putSuggestExtras(intent);
                        }
                        startActivityForResult(intent, requestScCode);
                    } else if (courtType.equalsIgnoreCase("2")) {
                        // Both values come from hcListener for types 2 and 5. Until a real court
                        // is picked they are empty and the click is ignored.
                        if (!stateCode.isEmpty() && !districtName.isEmpty()) {
                            // The code "MH" goes to the Bombay screen under requestBombayCode, and
                            // every other code goes to the general screen. Both receive the state
                            // code as "District" and the court name as "DistrictKey".
                            if (stateCode.equalsIgnoreCase("MH")) {
                                intent = new Intent(AddCase1Activity.this, AddCaseBombayActivity.class);
                                intent.putExtra("District", stateCode);
                                intent.putExtra("DistrictKey", districtName);
                                intent.putExtra("courttype", courtType);
                                if (isSuggested) {
                                    putSuggestExtras(intent);
                                }
                                startActivityForResult(intent, requestBombayCode);
                            } else {
                                intent = new Intent(AddCase1Activity.this, AddCaseHCActivity.class);
                                intent.putExtra("District", stateCode);
                                intent.putExtra("DistrictKey", districtName);
                                intent.putExtra("courttype", courtType);
                                if (isSuggested) {
                                    putSuggestExtras(intent);
                                }
                                startActivityForResult(intent, requestHcCode);
                            }
                        }
                    } else if (courtType.equalsIgnoreCase("3")) {
                        // searchType holds the radio label chosen for type 3. While it is empty,
                        // meaning no radio is checked, the click does nothing.
                        if (searchType.equalsIgnoreCase(AppUtils.getLabel("Index-1852"))) {
                            // The CNR must have at least 16 characters. A 15-character entry shows
                            // the error, while 16 or more is sent exactly as typed.
                            if (cnrEditText.getText().length() < 16) {
                                cnrEditText.setError(AppUtils.getLabel("Index-1854"));
                            } else {
                                submitCnr(cnrEditText.getText().toString());
                            }
                        } else if (searchType.equalsIgnoreCase(AppUtils.getLabel("Index-1908"))) {
                            // The by-state path needs a district, a complex and an establishment.
                            // The extras then carry stateId, districtId, compEstbType and
                            // compEstbCourt, which the listeners fill alongside those checked
                            // fields.
                            if (!districtCode.isEmpty() && !compEstbId.isEmpty() && !selectedCompEstbCourt.isEmpty()) {
                                intent = new Intent(AddCase1Activity.this, AddCaseDCActivity.class);
                                intent.putExtra("stateid", stateId);
                                intent.putExtra("districtid", districtId);
                                intent.putExtra("districtid", districtId);
                                intent.putExtra("courtcompestbtype", compEstbType);
                                intent.putExtra("courtcompestbcourt", compEstbCourt);
                                if (isSuggested) {
                                    putSuggestExtras(intent);
                                }
                                startActivityForResult(intent, requestDcCode);
                            }
                        }
                    } else if (courtType.equalsIgnoreCase("4")) {
                        // For type 4, districtCode is the code stored by hcListener from the
                        // second-level list.
                        if (!districtCode.isEmpty()) {
                            // The code "CF" opens the second tribunal screen. Any other code opens
                            // the first one, with isNeedToHideBench true only for "AL". Both use
                            // requestTbCode.
                            if (!districtCode.equalsIgnoreCase("CF")) {
                                intent = new Intent(AddCase1Activity.this, AddCaseTBActivity.class);
                                intent.putExtra("District", districtCode);
                                intent.putExtra("isNeedToHideBench", districtCode.equalsIgnoreCase("AL"));
                            } else {
                                intent = new Intent(AddCase1Activity.this, AddCaseTB2Activity.class);
                                intent.putExtra("District", districtCode);
                            }
                            startActivityForResult(intent, requestTbCode);
                        } else {
                            Toast.makeText(AddCase1Activity.this, AppUtils.getLabel("Index-1404"), Toast.LENGTH_SHORT).show();
                        }
                    } else if (courtType.equalsIgnoreCase("5")) {
                        // Type 5 sends the stateCode picked in the second-level list under the
                        // "court" key.
                        if (!stateCode.isEmpty()) {
                            intent = new Intent(AddCase1Activity.this, AddCaseTCActivity.class);
                            intent.putExtra("court", stateCode);
                            startActivityForResult(intent, requestTcCode);
                        } else {
                            Toast.makeText(AddCase1Activity.this, AppUtils.getLabel("Index-1404"), Toast.LENGTH_SHORT).show();
                        }
                    }

                }
            }
        });

        // The key's presence decides whether the model is read, while isSuggested takes the
        // boolean's value. A key holding false still fills the suggestion fields, but the
        // automatic selection stays off.
        boolean isSuggestedCase = getIntent().hasExtra("isSuggestedCase");
        if (isSuggestedCase) {
            // The caller must supply SuggestCaseModel alongside the flag, because the getters on
            // the following lines read from it directly.
            suggestCaseModel = (AppealDetail) getIntent().getSerializableExtra("SuggestCaseModel");
            isSuggested = getIntent().getBooleanExtra("isSuggestedCase", false);
            courtTypeId = suggestCaseModel.getCourtTypeId();
            vCourt = suggestCaseModel.getvCourt();
            districtType = suggestCaseModel.getiDistrictType();
            compEstbType2 = suggestCaseModel.getvCourtCompEstbType();
            compEstbCourtName = suggestCaseModel.getvCourtCompEstbCourt();
        }
        // The list is requested after any suggestion fields are filled.
        loadCourtTypes();
    }

    /**
     * The toolbar's home arrow follows the same path as the back button, including the
     * RESULT_CANCELED result.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    AdapterView.OnItemSelectedListener compEstListener=new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            // The placeholder code "0" clears the chosen establishment through setSearchParams.
            // During a suggestion, the first visit jumps to compEstbCourtName.
            if (compEstbCourtList != null) {
                if (compEstbCourtList.get(i).getCompEstbCourt().equalsIgnoreCase("0")) {
                    setSearchParams("", stateCode, districtCode, courtType);
                    if(isSuggested && !compEstbLoaded){
                        compEstbLoaded = true;
                        selectCompEstbCourt(compEstbCourtList,compEstbCourtName,compEstSpinner);
                    }
                } else {
                    // A real establishment is stored. On type 3 it is also copied into
                    // compEstbCourt, which the Next button sends as "courtcompestbcourt".
                    selectedCompEstbCourt = compEstbCourtList.get(i).getCompEstbCourt();
                    if(courtType.equalsIgnoreCase("3")){
                        compEstbCourt = selectedCompEstbCourt;
                        setSearchParams(compEstbCourt,stateCode,districtCode,courtType);
                    }
                }
            }
        }
        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    };

    //    STB Listner
    AdapterView.OnItemSelectedListener stbListener=new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            // The placeholder id -1 hides the establishment spinner, and during a suggestion the
            // first visit jumps to compEstbType2. A real complex stores its id and clears the
            // previous establishment, so Next waits for a new pick. On type 3 it then loads that
            // complex's establishments using the current stateCode and districtCode.
            if (stbComplexList != null) {
                if (stbComplexList.get(i).getId() == -1) {
                    compEstSpinner.setVisibility(View.GONE);
                    if(isSuggested && !complexLoaded){
                        complexLoaded = true;
                        selectCourtComplex(stbComplexList,compEstbType2,stbSpinner);
                    }
                } else {
                    compEstbId = "" + stbComplexList.get(i).getId();
                    selectedCompEstbCourt = "";
                    if(courtType.equalsIgnoreCase("3")){
                        compEstbType = compEstbId;
                        loadStbCourts(compEstbType,stateCode,districtCode);
                    }
                }
            }
        }
        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    };

    AdapterView.OnItemSelectedListener dcListener=new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            // The placeholder hides both lower spinners, and during a suggestion the first visit
            // jumps to districtType. A real district stores its code. On type 3 it mirrors the
            // code into districtId and requests the complexes. setSearchParams then clears any
            // establishment left from a previous district.
            if (dcCourtList != null) {
                if (dcCourtList.get(i).getCourtid().equalsIgnoreCase("0")) {
                    stbSpinner.setVisibility(View.GONE);
                    compEstSpinner.setVisibility(View.GONE);
                    if(isSuggested && !dcLoaded){
                        dcLoaded = true;
                        selectDcCourt(dcCourtList,districtType,dcSpinner);
                    }
                } else {
                    districtCode = dcCourtList.get(i).getCourtid();
                    if(courtType.equalsIgnoreCase("3")){
                        districtId = districtCode;
                        loadCompEstbCourts();
                    }
                    setSearchParams("",stateCode,districtCode,courtType);
                }
            }
        }
        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    };


    AdapterView.OnItemSelectedListener hcListener=new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            // The placeholder hides all lower spinners. During a suggestion, the first visit jumps
            // to vCourt.
            if (hcCourtList != null) {
                if (hcCourtList.get(i).getCourtId().equalsIgnoreCase("0")) {
                    dcSpinner.setVisibility(View.GONE);
                    stbSpinner.setVisibility(View.GONE);
                    compEstSpinner.setVisibility(View.GONE);
                    if(isSuggested && !hcLoaded){
                        hcLoaded = true;
                        selectHcCourt(hcCourtList,vCourt,hcSpinner);
                        // When no lower-level suggestion exists, the handler processes the new
                        // position at once and presses Next. If vCourt matched nothing, the
                        // position stays 0 and the call lands back in the placeholder branch.
                        // hcLoaded is already true there, so there is no loop, and Next then finds
                        // empty codes.
                        if(districtType.isEmpty() && compEstbCourtName.isEmpty() && compEstbType2.isEmpty()){
                            onItemSelected(adapterView, view, hcSpinner.getSelectedItemPosition(), l);
                            nextView.performClick();
                        }
                    }
                } else {
                    // On type 3 the pick is a state. It requests the districts, sets stateCode and
                    // stateId to the same id, and clears districtCode.
                    if (courtType.equalsIgnoreCase("3")) {
                        loadDcCourts(hcCourtList.get(i).getCourtId() + "");
                        stateCode = hcCourtList.get(i).getCourtId();
                        stateId = stateCode;
                        setSearchParams("",stateCode,"",courtType);
                    } else {
                        // Types 2 and 5 keep the court's code and name for the Next extras. Type 4
                        // stores the code as districtCode and clears stateCode instead.
                        if (courtType.equalsIgnoreCase("2") || courtType.equalsIgnoreCase("5")) {
                            stateCode = hcCourtList.get(i).getCourtId();
                            districtName = hcCourtList.get(i).getCourtName();
                            setSearchParams("",stateCode,"",courtType);
                        } else if (courtType.equalsIgnoreCase("4")) {
                            districtCode = hcCourtList.get(i).getCourtId();
                            setSearchParams("","",districtCode,courtType);
                        }
                    }
                }
            }
        }
        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    };
    /**
     * The label of the checked type 3 radio, or "" when none is checked. The Next button branches
     * on it.
     */
    String searchType = "";
    AdapterView.OnItemSelectedListener courtListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            // Every selection first hides all lower spinners, unchecks the radios and hides the
            // CNR field, so switching types starts again from the top.
            if (courtTypeList != null) {

                hcSpinner.setVisibility(View.GONE);
                dcSpinner.setVisibility(View.GONE);
                stbSpinner.setVisibility(View.GONE);
                compEstSpinner.setVisibility(View.GONE);

                nextView.setText(AppUtils.getLabel("Index-1721"));
                radioGroup.clearCheck();
                cnrRadio.setChecked(false);
                stateRadio.setChecked(false);
                radioGroup.setVisibility(View.GONE);
                cnrInputLayout.setVisibility(View.GONE);
                searchType = "";
                // The placeholder hides Next. During a suggestion, the first visit jumps to
                // courtTypeId. If vCourt is empty, the handler runs again on the new position so
                // courtType is set before it presses Next.
                if (courtTypeList.get(i).getId() == 0) {
                    nextView.setVisibility(View.GONE);
                    nextView.setText(AppUtils.getLabel("Index-1721"));
                    if(isSuggested && !courtLoaded){
                        courtLoaded = true;
                        selectCourtType(courtTypeList,courtTypeId,courtSpinner);
                        if(vCourt.isEmpty()){
                            onItemSelected(adapterView, view, courtSpinner.getSelectedItemPosition(), l);
                            nextView.performClick();
                        }
                    }
                } else {
                    // Sets courtType from the entry's id and clears every deeper code through
                    // setSearchParams.
                    courtType = "" + courtTypeList.get(i).getId();
                    setSearchParams("","","",courtType);
                    // Types 2, 4 and 5 load the second level right away, using the type id as the
                    // request argument. Type 3 only shows the radio group and waits for a choice.
                    // Type 1 loads nothing, and Next goes straight to its screen.
                    if (courtType.equalsIgnoreCase("2") ||courtType.equalsIgnoreCase("4") ||courtType.equalsIgnoreCase("5")) {
                            loadHcCourts(courtTypeList.get(i).getId(), courtTypeList.get(i).getId());
                        courtType = "" + courtTypeList.get(i).getId();
                    }else if (courtType.equalsIgnoreCase("3")) {
                        searchType = "";
                        courtType = "" + courtTypeList.get(i).getId();
                        radioGroup.setVisibility(View.VISIBLE);

                    }
                    nextView.setText(AppUtils.getLabel("Index-1721"));
                    nextView.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    };


    /**
     * Sends the CNR directly instead of opening a child screen. Status 0 shows the returned data
     * and closes with RESULT_OK. Status 1 shows the message and passes it to handleErrorMessage. A
     * transport failure shows the raw response text in a toast.
     */
    private void submitCnr(String cnrNo) {
        ApiRequests.addCnrCase(R.string.internet_connection_error_text, AddCase1Activity.this, cnrNo, new com.loopj.android.http.JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String response, Throwable throwable) {
                super.onFailure(statusCode, headers, response, throwable);
                System.out.println("jsonresponseOrder:" + throwable);
                Toast.makeText(AddCase1Activity.this, response, Toast.LENGTH_LONG).show();

            }

            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers,
                                  JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                System.out.println("jsonresponseChangePassword:" + response);
                ApiResponse apiResponse = ResponseParser.parseApiResponse(response);
                // Only the mapped values 0 and 1 are handled; any other value leaves the screen
                // unchanged.
                int status = ResponseParser.toSortOrder(apiResponse.getStatus());
                switch (status) {
                    case 0:
                        Toast.makeText(AddCase1Activity.this, apiResponse.getData(), Toast.LENGTH_LONG).show();
                        Intent intent = getIntent();
                        setResult(RESULT_OK, intent);
                        finish();
                        overridePendingTransition(R.anim.anim_back_enter, R.anim.anim_back_exit);
                        break;
                    case 1:
                        Toast.makeText(AddCase1Activity.this, apiResponse.getMessage(), Toast.LENGTH_LONG).show();
                        AppUtils.handleErrorMessage(AddCase1Activity.this,apiResponse.getMessage());
                        return;
                }
            }
        });
    }

    /**
     * Fills the top spinner and reveals the data layout on success. No progress bar is shown, and
     * a failure leaves the layout as it was.
     */
    private void loadCourtTypes() {
        ApiRequests.fillCourt(R.string.internet_connection_error_text, AddCase1Activity.this, new com.loopj.android.http.JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String response, Throwable throwable) {
                super.onFailure(statusCode, headers, response, throwable);
                System.out.println("jsonresponseOrder:" + throwable);

            }

            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers,
                                  JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                System.out.println("jsonresponseChangePassword:" + response);

                StatusResponse statusResponse = ResponseParser.parseStatusResponse(response);
                int status = ResponseParser.toSortOrder(statusResponse.getStatus());
                switch (status) {
                    case 0:
                        dataLayout.setVisibility(View.VISIBLE);
                        // The placeholder with id 0 goes first, so the spinner's initial selection
                        // lands on it and courtListener treats that as "no type chosen".
                        courtTypeList = new ArrayList<>();
                        CourtEntry item = new CourtEntry();
                        item.setId(0);
                        item.setCourtname(AppUtils.getLabel("Index-1208"));
                        courtTypeList.add(item);

                        List<CourtEntry> list = ResponseParser.parseCourtEntryList(response);
                        courtTypeList.addAll(list);

                        CourtSpinnerAdapter3 adapter = new CourtSpinnerAdapter3(AddCase1Activity.this,
                                android.R.layout.simple_spinner_item,
                                courtTypeList);

                        courtSpinner.setAdapter(adapter);

                        courtSpinner.setOnItemSelectedListener(courtListener);
                        break;
                    case 1:
                        Toast.makeText(AddCase1Activity.this, statusResponse.getMessage(), Toast.LENGTH_LONG).show();
                        AppUtils.handleErrorMessage(AddCase1Activity.this,statusResponse.getMessage());
                        return;
                }
            }
        });
    }

    /**
     * The parameters hide the fields with the same names. stbListener passes the complex id,
     * stateCode and districtCode. The progress bar is shown from start until either callback.
     */
    private void loadStbCourts(String compType, String stateId, String districtId) {
        ApiRequests.fillAllDistrictNameByCompEst(R.string.internet_connection_error_text, AddCase1Activity.this, compType, stateId, districtId, new com.loopj.android.http.JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String response, Throwable throwable) {
                super.onFailure(statusCode, headers, response, throwable);
                System.out.println("jsonresponseOrder:" + throwable);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers,
                                  JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                System.out.println("jsonresponseChangePassword:" + response);
                progressBar.setVisibility(View.GONE);

                StatusResponse statusResponse = ResponseParser.parseStatusResponse(response);
                int status = ResponseParser.toSortOrder(statusResponse.getStatus());

                switch (status) {
                    case 0:
                        // The placeholder code "0" is the value compEstListener checks to tell
                        // "nothing chosen" apart from a real establishment.
                        compEstbCourtList = new ArrayList<>();
                        EstablishmentItem item = new EstablishmentItem();
                        item.setCompEstbCourt("0");
                        item.setCompEstbCodeName(AppUtils.getLabel("Index-1407"));
                        compEstbCourtList.add(item);

                        List<EstablishmentItem> list = ResponseParser.parseEstablishmentItemList(response);
                        compEstbCourtList.addAll(list);

                        EstablishmentSpinnerAdapter adapter = new EstablishmentSpinnerAdapter(AddCase1Activity.this,
                                android.R.layout.simple_spinner_item,
                                compEstbCourtList);
                        compEstSpinner.setAdapter(adapter);

                        compEstSpinner.setOnItemSelectedListener(compEstListener);
                        compEstSpinner.setVisibility(View.VISIBLE);

                        break;
                    case 1:
                        Toast.makeText(AddCase1Activity.this, statusResponse.getMessage(), Toast.LENGTH_LONG).show();
                        AppUtils.handleErrorMessage(AddCase1Activity.this,statusResponse.getMessage());
                        return;
                }
            }
        });
    }

    /**
     * Requests the court complexes. No state or district value from this class is passed to the
     * call.
     */
    private void loadCompEstbCourts() {
        ApiRequests.fillCourtComplexStb(R.string.internet_connection_error_text, AddCase1Activity.this, new com.loopj.android.http.JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String response, Throwable throwable) {
                super.onFailure(statusCode, headers, response, throwable);
                System.out.println("jsonresponseOrder:" + throwable);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers,
                                  JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                System.out.println("jsonresponseChangePassword:" + response);
                progressBar.setVisibility(View.GONE);
                StatusResponse statusResponse = ResponseParser.parseStatusResponse(response);
                int status = ResponseParser.toSortOrder(statusResponse.getStatus());

                switch (status) {
                    case 0:
                        // The placeholder id -1 is what stbListener tests, so real complexes are
                        // expected to carry other ids.
                        stbComplexList = new ArrayList<>();
                        CourtComplexItem item = new CourtComplexItem();
                        item.setId(-1);
                        item.setCourtComplex(AppUtils.getLabel("Index-1410"));

                        stbComplexList.add(item);

                        List<CourtComplexItem> list = ResponseParser.parseCourtComplexItemList(response);
                        stbComplexList.addAll(list);

                        CourtComplexSpinnerAdapter adapter = new CourtComplexSpinnerAdapter(AddCase1Activity.this,
                                android.R.layout.simple_spinner_item,
                                stbComplexList);
                        stbSpinner.setAdapter(adapter);
                        stbSpinner.setOnItemSelectedListener(stbListener);
                        stbSpinner.setVisibility(View.VISIBLE);

                        break;
                    case 1:
                        Toast.makeText(AddCase1Activity.this, statusResponse.getMessage(), Toast.LENGTH_LONG).show();
                        AppUtils.handleErrorMessage(AddCase1Activity.this,statusResponse.getMessage());
                        return;
                }
            }
        });
    }

    /**
     * stateId here is the parameter that hcListener passes, and it hides the field of the same
     * name.
     */
    private void loadDcCourts(String stateId) {
        ApiRequests.fillDistrictCourt(R.string.internet_connection_error_text, AddCase1Activity.this, stateId, new com.loopj.android.http.JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String response, Throwable throwable) {
                super.onFailure(statusCode, headers, response, throwable);
                System.out.println("jsonresponseOrder:" + throwable);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers,
                                  JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                System.out.println("jsonresponseChangePassword:" + response);
                progressBar.setVisibility(View.GONE);
                StatusResponse statusResponse = ResponseParser.parseStatusResponse(response);
                int status = ResponseParser.toSortOrder(statusResponse.getStatus());
                switch (status) {
                    case 0:
                        // Rebuilt on every state pick, replacing the previous district list along
                        // with its adapter and listener.
                        dcCourtList = new ArrayList<>();
                        CourtSummary item = new CourtSummary();
                        item.setCourtid("0");
                        item.setCourtname(AppUtils.getLabel("Index-1406"));

                        dcCourtList.add(item);

                        List<CourtSummary> list = ResponseParser.parseCourtSummaryList(response);
                        dcCourtList.addAll(list);

                        CourtSpinnerAdapter2 adapter = new CourtSpinnerAdapter2(AddCase1Activity.this,
                                android.R.layout.simple_spinner_item,
                                dcCourtList);
                        dcSpinner.setAdapter(adapter);
                        dcSpinner.setOnItemSelectedListener(dcListener);
                        dcSpinner.setVisibility(View.VISIBLE);
                        break;

                    case 1:
                        Toast.makeText(AddCase1Activity.this, statusResponse.getMessage(), Toast.LENGTH_LONG).show();
                        AppUtils.handleErrorMessage(AddCase1Activity.this,statusResponse.getMessage());
                        return;
                }
            }
        });
    }


    /**
     * courtId is the value sent to the server. The int courtType hides the String field and only
     * picks the placeholder label. Types 2, 4 and 5 get "Index-1404" and type 3 gets "Index-1405",
     * while any other value leaves the placeholder name unset.
     */
    private void loadHcCourts(int courtId, int courtType) {
        ApiRequests.fillCourtNameByCourtType(R.string.internet_connection_error_text, AddCase1Activity.this, courtId, new com.loopj.android.http.JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String response, Throwable throwable) {
                super.onFailure(statusCode, headers, response, throwable);
                System.out.println("jsonresponseOrder:" + throwable);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers,
                                  JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                System.out.println("jsonresponseChangePassword:" + response);
                progressBar.setVisibility(View.GONE);
                StatusResponse statusResponse = ResponseParser.parseStatusResponse(response);
                int status = ResponseParser.toSortOrder(statusResponse.getStatus());

                switch (status) {
                    case 0:
                        dataLayout.setVisibility(View.VISIBLE);
                        // Replaced on each call, so the list, the adapter and hcListener always
                        // describe the latest court type.
                        hcCourtList = new ArrayList<>();
                        CourtItem item = new CourtItem();
                        item.setCourtId("0");
                        switch (courtType) {
                            case 2:
                                item.setCourtName(AppUtils.getLabel("Index-1404"));
                                break;
                            case 3:
                                item.setCourtName(AppUtils.getLabel("Index-1405"));
                                break;
                            case 4:
                                item.setCourtName(AppUtils.getLabel("Index-1404"));
                                break;
                            case 5:
                                item.setCourtName(AppUtils.getLabel("Index-1404"));
                                break;
                        }
                        hcCourtList.add(item);

                        List<CourtItem> list = ResponseParser.parseCourtItemList(response);
                        hcCourtList.addAll(list);

                        CourtNameSpinnerAdapter adapter = new CourtNameSpinnerAdapter(AddCase1Activity.this,
                                android.R.layout.simple_spinner_item,
                                hcCourtList);

                        hcSpinner.setAdapter(adapter);
                        hcSpinner.setOnItemSelectedListener(hcListener);
                        hcSpinner.setVisibility(View.VISIBLE);

                        break;
                    case 1:
                        Toast.makeText(AddCase1Activity.this, statusResponse.getMessage(), Toast.LENGTH_LONG).show();
                        AppUtils.handleErrorMessage(AddCase1Activity.this,statusResponse.getMessage());
                        return;
                }
            }
        });
    }

}
