/*
 * Builds and sends the app's server requests. Each request method asks isNetworkAvailable for a
 * connected Wi-Fi or mobile network. It then fills a fresh JSONObject with its own arguments and
 * with values read from SessionStore at call time, mostly the access token and user id, and passes
 * the body, an endpoint name and the caller's JsonHttpResponseHandler to SearchApi.postSearch. The
 * methods return void, so results reach the caller only through that handler. When offline,
 * nothing is sent and a long toast appears, usually the string resource whose id came in as
 * requestCode. In most methods an exception while filling the body is dropped, and the request
 * still goes out with the keys set so far.
 */
package com.meldara.casewatch.api;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.widget.Toast;

import com.meldara.casewatch.model.AlertSettings;
import com.meldara.casewatch.model.CaseSearch;
import com.meldara.casewatch.model.ContactInfo;
import com.meldara.casewatch.model.ToDoItem;
import com.meldara.casewatch.model.UserAccount;
import com.meldara.casewatch.model.UserProfile2;
import com.meldara.casewatch.util.AppUtils;

import com.loopj.android.http.JsonHttpResponseHandler;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no fields, so calls share nothing except what SessionStore returns. Two requests built one
 * after another each read the session afresh, and they carry different tokens if the session
 * changed between them.
 */
public class ApiRequests {
    /**
     * Asks TotalDocDetails for totals and passes the session's admin flag as "isadmin" rather than
     * a fixed value. The notes and order totals below send a hard-coded "IsAdmin" of "0" with
     * different key casing, so the three bodies differ in shape.
     */
    public static void getTotalDocDetails(int requestCode, Activity activity, JsonHttpResponseHandler responseHandlerInterface) {
        if (isNetworkAvailable(activity)) {

            // A new JSONObject is made on every call, so keys from earlier or concurrent calls
            // never reach this body.
            JSONObject inputJsonObject = new JSONObject();

            try {
                // When SessionStore yields a null token, JSONObject.put removes the key instead of
                // storing JSON null, so the body simply lacks accesstoken. The same holds for any
                // null value passed to put(String, Object) in this class.
                inputJsonObject.put("accesstoken", SessionStore.getToken());
                inputJsonObject.put("userid", SessionStore.getUserId());
                inputJsonObject.put("isadmin", SessionStore.getAdminFlag());
            } catch (Exception e) {
            }

            // The endpoint name is passed exactly as written, mixed casing included. Since this
            // method returns nothing, the caller learns the outcome only from the handler it
            // supplied.
            SearchApi.postSearch(activity, "TotalDocDetails", inputJsonObject, responseHandlerInterface);
        } else {
            // getString treats requestCode as a string resource id, and a value that is not such
            // an id makes it throw Resources.NotFoundException. Toast.makeText also needs a thread
            // with a Looper, so an offline call from a plain background thread fails here instead
            // of showing a message.
            Toast.makeText(activity, activity.getString(requestCode), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends a fixed "IsAdmin" of "0" and an empty "Search" to TotalNotesDetails, so the body never
     * carries the session's admin flag or any search text.
     */
    public static void getTotalNotesDetails(int requestCode, Activity activity, JsonHttpResponseHandler responseHandlerInterface) {
        if (isNetworkAvailable(activity)) {

            JSONObject inputJsonObject = new JSONObject();

            try {
                inputJsonObject.put("accesstoken", SessionStore.getToken());
                inputJsonObject.put("userid", SessionStore.getUserId());
                // Capitalised "IsAdmin" is a separate JSON key from the lowercase "isadmin" used
                // in getTotalDocDetails, because JSON keys are case-sensitive.
                inputJsonObject.put("IsAdmin", "0");
                inputJsonObject.put("Search", "");
            } catch (Exception e) {
            }

            SearchApi.postSearch(activity, "TotalNotesDetails", inputJsonObject, responseHandlerInterface);
        } else {
            Toast.makeText(activity, activity.getString(requestCode), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds the same body as getTotalNotesDetails, key for key, and differs only in posting it to
     * TotalOrderDetails.
     */
    public static void getTotalOrderDetails(int requestCode, Activity activity, JsonHttpResponseHandler responseHandlerInterface) {
        if (isNetworkAvailable(activity)) {

            JSONObject inputJsonObject = new JSONObject();

            try {
                inputJsonObject.put("accesstoken", SessionStore.getToken());
                inputJsonObject.put("userid", SessionStore.getUserId());
                inputJsonObject.put("IsAdmin", "0");
                inputJsonObject.put("Search", "");
            } catch (Exception e) {
            }

            SearchApi.postSearch(activity, "TotalOrderDetails", inputJsonObject, responseHandlerInterface);
        } else {
            Toast.makeText(activity, activity.getString(requestCode), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends the typed code under "Otp" next to the session token and user id, so the user being
     * checked is whoever SessionStore holds at call time. verifyBioDeviceOtp spells its key "OTP".
     */
    public static void validateOtpLogin(int requestCode, Activity activity, String otpCode, JsonHttpResponseHandler responseHandlerInterface) {
        if (isNetworkAvailable(activity)) {

            JSONObject inputJsonObject = new JSONObject();

            try {
                inputJsonObject.put("accesstoken", SessionStore.getToken());
                inputJsonObject.put("userid", SessionStore.getUserId());
                inputJsonObject.put("Otp", otpCode);
            } catch (Exception e) {
            }

            SearchApi.postSearch(activity, "ValidateOTPLogin", inputJsonObject, responseHandlerInterface);
        } else {
            Toast.makeText(activity, activity.getString(requestCode), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Posts capitalised "Caseid" and "Doctype" with an empty "Search" to CaseNotesDetails.
     * getCaseNotesDetailsByCaseId hits the same endpoint with a lowercase "caseid" and no doc
     * type, so the server receives two different shapes under one name.
     */
    public static void getCaseNotesDetails(int requestCode, Activity activity, String caseId, String docType, JsonHttpResponseHandler responseHandlerInterface) {
        if (isNetworkAvailable(activity)) {

            JSONObject inputJsonObject = new JSONObject();

            try {
                inputJsonObject.put("accesstoken", SessionStore.getToken());
                inputJsonObject.put("userid", SessionStore.getUserId());
                inputJsonObject.put("Caseid", caseId);
                inputJsonObject.put("Doctype", docType);
                inputJsonObject.put("Search", "");
            } catch (Exception e) {
            }

            SearchApi.postSearch(activity, "CaseNotesDetails", inputJsonObject, responseHandlerInterface);
        } else {
            Toast.makeText(activity, activity.getString(requestCode), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Unlike most methods here, postSearch sits inside the try, so any exception while building
     * the body also cancels the send. A null docType throws at isEmpty, nothing is posted, no
     * toast appears and the handler is never called.
     */
    public static void getCaseDocDetails(int requestCode, Activity activity, String caseId, String docType, JsonHttpResponseHandler responseHandlerInterface) {
        if (isNetworkAvailable(activity)) {

            JSONObject inputJsonObject = new JSONObject();

            try {
                inputJsonObject.put("accesstoken", SessionStore.getToken());
                inputJsonObject.put("userid", SessionStore.getUserId());
                // An empty doc type asks for the case's other details instead of its documents.
                String mUrl = "OtherDetails";
                // Example: docType "" posts usercaseId set to caseId to OtherDetails, while
                // docType "2" posts Caseid, Doctype "2" and Search "" to DocNotesDetails. The case
                // id's key changes with the branch, so the two endpoints never see the same field
                // name for it.
                if (!docType.isEmpty()) {
                    inputJsonObject.put("Caseid", caseId);
                    inputJsonObject.put("Doctype", docType);
                    inputJsonObject.put("Search", "");
                    mUrl = "DocNotesDetails";
                } else {
                    inputJsonObject.put("usercaseId", caseId);
                }
                // Runs only after the branch has chosen mUrl and filled the matching keys. Because
                // it is inside the try, a failure earlier in the block skips it.
                SearchApi.postSearch(activity, mUrl, inputJsonObject, responseHandlerInterface);
            } catch (Exception e) {
            }

        } else {
            Toast.makeText(activity, activity.getString(requestCode), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Pages through CounselSuggestedCases ten rows at a time, sending the id argument as
     * "vcodeId". pageIndex is put as an int, so page 2 goes out as the JSON number 2, not the
     * string "2".
     */
    public static void getCounselSuggestedCases(int requestCode, Activity activity, String id, int pageIndex, String searchString, JsonHttpResponseHandler responseHandlerInterface) {
        if (isNetworkAvailable(activity)) {

            JSONObject inputJsonObject = new JSONObject();

            try {
                inputJsonObject.put("accesstoken", SessionStore.getToken());
                inputJsonObject.put("userid", SessionStore.getUserId());
                inputJsonObject.put("vcodeId", id);
                // The page size is an int here and so a JSON number, whereas most list calls in
                // this class put the string "10".
                inputJsonObject.put("pagesize", 10);
                inputJsonObject.put("pageindex", pageIndex);
                // The search key is added only for non-empty text, so an empty string sends no
                // "search" key at all. A null searchString throws here inside the try; the catch
                // swallows it, and the paged request still goes out without "search".
                if (!searchString.isEmpty())
                    inputJsonObject.put("search", searchString);
            } catch (Exception e) {
            }

            SearchApi.postSearch(activity, "CounselSuggestedCases", inputJsonObject, responseHandlerInterface);
        } else {
            Toast.makeText(activity, activity.getString(requestCode), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends only the token and user id to DashboardMyCount. The counts come back through the
     * handler.
     */
    public static void getDashboardMyCount(int requestCode, Activity activity, JsonHttpResponseHandler responseHandlerInterface) {
        if (isNetworkAvailable(activity)) {

            JSONObject inputJsonObject = new JSONObject();

            try {
                inputJsonObject.put("accesstoken", SessionStore.getToken());
                inputJsonObject.put("userid", SessionStore.getUserId());
            } catch (Exception e) {
            }

            SearchApi.postSearch(activity, "DashboardMyCount", inputJsonObject, responseHandlerInterface);
        } else {
            Toast.makeText(activity, activity.getString(requestCode), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Posts an empty JSON object and reads nothing from SessionStore. With no put calls there is
     * nothing that could throw, which is why this method has no try block.
     */
    public static void getAllRegionalWords(int requestCode, Activity activity, JsonHttpResponseHandler responseHandlerInterface) {
        if (isNetworkAvailable(activity)) {

            JSONObject inputJsonObject = new JSONObject();

            SearchApi.postSearch(activity, "AllRegionalWords", inputJsonObject, responseHandlerInterface);
        } else {
            Toast.makeText(activity, activity.getString(requestCode), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Copies nine ContactInfo fields into lowercase keys for AddContactList. It sends no "iid",
     * and that is what separates its body from updateContact's. A null contactInfo throws at the
     * first getter, and the request then goes out with only the session fields.
     */
    public static void addContact(int requestCode, Activity activity, ContactInfo contactInfo, JsonHttpResponseHandler responseHandlerInterface) {
        if (isNetworkAvailable(activity)) {

            JSONObject inputJsonObject = new JSONObject();

            try {
                inputJsonObject.put("accesstoken", SessionStore.getToken());
                inputJsonObject.put("userid", SessionStore.getUserId());
                inputJsonObject.put("fullname", contactInfo.getFullName());
                inputJsonObject.put("home", contactInfo.getHome());
                inputJsonObject.put("mobile", contactInfo.getMobile());
                inputJsonObject.put("office", contactInfo.getOffice());
                inputJsonObject.put("fax", contactInfo.getFax());
                inputJsonObject.put("email", contactInfo.getEmail());
                inputJsonObject.put("homephoneno", contactInfo.getHomePhoneNo());
                inputJsonObject.put("address", contactInfo.getAddress());
                inputJsonObject.put("website", contactInfo.getWebsite());

            } catch (Exception e) {
            }

            SearchApi.postSearch(activity, "AddContactList", inputJsonObject, responseHandlerInterface);
        } else {
            Toast.makeText(activity, activity.getString(requestCode), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends the four sign-up arguments as userid, email, password and paymentplanid. It reads
     * nothing from SessionStore, so it does not depend on a stored token. The password travels in
     * the JSON body exactly as given.
     */
    public static void meldaraUserSignUp(int requestCode, Activity activity, String strUserId, String strEmail, String strPassword, String strPaymentPlan, JsonHttpResponseHandler responseHandlerInterface) {
        if (isNetworkAvailable(activity)) {

            JSONObject inputJsonObject = new JSONObject();

            try {
                inputJsonObject.put("userid", strUserId);
                inputJsonObject.put("email", strEmail);
                inputJsonObject.put("password", strPassword);
                inputJsonObject.put("paymentplanid", strPaymentPlan);
            } catch (Exception e) {
            }

            SearchApi.postSearch(activity, "MeldaraUserSignUp", inputJsonObject, responseHandlerInterface);
        } else {
            Toast.makeText(activity, activity.getString(requestCode), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Requests one page of alert settings for one case. pageindex goes out as a JSON number while
     * pagesize is the string "10". getMySettingAlerts sends the same shape with caseid and
     * courttype left empty.
     */
    public static void getMySettingAlertsForCase(int requestCode, Activity activity, int pageIndex, String caseId, String courtType, JsonHttpResponseHandler responseHandlerInterface) {
        if (isNetworkAvailable(activity)) {

            JSONObject inputJsonObject = new JSONObject();

            try {
                inputJsonObject.put("accesstoken", SessionStore.getToken());
                inputJsonObject.put("userid", SessionStore.getUserId());
                inputJsonObject.put("caseid", caseId);
                inputJsonObject.put("courttype", courtType);
                inputJsonObject.put("pageindex", pageIndex);
                // The page size is a string here, while the pageindex put just above is an int.
                inputJsonObject.put("pagesize", "10");
            } catch (Exception e) {
            }

            SearchApi.postSearch(activity, "MySettingAlerts", inputJsonObject, responseHandlerInterface);
        } else {
            Toast.makeText(activity, activity.getString(requestCode), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Chooses location keys from courtType before posting to MySettingCases, with ten rows per
     * page. pageIndex is turned into a string by concatenation, so 3 becomes "3".
     */
    public static void getMySettingCases(int requestCode, Activity activity, String courtName, String stateIId, String districtIId, String courtType, int pageIndex, String searchString, JsonHttpResponseHandler responseHandlerInterface) {
        if (isNetworkAvailable(activity)) {

            JSONObject inputJsonObject = new JSONObject();

            try {
                inputJsonObject.put("accesstoken", SessionStore.getToken());
                inputJsonObject.put("userid", SessionStore.getUserId());
                // isadmin is fixed at "1" here, whatever admin flag the session holds.
                inputJsonObject.put("isadmin", "1");
                inputJsonObject.put("courttype", courtType);
                inputJsonObject.put("pagesize", "10");
                inputJsonObject.put("pageindex", "" + pageIndex);
                // Matching ignores case. "1" sends court "SC" and ignores stateIId, districtIId
                // and courtName. "2", "4" or "5" send stateIId as "court". Any other value,
                // including "", sends stateid, districtid and courtcompestname. Example: courtType
                // "3" with stateIId "12" and districtIId "40" puts stateid "12" and districtid
                // "40". A null courtType throws here, and the body goes out without court keys or
                // searchText.
                if (courtType.equalsIgnoreCase("1")) {
                    inputJsonObject.put("court", "SC");
                } else if (courtType.equalsIgnoreCase("2") || courtType.equalsIgnoreCase("4") || courtType.equalsIgnoreCase("5")) {
                    inputJsonObject.put("court", stateIId);
                } else {
                    inputJsonObject.put("stateid", stateIId);
                    inputJsonObject.put("districtid", districtIId);
                    inputJsonObject.put("courtcompestname", courtName);
                }
                // Put on every call, so "" goes out as an empty searchText.
                // getCounselSuggestedCases instead drops empty search text.
                inputJsonObject.put("searchText", searchString);
            } catch (Exception e) {
            }

            SearchApi.postSearch(activity, "MySettingCases", inputJsonObject, responseHandlerInterface);
        } else {
            Toast.makeText(activity, activity.getString(requestCode), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Fetches one case from MyCaseDetails. The courtType argument is sent under "stateid", and
     * only when it is non-empty. A null courtType throws at isEmpty, which leaves caseid set but
     * no stateid.
     */
    public static void getMyCaseDetails(int requestCode, Activity activity, String caseId, String courtType, JsonHttpResponseHandler responseHandlerInterface) {
        if (isNetworkAvailable(activity)) {

            JSONObject inputJsonObject = new JSONObject();

            try {
                inputJsonObject.put("accesstoken", SessionStore.getToken());
                inputJsonObject.put("userid", SessionStore.getUserId());
                inputJsonObject.put("caseid", caseId);
                if (!courtType.isEmpty()) {
                    inputJsonObject.put("stateid", courtType);
                }
            } catch (Exception e) {
            }

            SearchApi.postSearch(activity, "MyCaseDetails", inputJsonObject, responseHandlerInterface);
        } else {
            Toast.makeText(activity, activity.getString(requestCode), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Asks APIVersion with an empty body and no session values, so it does not depend on a stored
     * token.
     */
    public static void getApiVersion(int requestCode, Activity activity, JsonHttpResponseHandler responseHandlerInterface) {
        if (isNetworkAvailable(activity)) {

            JSONObject inputJsonObject = new JSONObject();

            SearchApi.postSearch(activity, "APIVersion", inputJsonObject, responseHandlerInterface);
        } else {
            Toast.makeText(activity, activity.getString(requestCode), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends the user id and e-mail arguments for password recovery, without any session fields.
     */
    public static void forgotPassword(int requestCode, Activity activity, String strUserId, String strEmail, JsonHttpResponseHandler responseHandlerInterface) {
        if (isNetworkAvailable(activity)) {

            JSONObject inputJsonObject = new JSONObject();

            try {
                inputJsonObject.put("userid", strUserId);
                inputJsonObject.put("email", strEmail);
            } catch (Exception e) {
            }

            SearchApi.postSearch(activity, "Forgotpassword", inputJsonObject, responseHandlerInterface);
        } else {
            Toast.makeText(activity, activity.getString(requestCode), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Removes a case through RemoveCase, naming it by "caseid" under the session's user.
     * removeArchivedCase sends the same three keys to a different endpoint.
     */
    public static void removeCase(int requestCode, Activity activity, String caseId, JsonHttpResponseHandler responseHandlerInterface) {
        if (isNetworkAvailable(activity)) {

            JSONObject inputJsonObject = new JSONObject();

            try {
                inputJsonObject.put("accesstoken", SessionStore.getToken());
                inputJsonObject.put("userid", SessionStore.getUserId());
                inputJsonObject.put("caseid", caseId);
            } catch (Exception e) {
            }

            SearchApi.postSearch(activity, "RemoveCase", inputJsonObject, responseHandlerInterface);
        } else {
            Toast.makeText(activity, activity.getString(requestCode), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends a body made only of session values to DisposedPending. The caller supplies nothing but
     * the handler.
     */
    public static void getDisposedPending(int requestCode, Activity activity, JsonHttpResponseHandler responseHandlerInterface) {
        if (isNetworkAvailable(activity)) {

            JSONObject inputJsonObject = new JSONObject();

            try {
                inputJsonObject.put("accesstoken", SessionStore.getToken());
                inputJsonObject.put("userid", SessionStore.getUserId());
            } catch (Exception e) {
            }

            SearchApi.postSearch(activity, "DisposedPending", inputJsonObject, responseHandlerInterface);
        } else {
            Toast.makeText(activity, activity.getString(requestCode), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Posts the note text under "notes" together with the case id. The text goes into the JSON
     * value exactly as given.
     */
    public static void uploadNotesByCaseId(int requestCode, Activity activity, String strNotes, String caseId, JsonHttpResponseHandler responseHandlerInterface) {
        if (isNetworkAvailable(activity)) {

            JSONObject inputJsonObject = new JSONObject();

            try {
                inputJsonObject.put("accesstoken", SessionStore.getToken());
                inputJsonObject.put("userid", SessionStore.getUserId());
                inputJsonObject.put("notes", strNotes);
                inputJsonObject.put("caseid", caseId);
            } catch (Exception e) {
            }

            SearchApi.postSearch(activity, "UploadNotesByCaseId", inputJsonObject, responseHandlerInterface);
        } else {
            Toast.makeText(activity, activity.getString(requestCode), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The tag name goes under "taggedname" and caseIds goes as one string under "caseid". Any
     * joining of several ids has to be done by the caller, because the string is put unchanged.
     * removeTag uses the same two keys.
     */
    public static void addTag(int requestCode, Activity activity, String strTagName, String caseIds, JsonHttpResponseHandler responseHandlerInterface) {
        if (isNetworkAvailable(activity)) {

            JSONObject inputJsonObject = new JSONObject();

            try {
                inputJsonObject.put("accesstoken", SessionStore.getToken());
                inputJsonObject.put("userid", SessionStore.getUserId());
                inputJsonObject.put("taggedname", strTagName);
                inputJsonObject.put("caseid", caseIds);

            } catch (Exception e) {
            }

            SearchApi.postSearch(activity, "AddTag", inputJsonObject, responseHandlerInterface);
        } else {
            Toast.makeText(activity, activity.getString(requestCode), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Uses the key "CaseId", where most case calls here use "caseid". JSON keys are
     * case-sensitive, so the two spellings are distinct fields.
     */
    public static void getAllNotes(int requestCode, Activity activity, String caseid, JsonHttpResponseHandler responseHandlerInterface) {
        if (isNetworkAvailable(activity)) {

            JSONObject inputJsonObject = new JSONObject();

            try {
                inputJsonObject.put("accesstoken", SessionStore.getToken());
                inputJsonObject.put("userid", SessionStore.getUserId());
                inputJsonObject.put("CaseId", caseid);
            } catch (Exception e) {
            }

            SearchApi.postSearch(activity, "AllNotes", inputJsonObject, responseHandlerInterface);
        } else {
            Toast.makeText(activity, activity.getString(requestCode), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Reuses getCaseNotesDetails' CaseNotesDetails endpoint but sends only a lowercase "caseid",
     * with no Doctype and no Search.
     */
    public static void getCaseNotesDetailsByCaseId(int requestCode, Activity activity, String caseid, JsonHttpResponseHandler responseHandlerInterface) {
        if (isNetworkAvailable(activity)) {

            JSONObject inputJsonObject = new JSONObject();

            try {
                inputJsonObject.put("accesstoken", SessionStore.getToken());
                inputJsonObject.put("userid", SessionStore.getUserId());
                inputJsonObject.put("caseid", caseid);
            } catch (Exception e) {
            }

            SearchApi.postSearch(activity, "CaseNotesDetails", inputJsonObject, responseHandlerInterface);
        } else {
            Toast.makeText(activity, activity.getString(requestCode), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Lists alert settings for all cases by sending empty caseid and courttype. As in
     * getMySettingAlertsForCase, pageindex is numeric and pagesize is the string "10".
     */
    public static void getMySettingAlerts(int requestCode, Activity activity, int pageIndex, JsonHttpResponseHandler responseHandlerInterface) {
        if (isNetworkAvailable(activity)) {

            JSONObject inputJsonObject = new JSONObject();

            try {
                inputJsonObject.put("accesstoken", SessionStore.getToken());
                inputJsonObject.put("userid", SessionStore.getUserId());
                inputJsonObject.put("caseid", "");
                inputJsonObject.put("courttype", "");
                inputJsonObject.put("pageindex", pageIndex);
                inputJsonObject.put("pagesize", "10");
            } catch (Exception e) {
            }

            SearchApi.postSearch(activity, "MySettingAlerts", inputJsonObject, responseHandlerInterface);
        } else {
            Toast.makeText(activity, activity.getString(requestCode), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends only the session token and user id to SortingData.
     */
    public static void getSortingData(int requestCode, Activity activity, JsonHttpResponseHandler responseHandlerInterface) {
        if (isNetworkAvailable(activity)) {

            JSONObject inputJsonObject = new JSONObject();

            try {
                inputJsonObject.put("accesstoken", SessionStore.getToken());
                inputJsonObject.put("userid", SessionStore.getUserId());
            } catch (Exception e) {
            }

            SearchApi.postSearch(activity, "SortingData", inputJsonObject, responseHandlerInterface);
        } else {
            Toast.makeText(activity, activity.getString(requestCode), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * For courtType "2", "4" or "5", stateIId goes out as "court"; for any other value it goes out
     * as "stateid". districtid and courtcompestname are sent in both cases, unlike getMyCases and
     * getMyCauselist, which send them only in the second. Example: courtType "4" with districtIId
     * "" still puts districtid "".
     */
    public static void getMyAssignCases(int requestCode, Activity activity, String courtName, String stateIId, String districtIId, String courtType, int pageIndex, String searchString, JsonHttpResponseHandler responseHandlerInterface) {
        if (isNetworkAvailable(activity)) {

            JSONObject inputJsonObject = new JSONObject();

            try {
                inputJsonObject.put("accesstoken", SessionStore.getToken());
                inputJsonObject.put("userid", SessionStore.getUserId());
                if (courtType.equalsIgnoreCase("2") || courtType.equalsIgnoreCase("4") || courtType.equalsIgnoreCase("5")) {
                    inputJsonObject.put("court", stateIId);
                } else {
                    inputJsonObject.put("stateid", stateIId);
                }
                inputJsonObject.put("districtid", districtIId);
                inputJsonObject.put("courtcompestname", courtName);
                inputJsonObject.put("courttype", courtType);
                // iflag is "1" here. getMyCauselist sends "0" with otherwise similar location
                // keys.
                inputJsonObject.put("iflag", "1");
                inputJsonObject.put("pagesize", "10");
                inputJsonObject.put("pageindex", "" + pageIndex);
                inputJsonObject.put("searchText", searchString);
            } catch (Exception e) {
            }

            SearchApi.postSearch(activity, "MyAssignCases", inputJsonObject, responseHandlerInterface);
        } else {
            Toast.makeText(activity, activity.getString(requestCode), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends only the session token and user id to MyAssignedusers.
     */
    public static void getMyAssignedUsers(int requestCode, Activity activity, JsonHttpResponseHandler responseHandlerInterface) {
        if (isNetworkAvailable(activity)) {

            JSONObject inputJsonObject = new JSONObject();

            try {
                inputJsonObject.put("accesstoken", SessionStore.getToken());
                inputJsonObject.put("userid", SessionStore.getUserId());
            } catch (Exception e) {
            }

            SearchApi.postSearch(activity, "MyAssignedusers", inputJsonObject, responseHandlerInterface);
        } else {
            Toast.makeText(activity, activity.getString(requestCode), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Assigns cases to a member. selectedCasesId is put as one string under camel-case "caseId",
     * and emailAddress goes under "memberuserid". removeAssignedUser sends the same two keys.
     */
    public static void assignCasesToUser(int requestCode, Activity activity, String selectedCasesId, String emailAddress, JsonHttpResponseHandler responseHandlerInterface) {
        if (isNetworkAvailable(activity)) {

            JSONObject inputJsonObject = new JSONObject();

            try {
                inputJsonObject.put("accesstoken", SessionStore.getToken());
                inputJsonObject.put("userid", SessionStore.getUserId());
                inputJsonObject.put("caseId", selectedCasesId);
                inputJsonObject.put("memberuserid", emailAddress);
            } catch (Exception e) {
            }

            SearchApi.postSearch(activity, "AssignCasesToUser", inputJsonObject, responseHandlerInterface);
        } else {
            Toast.makeText(activity, activity.getString(requestCode), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Lists the notes of one order, with "search" always empty.
     */
    public static void getAllOrderNotesDetails(int requestCode, Activity activity, String orderId, JsonHttpResponseHandler responseHandlerInterface) {
        if (isNetworkAvailable(activity)) {

            JSONObject inputJsonObject = new JSONObject();

            try {
                inputJsonObject.put("accesstoken", SessionStore.getToken());
                inputJsonObject.put("userid", SessionStore.getUserId());
                inputJsonObject.put("orderid", orderId);
                inputJsonObject.put("search", "");

            } catch (Exception e) {
            }

            SearchApi.postSearch(activity, "AllOrderNotesDetails", inputJsonObject, responseHandlerInterface);
        } else {
            Toast.makeText(activity, activity.getString(requestCode), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds a body identical to getAllOrderNotesDetails' and posts it to the same endpoint, so
     * for one orderId both methods send the same request.
     */
    public static void getAllOrderNotesDetailsByOrderId(int requestCode, Activity activity, String orderId, JsonHttpResponseHandler responseHandlerInterface) {
        if (isNetworkAvailable(activity)) {

            JSONObject inputJsonObject = new JSONObject();

            try {
                inputJsonObject.put("accesstoken", SessionStore.getToken());
                inputJsonObject.put("userid", SessionStore.getUserId());
                inputJsonObject.put("orderid", orderId);
                inputJsonObject.put("search", "");

            } catch (Exception e) {
            }

            SearchApi.postSearch(activity, "AllOrderNotesDetails", inputJsonObject, responseHandlerInterface);
        } else {
            Toast.makeText(activity, activity.getString(requestCode), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Location keys follow courtType. "2", "4" or "5" send only "court", taken from stateIId.
     * Anything else sends stateid, districtid and the court name under "courtcompcode". This is
     * the only method in the class that uses that key rather than "courtcompestname".
     */
    public static void getMyCauselist(int requestCode, Activity activity, String courtName, String stateIId, String districtIId, String courtType, int pageIndex, String searchString, JsonHttpResponseHandler responseHandlerInterface) {
        if (isNetworkAvailable(activity)) {

            JSONObject inputJsonObject = new JSONObject();

            try {
                inputJsonObject.put("accesstoken", SessionStore.getToken());
                inputJsonObject.put("userid", SessionStore.getUserId());
                if (courtType.equalsIgnoreCase("2") || courtType.equalsIgnoreCase("4") || courtType.equalsIgnoreCase("5")) {
                    inputJsonObject.put("court", stateIId);
                } else {
                    inputJsonObject.put("stateid", stateIId);
                    inputJsonObject.put("districtid", districtIId);
                    inputJsonObject.put("courtcompcode", courtName);
                }
                inputJsonObject.put("courttype", courtType);
                // iflag is "0" here, against "1" in getMyAssignCases, getMyArchiveCases and
                // getMyCases.
                inputJsonObject.put("iflag", "0");
                inputJsonObject.put("pagesize", "10");
                inputJsonObject.put("pageindex", "" + pageIndex);
                inputJsonObject.put("searchText", searchString);
            } catch (Exception e) {
            }

            SearchApi.postSearch(activity, "MyCauselist", inputJsonObject, responseHandlerInterface);
        } else {
            Toast.makeText(activity, activity.getString(requestCode), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Search text is added only when TextUtils.isEmpty is false, and that test covers both null
     * and "", so a null search does not throw. The date string is forwarded under "Date" exactly
     * as given.
     */
    public static void getDailyCauselist(int requestCode, Activity activity, String searchString, int pageIndex, String courtType, String formattedDateMmdd, String pageSize, JsonHttpResponseHandler responseHandlerInterface) {
        if (isNetworkAvailable(activity)) {

            JSONObject inputJsonObject = new JSONObject();

            try {
                if (!TextUtils.isEmpty(searchString)) {
                    inputJsonObject.put("searchText", searchString);
                }
                // The page size comes from the caller here, as a string, instead of the fixed ten
                // that most list calls use.
                inputJsonObject.put("pagesize", pageSize);
                inputJsonObject.put("pageindex", "" + pageIndex);
                inputJsonObject.put("accesstoken", SessionStore.getToken());
                inputJsonObject.put("userid", SessionStore.getUserId());
                inputJsonObject.put("Courtflag", courtType);
                inputJsonObject.put("Date", formattedDateMmdd);

            } catch (Exception e) {
            }

            SearchApi.postSearch(activity, "DailyCauselist", inputJsonObject, responseHandlerInterface);
        } else {
            Toast.makeText(activity, activity.getString(requestCode), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds the same body as getDailyCauselist, except that search text goes under "search"
     * rather than "searchText". It posts to DailyTribunalCauselist.
     */
    public static void getDailyTribunalCauselist(int requestCode, Activity activity, String searchString, int pageIndex, String courtType, String formattedDateMmdd, String pageSize, JsonHttpResponseHandler responseHandlerInterface) {
        if (isNetworkAvailable(activity)) {

            JSONObject inputJsonObject = new JSONObject();

            try {
                if (!TextUtils.isEmpty(searchString)) {
                    inputJsonObject.put("search", searchString);
                }
                inputJsonObject.put("pagesize", pageSize);
                inputJsonObject.put("pageindex", "" + pageIndex);
                inputJsonObject.put("accesstoken", SessionStore.getToken());
                inputJsonObject.put("userid", SessionStore.getUserId());
                inputJsonObject.put("Courtflag", courtType);
                inputJsonObject.put("Date", formattedDateMmdd);
            } catch (Exception e) {
            }

            SearchApi.postSearch(activity, "DailyTribunalCauselist", inputJsonObject, responseHandlerInterface);
        } else {
            Toast.makeText(activity, activity.getString(requestCode), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends the suggested case's id as "id" to CounselSuggestedCaseDetails.
     */
    public static void getCounselSuggestedCaseDetails(int requestCode, Activity activity, String id, JsonHttpResponseHandler responseHandlerInterface) {
        if (isNetworkAvailable(activity)) {

            JSONObject inputJsonObject = new JSONObject();

            try {
                inputJsonObject.put("accesstoken", SessionStore.getToken());
                inputJsonObject.put("userid", SessionStore.getUserId());
                inputJsonObject.put("id", id);
            } catch (Exception e) {
            }

            SearchApi.postSearch(activity, "CounselSuggestedCaseDetails", inputJsonObject, responseHandlerInterface);
        } else {
            Toast.makeText(activity, activity.getString(requestCode), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends only the session token and user id to MyProfileCW.
     */
    public static void getMyProfile(int requestCode, Activity activity, JsonHttpResponseHandler responseHandlerInterface) {
        if (isNetworkAvailable(activity)) {

            JSONObject inputJsonObject = new JSONObject();

            try {
                inputJsonObject.put("accesstoken", SessionStore.getToken());
                inputJsonObject.put("userid", SessionStore.getUserId());
            } catch (Exception e) {
            }

            SearchApi.postSearch(activity, "MyProfileCW", inputJsonObject, responseHandlerInterface);
        } else {
            Toast.makeText(activity, activity.getString(requestCode), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Updates the profile from UserProfile2, with getName filling "Dispname". Country, state and
     * city are sent both as ids and as names, and both values come from the same profile object.
     */
    public static void updateProfile(int requestCode, Activity activity, UserProfile2 userProfile, JsonHttpResponseHandler responseHandlerInterface) {
        if (isNetworkAvailable(activity)) {

            JSONObject inputJsonObject = new JSONObject();

            try {
                inputJsonObject.put("accesstoken", SessionStore.getToken());
                inputJsonObject.put("userid", SessionStore.getUserId());
                // Always the session's e-mail, never an address read from userProfile.
                inputJsonObject.put("Email", SessionStore.getEmail());
                inputJsonObject.put("Enrolmentno", userProfile.getEnrollmentNo());
                inputJsonObject.put("Address", userProfile.getAddress());
                inputJsonObject.put("Countryid", userProfile.getCountryid());
                inputJsonObject.put("Stateid", userProfile.getStateid());
                inputJsonObject.put("Cityid", userProfile.getCityid());
                inputJsonObject.put("Zipcode", userProfile.getZipCode());
                inputJsonObject.put("Countryname", userProfile.getCountry());
                inputJsonObject.put("StateName", userProfile.getState());
                inputJsonObject.put("CityName", userProfile.getCity());
                inputJsonObject.put("Dispname", userProfile.getName());
            } catch (Exception e) {
            }
            SearchApi.postSearch(activity, "UpdateProfileCW", inputJsonObject, responseHandlerInterface);
        } else {
            Toast.makeText(activity, activity.getString(requestCode), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Registers a user from a UserProfile2 without any session values. "Userid" comes from
     * getName, not from an id getter, and "Paymentplanid" and "Islawer" are copied as the profile
     * returns them.
     */
    public static void signUp(int requestCode, Activity activity, UserProfile2 userProfile, JsonHttpResponseHandler responseHandlerInterface) {
        if (isNetworkAvailable(activity)) {

            JSONObject inputJsonObject = new JSONObject();

            try {
                // Joined by string concatenation: first name "A" and last name "B" give "A B", and
                // a null last name gives "A null" rather than a missing key.
                inputJsonObject.put("Name", userProfile.getFirstName() + " " + userProfile.getLastName());
                inputJsonObject.put("Enroll", userProfile.getEnrollmentNo());
                inputJsonObject.put("Password", userProfile.getPassword());
                inputJsonObject.put("Email", userProfile.getEmail());
                inputJsonObject.put("Mobileno", userProfile.getMobileNo());
                inputJsonObject.put("Userid", userProfile.getName());
                inputJsonObject.put("Address", userProfile.getAddress());
                inputJsonObject.put("CountryId", userProfile.getCountryid());
                inputJsonObject.put("Country", userProfile.getCountry());
                inputJsonObject.put("StateId", userProfile.getStateid());
                inputJsonObject.put("State", userProfile.getState());
                inputJsonObject.put("CityId", userProfile.getCityid());
                inputJsonObject.put("City", userProfile.getCity());
                inputJsonObject.put("Pin", userProfile.getZipCode());
                inputJsonObject.put("Islawer", userProfile.getIslawer());
                inputJsonObject.put("Paymentplanid", userProfile.getPaymentplanid());
            } catch (Exception e) {
            }

            SearchApi.postSearch(activity, "SignUp", inputJsonObject, responseHandlerInterface);
        } else {
            Toast.makeText(activity, activity.getString(requestCode), Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Sends only the session token and user id to ContactList.
     */
    public static void getContactList(int requestCode, Activity activity, JsonHttpResponseHandler responseHandlerInterface) {
        if (isNetworkAvailable(activity)) {

            JSONObject inputJsonObject = new JSONObject();

            try {
                inputJsonObject.put("accesstoken", SessionStore.getToken());
                inputJsonObject.put("userid", SessionStore.getUserId());
            } catch (Exception e) {
            }

            SearchApi.postSearch(activity, "ContactList", inputJsonObject, responseHandlerInterface);
        } else {
            Toast.makeText(activity, activity.getString(requestCode), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends the session user id twice, once as "userid" and once as "Username".
     */
    public static void getClientMemberList(int requestCode, Activity activity, JsonHttpResponseHandler responseHandlerInterface) {
        if (isNetworkAvailable(activity)) {

            JSONObject inputJsonObject = new JSONObject();

            try {
                inputJsonObject.put("accesstoken", SessionStore.getToken());
                inputJsonObject.put("userid", SessionStore.getUserId());
                inputJsonObject.put("Username", SessionStore.getUserId());
            } catch (Exception e) {
            }

            SearchApi.postSearch(activity, "ClientMemberList", inputJsonObject, responseHandlerInterface);
        } else {
            Toast.makeText(activity, activity.getString(requestCode), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends only the session token and user id to AllDisplayboardCourt.
     */
    public static void getAllDisplayBoardCourt(int requestCode, Activity activity, JsonHttpResponseHandler responseHandlerInterface) {
        if (isNetworkAvailable(activity)) {

            JSONObject inputJsonObject = new JSONObject();

            try {
                inputJsonObject.put("accesstoken", SessionStore.getToken());
                inputJsonObject.put("userid", SessionStore.getUserId());
            } catch (Exception e) {
            }

            SearchApi.postSearch(activity, "AllDisplayboardCourt", inputJsonObject, responseHandlerInterface);
        } else {
            Toast.makeText(activity, activity.getString(requestCode), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends courtId as "courtid", and the stateId argument goes under "benchid".
     */
    public static void showDisplayBoard(int requestCode, Activity activity, String courtId, String stateId, JsonHttpResponseHandler responseHandlerInterface) {
        if (isNetworkAvailable(activity)) {

            JSONObject inputJsonObject = new JSONObject();

            try {
                inputJsonObject.put("accesstoken", SessionStore.getToken());
                inputJsonObject.put("userid", SessionStore.getUserId());
                inputJsonObject.put("courtid", courtId);
                inputJsonObject.put("benchid", stateId);
            } catch (Exception e) {
            }

            SearchApi.postSearch(activity, "ShowDisplayboard", inputJsonObject, responseHandlerInterface);
        } else {
            Toast.makeText(activity, activity.getString(requestCode), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends the same fields as addContact plus "iid" from contactInfo.getId, which picks the
     * contact to change. The keys are put in a different order, which has no effect on a JSON
     * object.
     */
    public static void updateContact(int requestCode, Activity activity, ContactInfo contactInfo, JsonHttpResponseHandler responseHandlerInterface) {
        if (isNetworkAvailable(activity)) {

            JSONObject inputJsonObject = new JSONObject();

            try {
                inputJsonObject.put("accesstoken", SessionStore.getToken());
                inputJsonObject.put("userid", SessionStore.getUserId());
                inputJsonObject.put("iid", contactInfo.getId());
                inputJsonObject.put("fullname", contactInfo.getFullName());
                inputJsonObject.put("home", contactInfo.getHome());
                inputJsonObject.put("mobile", contactInfo.getMobile());
                inputJsonObject.put("office", contactInfo.getOffice());
                inputJsonObject.put("fax", contactInfo.getFax());
                inputJsonObject.put("email", contactInfo.getEmail());
                inputJsonObject.put("website", contactInfo.getWebsite());
                inputJsonObject.put("homephoneno", contactInfo.getHomePhoneNo());
                inputJsonObject.put("address", contactInfo.getAddress());
            } catch (Exception e) {
            }

            SearchApi.postSearch(activity, "UpdateContactList", inputJsonObject, responseHandlerInterface);
        } else {
            Toast.makeText(activity, activity.getString(requestCode), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends the email argument as "userid" and orderNo as "password", with nothing from
     * SessionStore.
     */
    public static void validateMeldaraUserSignUp(int requestCode, Activity activity, String email, String orderNo, JsonHttpResponseHandler responseHandlerInterface) {
        if (isNetworkAvailable(activity)) {

            JSONObject inputJsonObject = new JSONObject();

            try {
                inputJsonObject.put("userid", email);
                inputJsonObject.put("password", orderNo);

            } catch (Exception e) {
            }

            SearchApi.postSearch(activity, "ValidateMeldaraUserSignUp", inputJsonObject, responseHandlerInterface);
        } else {
            Toast.makeText(activity, activity.getString(requestCode), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends the user name and password exactly as given, reading nothing from SessionStore.
     */
    public static void loginCW(int requestCode, Activity activity, String userName, String password, JsonHttpResponseHandler responseHandlerInterface) {
        if (isNetworkAvailable(activity)) {

            JSONObject inputJsonObject = new JSONObject();

            try {
                inputJsonObject.put("userid", userName);
                inputJsonObject.put("password", password);

            } catch (Exception e) {
            }

            SearchApi.postSearch(activity, "LoginCW", inputJsonObject, responseHandlerInterface);
        } else {
            Toast.makeText(activity, activity.getString(requestCode), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Uses addTag's keys but posts to RemoveTag. removeTags is put as one string.
     */
    public static void removeTag(int requestCode, Activity activity, String removeTags, String caseId, JsonHttpResponseHandler responseHandlerInterface) {
        if (isNetworkAvailable(activity)) {

            JSONObject inputJsonObject = new JSONObject();

            try {
                inputJsonObject.put("accesstoken", SessionStore.getToken());
                inputJsonObject.put("userid", SessionStore.getUserId());
                inputJsonObject.put("taggedname", removeTags);
                inputJsonObject.put("caseid", caseId);
            } catch (Exception e) {
            }

            SearchApi.postSearch(activity, "RemoveTag", inputJsonObject, responseHandlerInterface);
        } else {
            Toast.makeText(activity, activity.getString(requestCode), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Deletes a contact by the id sent as "iid", the same key updateContact uses.
     */
    public static void deleteContact(int requestCode, Activity activity, String strId, JsonHttpResponseHandler responseHandlerInterface) {
        if (isNetworkAvailable(activity)) {

            JSONObject inputJsonObject = new JSONObject();

            try {
                inputJsonObject.put("accesstoken", SessionStore.getToken());
                inputJsonObject.put("userid", SessionStore.getUserId());
                inputJsonObject.put("iid", strId);
            } catch (Exception e) {
            }

            SearchApi.postSearch(activity, "ContactDelete", inputJsonObject, responseHandlerInterface);
        } else {
            Toast.makeText(activity, activity.getString(requestCode), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends the date string unchanged as "Date". No parsing or format check happens here.
     */
    public static void showCalendarCaseDetailsByDate(int requestCode, Activity activity, String strDate, JsonHttpResponseHandler responseHandlerInterface) {
        if (isNetworkAvailable(activity)) {

            JSONObject inputJsonObject = new JSONObject();

            try {
                inputJsonObject.put("accesstoken", SessionStore.getToken());
                inputJsonObject.put("userid", SessionStore.getUserId());
                inputJsonObject.put("Date", strDate);
            } catch (Exception e) {

            }

            SearchApi.postSearch(activity, "ShowCalenderCaseDetailsbyDate", inputJsonObject, responseHandlerInterface);
        } else {
            Toast.makeText(activity, activity.getString(requestCode), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends the date as "Nexthearingdate" with a fixed "IsAdmin" of "1". showNextHearing sends the
     * same values under lowercase "nexthearingdate" and "isadmin".
     */
    public static void sendCalendarCaseAlert(int requestCode, Activity activity, String strDate, JsonHttpResponseHandler responseHandlerInterface) {
        if (isNetworkAvailable(activity)) {

            JSONObject inputJsonObject = new JSONObject();

            try {
                inputJsonObject.put("accesstoken", SessionStore.getToken());
                inputJsonObject.put("userid", SessionStore.getUserId());
                inputJsonObject.put("Nexthearingdate", strDate);
                inputJsonObject.put("IsAdmin", "1");
            } catch (Exception e) {

            }

            SearchApi.postSearch(activity, "SendCalendarCaseAlert", inputJsonObject, responseHandlerInterface);
        } else {
            Toast.makeText(activity, activity.getString(requestCode), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Lowercase-key counterpart of sendCalendarCaseAlert. It posts to ShowNextHearing with isadmin
     * fixed at "1".
     */
    public static void showNextHearing(int requestCode, Activity activity, String strDate, JsonHttpResponseHandler responseHandlerInterface) {
        if (isNetworkAvailable(activity)) {

            JSONObject inputJsonObject = new JSONObject();

            try {
                inputJsonObject.put("accesstoken", SessionStore.getToken());
                inputJsonObject.put("userid", SessionStore.getUserId());
                inputJsonObject.put("nexthearingdate", strDate);
                inputJsonObject.put("isadmin", "1");
            } catch (Exception e) {

            }

            SearchApi.postSearch(activity, "ShowNextHearing", inputJsonObject, responseHandlerInterface);
        } else {
            Toast.makeText(activity, activity.getString(requestCode), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Month and year go out as strings exactly as passed, with the month under "monthid". There is
     * no range check, so "13" would be sent as it is.
     */
    public static void showNextHearingForMonth(int requestCode, Activity activity, String month, String year, JsonHttpResponseHandler responseHandlerInterface) {
        if (isNetworkAvailable(activity)) {

            JSONObject inputJsonObject = new JSONObject();

            try {
                inputJsonObject.put("accesstoken", SessionStore.getToken());
                inputJsonObject.put("userid", SessionStore.getUserId());
                inputJsonObject.put("monthid", month);
                inputJsonObject.put("year", year);
            } catch (Exception e) {

            }

            SearchApi.postSearch(activity, "ShowNextHearingforMonth", inputJsonObject, responseHandlerInterface);
        } else {
            Toast.makeText(activity, activity.getString(requestCode), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends only the session token and user id to CounselJurisdiction.
     */
    public static void getCounselJurisdiction(int requestCode, Activity activity, JsonHttpResponseHandler responseHandlerInterface) {
        if (isNetworkAvailable(activity)) {

            JSONObject inputJsonObject = new JSONObject();

            try {
                inputJsonObject.put("accesstoken", SessionStore.getToken());
                inputJsonObject.put("userid", SessionStore.getUserId());
            } catch (Exception e) {

            }

            SearchApi.postSearch(activity, "CounselJurisdiction", inputJsonObject, responseHandlerInterface);
        } else {
            Toast.makeText(activity, activity.getString(requestCode), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Posts one page of archived cases. Search text goes under lowercase "searchtext", where the
     * other case lists use "searchText".
     */
    public static void getMyArchiveCases(int requestCode, Activity activity, String courtName, String stateIId, String districtIId, String courtType, int pageIndex, String searchString, JsonHttpResponseHandler responseHandlerInterface) {
        if (isNetworkAvailable(activity)) {

            JSONObject inputJsonObject = new JSONObject();

            try {
                inputJsonObject.put("accesstoken", SessionStore.getToken());
                inputJsonObject.put("userid", SessionStore.getUserId());
                if (courtType.equalsIgnoreCase("2") || courtType.equalsIgnoreCase("4") || courtType.equalsIgnoreCase("5")) {
                    inputJsonObject.put("court", stateIId);
                    // "2", "4" and "5" all send stateIId as "court", and only "4" adds empty
                    // districtid and courtcompestname. Example: courtType "5" gives just court;
                    // "4" gives court plus two empty strings; "3" gives stateid, districtid and
                    // courtcompestname from the arguments.
                    if (courtType.equalsIgnoreCase("4")) {
                        inputJsonObject.put("districtid", "");
                        inputJsonObject.put("courtcompestname", "");
                    }
                } else {
                    inputJsonObject.put("stateid", stateIId);
                    inputJsonObject.put("districtid", districtIId);
                    inputJsonObject.put("courtcompestname", courtName);
                }
                inputJsonObject.put("courttype", courtType);
                inputJsonObject.put("iflag", "1");
                inputJsonObject.put("pagesize", "10");
                inputJsonObject.put("pageindex", "" + pageIndex);
                inputJsonObject.put("searchtext", searchString);
            } catch (Exception e) {

            }

            SearchApi.postSearch(activity, "MyArchiveCases", inputJsonObject, responseHandlerInterface);
        } else {
            Toast.makeText(activity, activity.getString(requestCode), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends empty month, year and date-range filters. "Dateto" is capitalised while "datefrom" is
     * not, and the keys go out exactly so.
     */
    public static void getMyOfflineCases(int requestCode, Activity activity, JsonHttpResponseHandler responseHandlerInterface) {
        if (isNetworkAvailable(activity)) {

            JSONObject inputJsonObject = new JSONObject();

            try {
                inputJsonObject.put("accesstoken", SessionStore.getToken());
                inputJsonObject.put("userid", SessionStore.getUserId());
                inputJsonObject.put("monthid", "");
                inputJsonObject.put("year", "");
                inputJsonObject.put("datefrom", "");
                inputJsonObject.put("Dateto", "");
            } catch (Exception e) {

            }
            SearchApi.postSearch(activity, "MyOfflineCases", inputJsonObject, responseHandlerInterface);
        } else {
            Toast.makeText(activity, activity.getString(requestCode), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Follows getMyCauselist's location rule but uses courtcompestname. It sends iflag "1" and ten
     * rows per page, with pageIndex as a string, and sends no search text.
     */
    public static void getMyCases(int requestCode, Activity activity, String courtName, String stateIId, String districtIId, String courtType, int pageIndex, String nextdateSorting, String courtStatus, JsonHttpResponseHandler responseHandlerInterface) {
        if (isNetworkAvailable(activity)) {

            JSONObject inputJsonObject = new JSONObject();

            try {
                inputJsonObject.put("accesstoken", SessionStore.getToken());
                inputJsonObject.put("userid", SessionStore.getUserId());
                if (courtType.equalsIgnoreCase("2") || courtType.equalsIgnoreCase("4") || courtType.equalsIgnoreCase("5")) {
                    inputJsonObject.put("court", stateIId);
                } else {
                    inputJsonObject.put("stateid", stateIId);
                    inputJsonObject.put("districtid", districtIId);
                    inputJsonObject.put("courtcompestname", courtName);
                }
                inputJsonObject.put("courttype", courtType);
                inputJsonObject.put("iflag", "1");
                inputJsonObject.put("pagesize", "10");
                inputJsonObject.put("pageindex", "" + pageIndex);
                // The sort and status values are forwarded unchanged, so the caller alone decides
                // them.
                inputJsonObject.put("nextdatesorting", nextdateSorting);
                inputJsonObject.put("pstatus", courtStatus);

            } catch (Exception e) {

            }
            SearchApi.postSearch(activity, "MyCases", inputJsonObject, responseHandlerInterface);
        } else {
            Toast.makeText(activity, activity.getString(requestCode), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends only the session token and user id to Dashboardlabel.
     */
    public static void getDashboardLabel(int requestCode, Activity activity, JsonHttpResponseHandler responseHandlerInterface) {
        if (isNetworkAvailable(activity)) {

            JSONObject inputJsonObject = new JSONObject();

            try {
                inputJsonObject.put("accesstoken", SessionStore.getToken());
                inputJsonObject.put("userid", SessionStore.getUserId());
            } catch (Exception e) {

            }

            SearchApi.postSearch(activity, "Dashboardlabel", inputJsonObject, responseHandlerInterface);
        } else {
            Toast.makeText(activity, activity.getString(requestCode), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Uses capitalised "UserId", "Pagesize" and "Pageindex", with Pageindex numeric and Pagesize
     * the string "10". "search" is put even when empty, and a null search leaves that key out.
     */
    public static void getMyAlertList(int requestCode, Activity activity, int pageIndex, String searchString, JsonHttpResponseHandler responseHandlerInterface) {
        if (isNetworkAvailable(activity)) {

            JSONObject inputJsonObject = new JSONObject();

            try {
                inputJsonObject.put("accesstoken", SessionStore.getToken());
                inputJsonObject.put("UserId", SessionStore.getUserId());
                inputJsonObject.put("Pagesize", "10");
                inputJsonObject.put("Pageindex", pageIndex);
                inputJsonObject.put("search", searchString);
            } catch (Exception e) {
            }

            SearchApi.postSearch(activity, "MyAlertListCW", inputJsonObject, responseHandlerInterface);
        } else {
            Toast.makeText(activity, activity.getString(requestCode), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Requests one page of ten transactions. pageindex is numeric and pagesize is a string.
     */
    public static void getMyTransactions(int requestCode, Activity activity, int pageIndex, JsonHttpResponseHandler responseHandlerInterface) {
        if (isNetworkAvailable(activity)) {

            JSONObject inputJsonObject = new JSONObject();

            try {
                inputJsonObject.put("accesstoken", SessionStore.getToken());
                inputJsonObject.put("userid", SessionStore.getUserId());
                inputJsonObject.put("pagesize", "10");
                inputJsonObject.put("pageindex", pageIndex);
            } catch (Exception e) {
            }

            SearchApi.postSearch(activity, "MyTransactions", inputJsonObject, responseHandlerInterface);
        } else {
            Toast.makeText(activity, activity.getString(requestCode), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Searches all court types by sending courttype "". Pagesize 10 and Pageindex go as JSON
     * numbers, and the text is put under "SearchText" on every call.
     */
    public static void searchMyCases(int requestCode, Activity activity, String searchString, int pageIndex, JsonHttpResponseHandler responseHandlerInterface) {
        if (isNetworkAvailable(activity)) {

            JSONObject inputJsonObject = new JSONObject();

            try {
                inputJsonObject.put("accesstoken", SessionStore.getToken());
                inputJsonObject.put("userid", SessionStore.getUserId());
                inputJsonObject.put("SearchText", searchString);
                inputJsonObject.put("courttype", "");
                inputJsonObject.put("Pagesize", 10);
                inputJsonObject.put("Pageindex", pageIndex);
            } catch (Exception e) {

            }

            SearchApi.postSearch(activity, "MyCasesSearchCW", inputJsonObject, responseHandlerInterface);
        } else {
            Toast.makeText(activity, activity.getString(requestCode), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends the recipient address as "toemail" with the case id. The address is not checked here.
     */
    public static void shareNotes(int requestCode, Activity activity, String strEmail, String caseId, JsonHttpResponseHandler responseHandlerInterface) {
        if (isNetworkAvailable(activity)) {

            JSONObject inputJsonObject = new JSONObject();

            try {
                inputJsonObject.put("accesstoken", SessionStore.getToken());
                inputJsonObject.put("userid", SessionStore.getUserId());
                inputJsonObject.put("caseid", caseId);
                inputJsonObject.put("toemail", strEmail);

            } catch (Exception e) {
            }

            SearchApi.postSearch(activity, "ShareNotes", inputJsonObject, responseHandlerInterface);
        } else {
            Toast.makeText(activity, activity.getString(requestCode), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Like shareNotes, with an extra "id" naming the order, and posted to OrderEmail.
     */
    public static void sendOrderEmail(int requestCode, Activity activity, String strEmail, String caseId, String id, JsonHttpResponseHandler responseHandlerInterface) {
        if (isNetworkAvailable(activity)) {

            JSONObject inputJsonObject = new JSONObject();

            try {
                inputJsonObject.put("accesstoken", SessionStore.getToken());
                inputJsonObject.put("userid", SessionStore.getUserId());
                inputJsonObject.put("caseid", caseId);
                inputJsonObject.put("id", id);
                inputJsonObject.put("toemail", strEmail);

            } catch (Exception e) {
            }

            SearchApi.postSearch(activity, "OrderEmail", inputJsonObject, responseHandlerInterface);
        } else {
            Toast.makeText(activity, activity.getString(requestCode), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The location argument goes out as "casetagged". isadmin is fixed at "0" and courttype is
     * empty. page_no becomes a string, so 1 is sent as "1".
     */
    public static void getMyTaggedCases(int requestCode, Activity activity, String location, int page_no, JsonHttpResponseHandler responseHandlerInterface) {
        if (isNetworkAvailable(activity)) {

            JSONObject inputJsonObject = new JSONObject();

            try {
                inputJsonObject.put("accesstoken", SessionStore.getToken());
                inputJsonObject.put("userid", SessionStore.getUserId());
                inputJsonObject.put("isadmin", "0");
                inputJsonObject.put("courttype", "");
                inputJsonObject.put("casetagged", location);
                inputJsonObject.put("pagesize", "10");
                inputJsonObject.put("pageindex", "" + page_no);

            } catch (Exception e) {

            }
            SearchApi.postSearch(activity, "MyTaggedCase", inputJsonObject, responseHandlerInterface);
        } else {
            Toast.makeText(activity, activity.getString(requestCode), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Posts to OrderAddNotes with the caseId argument under "orderid". addOrderNotesById posts to
     * the same endpoint but puts the id under "id".
     */
    public static void addOrderNotes(int requestCode, Activity activity, String strNotes, String caseId, JsonHttpResponseHandler responseHandlerInterface) {
        if (isNetworkAvailable(activity)) {

            JSONObject inputJsonObject = new JSONObject();

            try {
                inputJsonObject.put("accesstoken", SessionStore.getToken());
                inputJsonObject.put("userid", SessionStore.getUserId());
                inputJsonObject.put("notes", strNotes);
                inputJsonObject.put("orderid", caseId);

            } catch (Exception e) {
            }

            SearchApi.postSearch(activity, "OrderAddNotes", inputJsonObject, responseHandlerInterface);
        } else {
            Toast.makeText(activity, activity.getString(requestCode), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Requests one page of ten to-dos, with pageindex as a number.
     */
    public static void getToDoDetails(int requestCode, Activity activity, int pageIndex, JsonHttpResponseHandler responseHandlerInterface) {
        if (isNetworkAvailable(activity)) {

            JSONObject inputJsonObject = new JSONObject();

            try {
                inputJsonObject.put("accesstoken", SessionStore.getToken());
                inputJsonObject.put("userid", SessionStore.getUserId());
                inputJsonObject.put("pagesize", "10");
                inputJsonObject.put("pageindex", pageIndex);
            } catch (Exception e) {
            }

            SearchApi.postSearch(activity, "ToDosDetails", inputJsonObject, responseHandlerInterface);
        } else {
            Toast.makeText(activity, activity.getString(requestCode), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Creates a member with two e-mail fields. "loggedInemail" is the session's address and
     * "email" is the new member's, while userAccount.getUserid fills "memberuserid".
     */
    public static void addClientMember(int requestCode, Activity activity, UserAccount userAccount, JsonHttpResponseHandler responseHandlerInterface) {
        if (isNetworkAvailable(activity)) {

            JSONObject inputJsonObject = new JSONObject();

            try {
                inputJsonObject.put("accesstoken", SessionStore.getToken());
                inputJsonObject.put("userid", SessionStore.getUserId());
                // Taken from the session, so it always names the signed-in user, never the member
                // being added.
                inputJsonObject.put("loggedInemail", SessionStore.getEmail());
                inputJsonObject.put("email", userAccount.getEmail());
                inputJsonObject.put("memberuserid", userAccount.getUserid());
                inputJsonObject.put("password", userAccount.getPassword());
                inputJsonObject.put("mobile", userAccount.getMobile());
                inputJsonObject.put("dispname", userAccount.getDispname());

            } catch (Exception e) {
            }

            SearchApi.postSearch(activity, "AddClientMember", inputJsonObject, responseHandlerInterface);
        } else {
            Toast.makeText(activity, activity.getString(requestCode), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends only the candidate user id, with no session fields.
     */
    public static void checkMemberUserIdExistence(int requestCode, Activity activity, String useridMember, JsonHttpResponseHandler responseHandlerInterface) {
        if (isNetworkAvailable(activity)) {

            JSONObject inputJsonObject = new JSONObject();

            try {
                inputJsonObject.put("userid", useridMember);
            } catch (Exception e) {
            }

            SearchApi.postSearch(activity, "CheckMemberUserIdExistance", inputJsonObject, responseHandlerInterface);
        } else {
            Toast.makeText(activity, activity.getString(requestCode), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends only the candidate e-mail, with no session fields.
     */
    public static void checkMemberEmailExistence(int requestCode, Activity activity, String emailMember, JsonHttpResponseHandler responseHandlerInterface) {
        if (isNetworkAvailable(activity)) {

            JSONObject inputJsonObject = new JSONObject();

            try {
                inputJsonObject.put("email", emailMember);
            } catch (Exception e) {
            }

            SearchApi.postSearch(activity, "CheckMemberEmailExistance", inputJsonObject, responseHandlerInterface);
        } else {
            Toast.makeText(activity, activity.getString(requestCode), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * getvToDos fills "notes" and getvDueDate fills "date". Both go out exactly as returned.
     */
    public static void insertToDo(int requestCode, Activity activity, ToDoItem toDoItem, JsonHttpResponseHandler responseHandlerInterface) {
        if (isNetworkAvailable(activity)) {

            JSONObject inputJsonObject = new JSONObject();

            try {
                inputJsonObject.put("accesstoken", SessionStore.getToken());
                inputJsonObject.put("userid", SessionStore.getUserId());
                inputJsonObject.put("notes", toDoItem.getvToDos());
                inputJsonObject.put("date", toDoItem.getvDueDate());
            } catch (Exception e) {
            }

            SearchApi.postSearch(activity, "InsertToDosDetail", inputJsonObject, responseHandlerInterface);
        } else {
            Toast.makeText(activity, activity.getString(requestCode), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * itemId is put as an int, so "id" is a JSON number. updateToDo sends the id the same way.
     */
    public static void deleteToDo(int requestCode, Activity activity, int itemId, JsonHttpResponseHandler responseHandlerInterface) {
        if (isNetworkAvailable(activity)) {

            JSONObject inputJsonObject = new JSONObject();

            try {
                inputJsonObject.put("accesstoken", SessionStore.getToken());
                inputJsonObject.put("userid", SessionStore.getUserId());
                inputJsonObject.put("id", itemId);
            } catch (Exception e) {
            }

            SearchApi.postSearch(activity, "ToDosDelete", inputJsonObject, responseHandlerInterface);
        } else {
            Toast.makeText(activity, activity.getString(requestCode), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends the numeric id together with strCompleted as "status".
     */
    public static void updateToDo(int requestCode, Activity activity, int itemId, String strCompleted, JsonHttpResponseHandler responseHandlerInterface) {
        if (isNetworkAvailable(activity)) {

            JSONObject inputJsonObject = new JSONObject();

            try {
                inputJsonObject.put("accesstoken", SessionStore.getToken());
                inputJsonObject.put("userid", SessionStore.getUserId());
                inputJsonObject.put("id", itemId);
                inputJsonObject.put("status", strCompleted);

            } catch (Exception e) {
            }
            SearchApi.postSearch(activity, "ToDosUpdate", inputJsonObject, responseHandlerInterface);
        } else {
            Toast.makeText(activity, activity.getString(requestCode), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Takes the user id from its argument rather than from SessionStore, and sends no token.
     */
    public static void getAllCountry(int requestCode, Activity activity, String userid, JsonHttpResponseHandler responseHandlerInterface) {
        if (isNetworkAvailable(activity)) {

            JSONObject inputJsonObject = new JSONObject();

            try {
                inputJsonObject.put("userid", userid);
            } catch (Exception e) {
            }

            SearchApi.postSearch(activity, "AllCountry", inputJsonObject, responseHandlerInterface);
        } else {
            Toast.makeText(activity, activity.getString(requestCode), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The stateId argument is sent under "countryid".
     */
    public static void getAllState(int requestCode, Activity activity, String stateId, JsonHttpResponseHandler responseHandlerInterface) {
        if (isNetworkAvailable(activity)) {

            JSONObject inputJsonObject = new JSONObject();

            try {
                inputJsonObject.put("countryid", stateId);
            } catch (Exception e) {
            }

            SearchApi.postSearch(activity, "AllState", inputJsonObject, responseHandlerInterface);
        } else {
            Toast.makeText(activity, activity.getString(requestCode), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The cityId argument is sent under "stateid".
     */
    public static void getAllCity(int requestCode, Activity activity, String cityId, JsonHttpResponseHandler responseHandlerInterface) {
        if (isNetworkAvailable(activity)) {

            JSONObject inputJsonObject = new JSONObject();

            try {
                inputJsonObject.put("stateid", cityId);
            } catch (Exception e) {
            }

            SearchApi.postSearch(activity, "AllCity", inputJsonObject, responseHandlerInterface);
        } else {
            Toast.makeText(activity, activity.getString(requestCode), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * "email" here is always the session's address. userAccount supplies the member id, password,
     * mobile and display name, but its own e-mail is not read. addClientMember, by contrast, puts
     * the member's e-mail under "email".
     */
    public static void editClientMember(int requestCode, Activity activity, UserAccount userAccount, JsonHttpResponseHandler responseHandlerInterface) {
        if (isNetworkAvailable(activity)) {

            JSONObject inputJsonObject = new JSONObject();

            try {
                inputJsonObject.put("accesstoken", SessionStore.getToken());
                inputJsonObject.put("userid", SessionStore.getUserId());
                inputJsonObject.put("email", SessionStore.getEmail());
                inputJsonObject.put("memberuserid", userAccount.getUserid());
                inputJsonObject.put("password", userAccount.getPassword());
                inputJsonObject.put("mobile", userAccount.getMobile());
                inputJsonObject.put("dispname", userAccount.getDispname());

            } catch (Exception e) {
            }

            SearchApi.postSearch(activity, "EditClientMember", inputJsonObject, responseHandlerInterface);
        } else {
            Toast.makeText(activity, activity.getString(requestCode), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends removeCase's keys to RemoveArchivedCase.
     */
    public static void removeArchivedCase(int requestCode, Activity activity, String archivedCaseId, JsonHttpResponseHandler responseHandlerInterface) {
        if (isNetworkAvailable(activity)) {

            JSONObject inputJsonObject = new JSONObject();

            try {
                inputJsonObject.put("accesstoken", SessionStore.getToken());
                inputJsonObject.put("userid", SessionStore.getUserId());
                inputJsonObject.put("caseid", archivedCaseId);
            } catch (Exception e) {
            }

            SearchApi.postSearch(activity, "RemoveArchivedCase", inputJsonObject, responseHandlerInterface);
        } else {
            Toast.makeText(activity, activity.getString(requestCode), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Uses assignCasesToUser's keys, "caseId" and "memberuserid", with the zAdvoId argument as the
     * member.
     */
    public static void removeAssignedUser(int requestCode, Activity activity, String zCaseId, String zAdvoId, JsonHttpResponseHandler responseHandlerInterface) {
        if (isNetworkAvailable(activity)) {

            JSONObject inputJsonObject = new JSONObject();

            try {
                inputJsonObject.put("accesstoken", SessionStore.getToken());
                inputJsonObject.put("userid", SessionStore.getUserId());
                inputJsonObject.put("caseId", zCaseId);
                inputJsonObject.put("memberuserid", zAdvoId);
            } catch (Exception e) {
            }

            SearchApi.postSearch(activity, "RemoveAssignedUser", inputJsonObject, responseHandlerInterface);
        } else {
            Toast.makeText(activity, activity.getString(requestCode), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends the note id as "Ordernoteid" to RemoveCaseOrderNotes. removeCaseNote uses "noteid".
     */
    public static void removeOrderNote(int requestCode, Activity activity, String zNoteId, JsonHttpResponseHandler responseHandlerInterface) {
        if (isNetworkAvailable(activity)) {

            JSONObject inputJsonObject = new JSONObject();

            try {
                inputJsonObject.put("accesstoken", SessionStore.getToken());
                inputJsonObject.put("userid", SessionStore.getUserId());
                inputJsonObject.put("Ordernoteid", zNoteId);
            } catch (Exception e) {
            }

            SearchApi.postSearch(activity, "RemoveCaseOrderNotes", inputJsonObject, responseHandlerInterface);
        } else {
            Toast.makeText(activity, activity.getString(requestCode), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends the note id as lowercase "noteid".
     */
    public static void removeCaseNote(int requestCode, Activity activity, String zNoteId, JsonHttpResponseHandler responseHandlerInterface) {
        if (isNetworkAvailable(activity)) {

            JSONObject inputJsonObject = new JSONObject();

            try {
                inputJsonObject.put("accesstoken", SessionStore.getToken());
                inputJsonObject.put("userid", SessionStore.getUserId());
                inputJsonObject.put("noteid", zNoteId);
            } catch (Exception e) {
            }

            SearchApi.postSearch(activity, "RemoveCaseNotes", inputJsonObject, responseHandlerInterface);
        } else {
            Toast.makeText(activity, activity.getString(requestCode), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Removes one document of a case, by the Iid that DocNotesDetails lists it under.
     */
    public static void deleteDocument(int requestCode, Activity activity, String iid, JsonHttpResponseHandler responseHandlerInterface) {
        if (isNetworkAvailable(activity)) {

            JSONObject inputJsonObject = new JSONObject();

            try {
                inputJsonObject.put("accesstoken", SessionStore.getToken());
                inputJsonObject.put("userid", SessionStore.getUserId());
                inputJsonObject.put("iid", iid);
            } catch (Exception e) {
            }

            SearchApi.postSearch(activity, "RemoveDocNotes", inputJsonObject, responseHandlerInterface);
        } else {
            Toast.makeText(activity, activity.getString(requestCode), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends the alert id as "id" together with the session token and user id.
     */
    public static void removeSettingAlert(int requestCode, Activity activity, String zAlertId, JsonHttpResponseHandler responseHandlerInterface) {
        if (isNetworkAvailable(activity)) {

            JSONObject inputJsonObject = new JSONObject();

            try {
                inputJsonObject.put("accesstoken", SessionStore.getToken());
                inputJsonObject.put("userid", SessionStore.getUserId());
                inputJsonObject.put("id", zAlertId);
            } catch (Exception e) {
            }

            SearchApi.postSearch(activity, "RemoveSeetingAlerts", inputJsonObject, responseHandlerInterface);
        } else {
            Toast.makeText(activity, activity.getString(requestCode), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Uses the same endpoint as addOrderNotes, but the target id goes under "id" rather than
     * "orderid".
     */
    public static void addOrderNotesById(int requestCode, Activity activity, String strNotes, String id, JsonHttpResponseHandler responseHandlerInterface) {
        if (isNetworkAvailable(activity)) {

            JSONObject inputJsonObject = new JSONObject();

            try {
                inputJsonObject.put("accesstoken", SessionStore.getToken());
                inputJsonObject.put("userid", SessionStore.getUserId());
                inputJsonObject.put("notes", strNotes);
                inputJsonObject.put("id", id);
            } catch (Exception e) {
            }

            SearchApi.postSearch(activity, "OrderAddNotes", inputJsonObject, responseHandlerInterface);
        } else {
            Toast.makeText(activity, activity.getString(requestCode), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends empty courttype and courtid with the session's admin flag.
     */
    public static void getCalendarSync(int requestCode, Activity activity, JsonHttpResponseHandler responseHandlerInterface) {
        if (isNetworkAvailable(activity)) {

            JSONObject inputJsonObject = new JSONObject();

            try {
                inputJsonObject.put("accesstoken", SessionStore.getToken());
                inputJsonObject.put("userid", SessionStore.getUserId());
                inputJsonObject.put("courttype", "");
                inputJsonObject.put("courtid", "");
                // Read from the session, as in getTotalDocDetails, so the flag follows whoever is
                // signed in.
                inputJsonObject.put("isadmin", SessionStore.getAdminFlag());
            } catch (Exception e) {

            }

            SearchApi.postSearch(activity, "CalendarSinc", inputJsonObject, responseHandlerInterface);
        } else {
            Toast.makeText(activity, activity.getString(requestCode), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The only method that catches JSONException alone and prints the stack trace. An int value
     * cannot make put fail with a non-finite number, so the request always carries IsMeldaraUser
     * as a JSON number.
     */
    public static void getPaymentPlan(int requestCode, Activity activity, int isMeldaraUser, JsonHttpResponseHandler responseHandlerInterface) {
        if (isNetworkAvailable(activity)) {

            JSONObject inputJsonObject = new JSONObject();

            try {
                inputJsonObject.put("IsMeldaraUser", isMeldaraUser);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            SearchApi.postSearch(activity, "PaymentPlan", inputJsonObject, responseHandlerInterface);
        } else {
            Toast.makeText(activity, activity.getString(requestCode), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Asks FilePath for one document, sent by "id".
     */
    public static void getFilePath(int requestCode, Activity activity, String zDocId, JsonHttpResponseHandler responseHandlerInterface) {
        if (isNetworkAvailable(activity)) {

            JSONObject inputJsonObject = new JSONObject();

            try {
                inputJsonObject.put("accesstoken", SessionStore.getToken());
                inputJsonObject.put("userid", SessionStore.getUserId());
                inputJsonObject.put("id", zDocId);

            } catch (Exception e) {
            }

            SearchApi.postSearch(activity, "FilePath", inputJsonObject, responseHandlerInterface);
        } else {
            Toast.makeText(activity, activity.getString(requestCode), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Registers the mac argument for the session user, sending the token as well.
     */
    public static void addBioDeviceCredentials(int requestCode, Activity activity, String macAddress, JsonHttpResponseHandler responseHandlerInterface) {
        if (isNetworkAvailable(activity)) {

            JSONObject inputJsonObject = new JSONObject();

            try {
                inputJsonObject.put("accesstoken", SessionStore.getToken());
                inputJsonObject.put("userid", SessionStore.getUserId());
                inputJsonObject.put("mac", macAddress);
            } catch (Exception e) {
            }

            SearchApi.postSearch(activity, "AddBioDeviceCredentails", inputJsonObject, responseHandlerInterface);
        } else {
            Toast.makeText(activity, activity.getString(requestCode), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Uses the userId argument rather than the session, and reads nothing from SessionStore.
     */
    public static void getBioDeviceCredentials(int requestCode, Activity activity, String macAddress, String userId, JsonHttpResponseHandler responseHandlerInterface) {
        if (isNetworkAvailable(activity)) {

            JSONObject inputJsonObject = new JSONObject();

            try {
                inputJsonObject.put("userid", userId);
                inputJsonObject.put("mac", macAddress);
            } catch (Exception e) {
            }

            SearchApi.postSearch(activity, "BioDeviceCredentails", inputJsonObject, responseHandlerInterface);
        } else {
            Toast.makeText(activity, activity.getString(requestCode), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends the mobile number and the userIdBio argument as "userid", with no session values.
     */
    public static void generateOtpCode(int requestCode, Activity activity, String strMobileNo, String userIdBio, JsonHttpResponseHandler responseHandlerInterface) {
        if (isNetworkAvailable(activity)) {

            JSONObject inputJsonObject = new JSONObject();

            try {
                inputJsonObject.put("mobile", strMobileNo);
                inputJsonObject.put("userid", userIdBio);
            } catch (Exception e) {
            }

            SearchApi.postSearch(activity, "GenerateOTPCode", inputJsonObject, responseHandlerInterface);
        } else {
            Toast.makeText(activity, activity.getString(requestCode), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The mobile number and user id come from SessionStore, and if either is null its key is left
     * out. The code goes under "OTP" and the device address under "mac".
     */
    public static void verifyBioDeviceOtp(int requestCode, Activity activity, String otpEdt, String strMac, JsonHttpResponseHandler responseHandlerInterface) {
        if (isNetworkAvailable(activity)) {

            JSONObject inputJsonObject = new JSONObject();

            try {
                inputJsonObject.put("mobile", SessionStore.getMobileNo());
                inputJsonObject.put("userid", SessionStore.getUserId());
                inputJsonObject.put("mac", strMac);
                inputJsonObject.put("OTP", otpEdt);
            } catch (Exception e) {
            }

            SearchApi.postSearch(activity, "VerifyBioDeviceOTPCode", inputJsonObject, responseHandlerInterface);
        } else {
            Toast.makeText(activity, activity.getString(requestCode), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends the session user id and the mac argument, without a token.
     */
    public static void removeBioDeviceCredentials(int requestCode, Activity activity, String macAddress, JsonHttpResponseHandler responseHandlerInterface) {
        if (isNetworkAvailable(activity)) {

            JSONObject inputJsonObject = new JSONObject();

            try {
                inputJsonObject.put("userid", SessionStore.getUserId());
                inputJsonObject.put("mac", macAddress);
            } catch (Exception e) {
            }

            SearchApi.postSearch(activity, "RemoveBioDeviceCredentails", inputJsonObject, responseHandlerInterface);
        } else {
            Toast.makeText(activity, activity.getString(requestCode), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Copies thirteen CaseSearch fields to AddCaseCW, including "stateId" in camel case.
     * addCaseByCaseNo posts a different set of fields to the same endpoint.
     */
    public static void addCaseWithDetails(int requestCode, Activity activity, CaseSearch caseSearch, JsonHttpResponseHandler responseHandlerInterface) {
        if (isNetworkAvailable(activity)) {

            JSONObject inputJsonObject = new JSONObject();

            try {
                inputJsonObject.put("accesstoken", SessionStore.getToken());
                inputJsonObject.put("userid", SessionStore.getUserId());
                inputJsonObject.put("casetype", caseSearch.getCasetype());
                inputJsonObject.put("caseno", caseSearch.getCaseno());
                inputJsonObject.put("caseyear", caseSearch.getCaseyear());
                inputJsonObject.put("diaryno", caseSearch.getDiaryno());
                inputJsonObject.put("court", caseSearch.getCourt());
                inputJsonObject.put("fileno", caseSearch.getFileno());
                inputJsonObject.put("benchid", caseSearch.getBenchid());
                inputJsonObject.put("sideid", caseSearch.getSideid());
                inputJsonObject.put("courttitle", caseSearch.getCourttitle());
                inputJsonObject.put("stampreg", caseSearch.getStampreg());
                inputJsonObject.put("iflag", caseSearch.getIflag());
                inputJsonObject.put("districtid", caseSearch.getDistrictid());
                inputJsonObject.put("stateId", caseSearch.getStateId());
            } catch (Exception e) {
            }

            SearchApi.postSearch(activity, "AddCaseCW", inputJsonObject, responseHandlerInterface);
        } else {
            Toast.makeText(activity, activity.getString(requestCode), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Copies eight AlertSettings fields, with the case id under camel-case "caseId". Each value
     * goes out as its getter returns it, with its own JSON type.
     */
    public static void saveSettingAlerts(int requestCode, Activity activity, AlertSettings alertSettings, JsonHttpResponseHandler responseHandlerInterface) {
        if (isNetworkAvailable(activity)) {

            JSONObject inputJsonObject = new JSONObject();

            try {
                inputJsonObject.put("accesstoken", SessionStore.getToken());
                inputJsonObject.put("userid", SessionStore.getUserId());
                inputJsonObject.put("caseId", alertSettings.getCaseId());
                inputJsonObject.put("nexthearingdate", alertSettings.getNexthearingdate());
                inputJsonObject.put("alertdate", alertSettings.getAlertdate());
                inputJsonObject.put("alertdays", alertSettings.getAlertdays());
                inputJsonObject.put("alerttype", alertSettings.getAlerttype());
                inputJsonObject.put("alertfor", alertSettings.getAlertfor());
                inputJsonObject.put("mobile", alertSettings.getMobile());
                inputJsonObject.put("email", alertSettings.getEmail());
            } catch (Exception e) {
            }

            SearchApi.postSearch(activity, "SettingAlerts", inputJsonObject, responseHandlerInterface);
        } else {
            Toast.makeText(activity, activity.getString(requestCode), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends the session's e-mail with the old and new passwords exactly as typed.
     */
    public static void changePassword(int requestCode, Activity activity, String oldPassword, String newPassword, JsonHttpResponseHandler responseHandlerInterface) {
        if (isNetworkAvailable(activity)) {

            JSONObject inputJsonObject = new JSONObject();

            try {
                inputJsonObject.put("accesstoken", SessionStore.getToken());
                inputJsonObject.put("userid", SessionStore.getUserId());
                inputJsonObject.put("Email", SessionStore.getEmail());
                inputJsonObject.put("Oldpassword", oldPassword);
                inputJsonObject.put("Newpassword", newPassword);
            } catch (Exception e) {
            }

            SearchApi.postSearch(activity, "ChangePassword", inputJsonObject, responseHandlerInterface);
        } else {
            // The offline message comes from AppUtils.getLabel with a fixed key rather than from
            // requestCode, so the caller cannot choose it.
            Toast.makeText(activity, AppUtils.getLabel("Index-1386"), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Uses capitalised "AccessToken". orderForDate goes out as "status" and orderSubject as
     * "corderdate", as the keys stand.
     */
    public static void addCustomOrder(int requestCode, Activity activity, String caseId, String orderForDate, String orderSubject, String fileName, File orderDoc, JsonHttpResponseHandler responseHandlerInterface) {
        if (isNetworkAvailable(activity)) {

            JSONObject inputJsonObject = new JSONObject();

            try {
                inputJsonObject.put("AccessToken", SessionStore.getToken());
                inputJsonObject.put("userid", SessionStore.getUserId());
                inputJsonObject.put("caseid", caseId);
                // Fixed at "0" on every call, whatever order the caller may have in mind.
                inputJsonObject.put("orderid", "0");
                inputJsonObject.put("status", orderForDate);
                inputJsonObject.put("corderdate", orderSubject);
                inputJsonObject.put("filename", fileName);
                // Put last, so if encodeFile throws, all the other fields are already set. The
                // catch then returns without sending, so no order is created without its file.
                inputJsonObject.put("fileinbyte", AppUtils.encodeFile(orderDoc));
            } catch (Exception e) {
                // Returning here also skips the offline branch, so a failed encode shows no toast
                // and the handler is never called.
                return;
            }

            SearchApi.postSearch(activity, "AddCustomOrder", inputJsonObject, responseHandlerInterface);
        } else {
            Toast.makeText(activity, activity.getString(requestCode), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Uses capitalised "AccessToken" and "Status" alongside lowercase caseid and disposedate.
     */
    public static void setDisposeDate(int requestCode, Activity activity, String caseId, String disposeDate, String status, JsonHttpResponseHandler responseHandlerInterface) {
        if (isNetworkAvailable(activity)) {

            JSONObject inputJsonObject = new JSONObject();

            try {
                inputJsonObject.put("AccessToken", SessionStore.getToken());
                inputJsonObject.put("userid", SessionStore.getUserId());
                inputJsonObject.put("caseid", caseId);
                inputJsonObject.put("disposedate", disposeDate);
                inputJsonObject.put("Status", status);
            } catch (Exception e) {
            }

            SearchApi.postSearch(activity, "SetDisposeDate", inputJsonObject, responseHandlerInterface);
        } else {
            Toast.makeText(activity, activity.getString(requestCode), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends only the session token and user id to FillCourt.
     */
    public static void fillCourt(int requestCode, Activity activity, JsonHttpResponseHandler responseHandlerInterface) {
        if (isNetworkAvailable(activity)) {

            JSONObject inputJsonObject = new JSONObject();

            try {
                inputJsonObject.put("accesstoken", SessionStore.getToken());
                inputJsonObject.put("userid", SessionStore.getUserId());
            } catch (Exception e) {
            }

            SearchApi.postSearch(activity, "FillCourt", inputJsonObject, responseHandlerInterface);
        } else {
            Toast.makeText(activity, activity.getString(requestCode), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Posts to FillCaseType with court fixed at "SC" and courttitle, benchid and sideid empty.
     */
    public static void fillCaseTypeSupremeCourt(int requestCode, Activity activity, JsonHttpResponseHandler responseHandlerInterface) {
        if (isNetworkAvailable(activity)) {

            JSONObject inputJsonObject = new JSONObject();

            try {
                inputJsonObject.put("accesstoken", SessionStore.getToken());
                inputJsonObject.put("userid", SessionStore.getUserId());
                inputJsonObject.put("court", "SC");
                inputJsonObject.put("courttitle", "");
                inputJsonObject.put("benchid", "");
                inputJsonObject.put("sideid", "");
            } catch (Exception e) {
            }

            SearchApi.postSearch(activity, "FillCaseType", inputJsonObject, responseHandlerInterface);
        } else {
            Toast.makeText(activity, activity.getString(requestCode), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Uses the same endpoint, taking court from courtName and benchid from stateIId, with
     * courttitle and sideid empty.
     */
    public static void fillCaseType(int requestCode, Activity activity, String courtName, String stateIId, JsonHttpResponseHandler responseHandlerInterface) {
        if (isNetworkAvailable(activity)) {

            JSONObject inputJsonObject = new JSONObject();

            try {
                inputJsonObject.put("accesstoken", SessionStore.getToken());
                inputJsonObject.put("userid", SessionStore.getUserId());
                inputJsonObject.put("court", courtName);
                inputJsonObject.put("courttitle", "");
                inputJsonObject.put("benchid", stateIId);
                inputJsonObject.put("sideid", "");
            } catch (Exception e) {
            }

            SearchApi.postSearch(activity, "FillCaseType", inputJsonObject, responseHandlerInterface);
        } else {
            Toast.makeText(activity, activity.getString(requestCode), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The fullest FillCaseType body, with all four filters supplied by the caller. The three
     * FillCaseType methods differ only in which of these keys hold real values.
     */
    public static void fillCaseTypeWithTitle(int requestCode, Activity activity, String courtName, String courtTitle, String stateIId, String sideId, JsonHttpResponseHandler responseHandlerInterface) {
        if (isNetworkAvailable(activity)) {

            JSONObject inputJsonObject = new JSONObject();

            try {
                inputJsonObject.put("accesstoken", SessionStore.getToken());
                inputJsonObject.put("userid", SessionStore.getUserId());
                inputJsonObject.put("court", courtName);
                inputJsonObject.put("courttitle", courtTitle);
                inputJsonObject.put("benchid", stateIId);
                inputJsonObject.put("sideid", sideId);
            } catch (Exception e) {
            }

            SearchApi.postSearch(activity, "FillCaseType", inputJsonObject, responseHandlerInterface);
        } else {
            Toast.makeText(activity, activity.getString(requestCode), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends the court argument only, besides the session values.
     */
    public static void fillBenchType(int requestCode, Activity activity, String courtName, JsonHttpResponseHandler responseHandlerInterface) {
        if (isNetworkAvailable(activity)) {

            JSONObject inputJsonObject = new JSONObject();

            try {
                inputJsonObject.put("accesstoken", SessionStore.getToken());
                inputJsonObject.put("userid", SessionStore.getUserId());
                inputJsonObject.put("court", courtName);
            } catch (Exception e) {
            }

            SearchApi.postSearch(activity, "FillBenchType", inputJsonObject, responseHandlerInterface);
        } else {
            Toast.makeText(activity, activity.getString(requestCode), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends court fixed at "MH" on every call.
     */
    public static void fillSubCourt(int requestCode, Activity activity, JsonHttpResponseHandler responseHandlerInterface) {
        if (isNetworkAvailable(activity)) {

            JSONObject inputJsonObject = new JSONObject();

            try {
                inputJsonObject.put("accesstoken", SessionStore.getToken());
                inputJsonObject.put("userid", SessionStore.getUserId());
                inputJsonObject.put("court", "MH");
            } catch (Exception e) {
            }

            SearchApi.postSearch(activity, "FillSubCourt", inputJsonObject, responseHandlerInterface);
        } else {
            Toast.makeText(activity, activity.getString(requestCode), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends only the session token and user id to FillCasetypeDiary.
     */
    public static void fillCaseTypeDiary(int requestCode, Activity activity, JsonHttpResponseHandler responseHandlerInterface) {
        if (isNetworkAvailable(activity)) {

            JSONObject inputJsonObject = new JSONObject();

            try {
                inputJsonObject.put("accesstoken", SessionStore.getToken());
                inputJsonObject.put("userid", SessionStore.getUserId());
            } catch (Exception e) {
            }

            SearchApi.postSearch(activity, "FillCasetypeDiary", inputJsonObject, responseHandlerInterface);
        } else {
            Toast.makeText(activity, activity.getString(requestCode), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends only the session token and user id to FillDays.
     */
    public static void fillDays(int requestCode, Activity activity, JsonHttpResponseHandler responseHandlerInterface) {
        if (isNetworkAvailable(activity)) {

            JSONObject inputJsonObject = new JSONObject();

            try {
                inputJsonObject.put("accesstoken", SessionStore.getToken());
                inputJsonObject.put("userid", SessionStore.getUserId());
            } catch (Exception e) {
            }

            SearchApi.postSearch(activity, "FillDays", inputJsonObject, responseHandlerInterface);
        } else {
            Toast.makeText(activity, activity.getString(requestCode), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * bType goes under "courtcompestbtype", next to the state and district ids.
     */
    public static void fillAllDistrictNameByCompEst(int requestCode, Activity activity, String bType, String stateId, String districtId, JsonHttpResponseHandler responseHandlerInterface) {
        if (isNetworkAvailable(activity)) {

            JSONObject inputJsonObject = new JSONObject();

            try {
                inputJsonObject.put("accesstoken", SessionStore.getToken());
                inputJsonObject.put("userid", SessionStore.getUserId());
                inputJsonObject.put("courtcompestbtype", bType);
                inputJsonObject.put("stateid", stateId);
                inputJsonObject.put("districtid", districtId);
            } catch (Exception e) {
            }

            SearchApi.postSearch(activity, "FillAllDistrictNameByCompEst", inputJsonObject, responseHandlerInterface);
        } else {
            Toast.makeText(activity, activity.getString(requestCode), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends only the session token and user id to FillCourtComplexSTB.
     */
    public static void fillCourtComplexStb(int requestCode, Activity activity, JsonHttpResponseHandler responseHandlerInterface) {
        if (isNetworkAvailable(activity)) {

            JSONObject inputJsonObject = new JSONObject();

            try {
                inputJsonObject.put("accesstoken", SessionStore.getToken());
                inputJsonObject.put("userid", SessionStore.getUserId());
            } catch (Exception e) {
            }

            SearchApi.postSearch(activity, "FillCourtComplexSTB", inputJsonObject, responseHandlerInterface);
        } else {
            Toast.makeText(activity, activity.getString(requestCode), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends only the session token and user id to FillAddCourt.
     */
    public static void fillAddCourt(int requestCode, Activity activity, JsonHttpResponseHandler responseHandlerInterface) {
        if (isNetworkAvailable(activity)) {

            JSONObject inputJsonObject = new JSONObject();

            try {
                inputJsonObject.put("accesstoken", SessionStore.getToken());
                inputJsonObject.put("userid", SessionStore.getUserId());
            } catch (Exception e) {
            }

            SearchApi.postSearch(activity, "FillAddCourt", inputJsonObject, responseHandlerInterface);
        } else {
            Toast.makeText(activity, activity.getString(requestCode), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends courtid "cf" and courttype "4" on every call.
     */
    public static void fillTriDistrictState(int requestCode, Activity activity, String type, JsonHttpResponseHandler responseHandlerInterface) {
        if (isNetworkAvailable(activity)) {

            JSONObject inputJsonObject = new JSONObject();

            try {
                inputJsonObject.put("accesstoken", SessionStore.getToken());
                inputJsonObject.put("userid", SessionStore.getUserId());
                inputJsonObject.put("courtid", "cf");
                inputJsonObject.put("courttype", "4");
            } catch (Exception e) {
            }

            SearchApi.postSearch(activity, "FillTriDistrictState", inputJsonObject, responseHandlerInterface);
        } else {
            Toast.makeText(activity, activity.getString(requestCode), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends the type argument under "stateid".
     */
    public static void fillTriDistrictStateById(int requestCode, Activity activity, String type, JsonHttpResponseHandler responseHandlerInterface) {
        if (isNetworkAvailable(activity)) {

            JSONObject inputJsonObject = new JSONObject();

            try {
                inputJsonObject.put("accesstoken", SessionStore.getToken());
                inputJsonObject.put("userid", SessionStore.getUserId());
                inputJsonObject.put("stateid", type);
            } catch (Exception e) {
            }

            SearchApi.postSearch(activity, "FillTriDistrictStatebyStateid", inputJsonObject, responseHandlerInterface);
        } else {
            Toast.makeText(activity, activity.getString(requestCode), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends the state id as "stateid" to FillDistrictCourt.
     */
    public static void fillDistrictCourt(int requestCode, Activity activity, String stateId, JsonHttpResponseHandler responseHandlerInterface) {
        if (isNetworkAvailable(activity)) {

            JSONObject inputJsonObject = new JSONObject();

            try {
                inputJsonObject.put("accesstoken", SessionStore.getToken());
                inputJsonObject.put("userid", SessionStore.getUserId());
                inputJsonObject.put("stateid", stateId);
            } catch (Exception e) {
            }

            SearchApi.postSearch(activity, "FillDistrictCourt", inputJsonObject, responseHandlerInterface);
        } else {
            Toast.makeText(activity, activity.getString(requestCode), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * cType goes under "courtcompestbtype" and isSeasonal under "courtcompestbcourt", next to the
     * state and district ids.
     */
    public static void fillDistrictCaseType(int requestCode, Activity activity, String stateId, String districtId, String cType, String isSeasonal, JsonHttpResponseHandler responseHandlerInterface) {
        if (isNetworkAvailable(activity)) {

            JSONObject inputJsonObject = new JSONObject();

            try {
                inputJsonObject.put("accesstoken", SessionStore.getToken());
                inputJsonObject.put("userid", SessionStore.getUserId());
                inputJsonObject.put("stateid", stateId);
                inputJsonObject.put("districtid", districtId);
                inputJsonObject.put("courtcompestbtype", cType);
                inputJsonObject.put("courtcompestbcourt", isSeasonal);
            } catch (Exception e) {
            }

            SearchApi.postSearch(activity, "FillDistrictCaseType", inputJsonObject, responseHandlerInterface);
        } else {
            Toast.makeText(activity, activity.getString(requestCode), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends only the session token and user id to FillAlertType.
     */
    public static void fillAlertType(int requestCode, Activity activity, JsonHttpResponseHandler responseHandlerInterface) {
        if (isNetworkAvailable(activity)) {

            JSONObject inputJsonObject = new JSONObject();

            try {
                inputJsonObject.put("accesstoken", SessionStore.getToken());
                inputJsonObject.put("userid", SessionStore.getUserId());
            } catch (Exception e) {
            }

            SearchApi.postSearch(activity, "FillAlertType", inputJsonObject, responseHandlerInterface);
        } else {
            Toast.makeText(activity, activity.getString(requestCode), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The caseYear argument is sent under "court".
     */
    public static void fillCaseYear(int requestCode, Activity activity, String caseYear, JsonHttpResponseHandler responseHandlerInterface) {
        if (isNetworkAvailable(activity)) {

            JSONObject inputJsonObject = new JSONObject();

            try {
                inputJsonObject.put("accesstoken", SessionStore.getToken());
                inputJsonObject.put("userid", SessionStore.getUserId());
                inputJsonObject.put("court", caseYear);
            } catch (Exception e) {
            }

            SearchApi.postSearch(activity, "FillCaseYear", inputJsonObject, responseHandlerInterface);
        } else {
            Toast.makeText(activity, activity.getString(requestCode), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends only the session token and user id to FillAlertFor.
     */
    public static void fillAlertFor(int requestCode, Activity activity, JsonHttpResponseHandler responseHandlerInterface) {
        if (isNetworkAvailable(activity)) {

            JSONObject inputJsonObject = new JSONObject();

            try {
                inputJsonObject.put("accesstoken", SessionStore.getToken());
                inputJsonObject.put("userid", SessionStore.getUserId());
            } catch (Exception e) {
            }

            SearchApi.postSearch(activity, "FillAlertFor", inputJsonObject, responseHandlerInterface);
        } else {
            Toast.makeText(activity, activity.getString(requestCode), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends only the session token and user id to FillStampRegister.
     */
    public static void fillStampRegister(int requestCode, Activity activity, JsonHttpResponseHandler responseHandlerInterface) {
        if (isNetworkAvailable(activity)) {

            JSONObject inputJsonObject = new JSONObject();

            try {
                inputJsonObject.put("accesstoken", SessionStore.getToken());
                inputJsonObject.put("userid", SessionStore.getUserId());
            } catch (Exception e) {
            }

            SearchApi.postSearch(activity, "FillStampRegister", inputJsonObject, responseHandlerInterface);
        } else {
            Toast.makeText(activity, activity.getString(requestCode), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends only the session token and user id to FillTaggedCase.
     */
    public static void fillTaggedCase(int requestCode, Activity activity, JsonHttpResponseHandler responseHandlerInterface) {
        if (isNetworkAvailable(activity)) {

            JSONObject inputJsonObject = new JSONObject();

            try {
                inputJsonObject.put("accesstoken", SessionStore.getToken());
                inputJsonObject.put("userid", SessionStore.getUserId());
            } catch (Exception e) {
            }

            SearchApi.postSearch(activity, "FillTaggedCase", inputJsonObject, responseHandlerInterface);
        } else {
            Toast.makeText(activity, activity.getString(requestCode), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends the court argument, with stateIId under "benchid".
     */
    public static void fillSide(int requestCode, Activity activity, String courtName, String stateIId, JsonHttpResponseHandler responseHandlerInterface) {
        if (isNetworkAvailable(activity)) {

            JSONObject inputJsonObject = new JSONObject();

            try {
                inputJsonObject.put("accesstoken", SessionStore.getToken());
                inputJsonObject.put("userid", SessionStore.getUserId());
                inputJsonObject.put("court", courtName);
                inputJsonObject.put("benchid", stateIId);
            } catch (Exception e) {
            }

            SearchApi.postSearch(activity, "FillSide", inputJsonObject, responseHandlerInterface);
        } else {
            Toast.makeText(activity, activity.getString(requestCode), Toast.LENGTH_LONG).show();
        }
    }

    public static void fillCourtNameByCourtType(int requestCode, Activity activity, int type, JsonHttpResponseHandler responseHandlerInterface) {
        if (isNetworkAvailable(activity)) {

            JSONObject inputJsonObject = new JSONObject();

            try {
                inputJsonObject.put("accesstoken", SessionStore.getToken());
                inputJsonObject.put("userid", SessionStore.getUserId());
                // Concatenation turns the int into text, so type 3 goes out as the JSON string "3"
                // rather than a number.
                inputJsonObject.put("Casetype", "" + type);
            } catch (Exception e) {
            }

            SearchApi.postSearch(activity, "FillCourtnamebyCourttype", inputJsonObject, responseHandlerInterface);
        } else {
            Toast.makeText(activity, activity.getString(requestCode), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * getCasetype fills "courttype" here, whereas addCaseWithDetails puts it under "casetype".
     * This body also carries case name, hearing date, advocate name and status fields.
     */
    public static void addCaseByCaseNo(int requestCode, Activity activity, CaseSearch caseSearch, JsonHttpResponseHandler responseHandlerInterface) {
        if (isNetworkAvailable(activity)) {

            JSONObject inputJsonObject = new JSONObject();

            try {
                inputJsonObject.put("accesstoken", SessionStore.getToken());
                inputJsonObject.put("userid", SessionStore.getUserId());
                inputJsonObject.put("courttype", caseSearch.getCasetype());
                inputJsonObject.put("caseno", caseSearch.getCaseno());
                inputJsonObject.put("caseyear", caseSearch.getCaseyear());
                inputJsonObject.put("court", caseSearch.getCourt());
                inputJsonObject.put("casename", caseSearch.getCasename());
                inputJsonObject.put("mhearingdate", caseSearch.getMhearingdate());
                inputJsonObject.put("madvocatename", caseSearch.getMadvocatename());
                inputJsonObject.put("mstatus", caseSearch.getMstatus());
            } catch (Exception e) {
            }

            SearchApi.postSearch(activity, "AddCaseCW", inputJsonObject, responseHandlerInterface);
        } else {
            Toast.makeText(activity, activity.getString(requestCode), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends only the session user id, with no token.
     */
    public static void logout(int requestCode, Activity activity, JsonHttpResponseHandler responseHandlerInterface) {
        if (isNetworkAvailable(activity)) {

            JSONObject inputJsonObject = new JSONObject();

            try {
                inputJsonObject.put("userid", SessionStore.getUserId());
            } catch (Exception e) {
            }

            SearchApi.postSearch(activity, "LogoutCW", inputJsonObject, responseHandlerInterface);
        } else {
            Toast.makeText(activity, activity.getString(requestCode), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Counts only networks whose type name is WIFI or MOBILE, compared without regard to case, and
     * that report isConnected. Example: a connected Ethernet link on its own gives false, so
     * callers show their offline toast. A Wi-Fi entry that is still connecting does not count
     * either.
     */
    public static boolean isNetworkAvailable(Context context) {
        // Without a context the check is skipped and the request goes ahead.
        if (context == null)
            return true;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean wifi = false, mobile = false;
        // Every entry is scanned even after a match. The result depends only on whether either
        // flag became true.
        for (NetworkInfo thisNetWorkInfo : cm.getAllNetworkInfo()) {
            if (thisNetWorkInfo.getTypeName().equalsIgnoreCase("WIFI") && thisNetWorkInfo.isConnected()) {
                wifi = true;
            }
            if (thisNetWorkInfo.getTypeName().equalsIgnoreCase("MOBILE") && thisNetWorkInfo.isConnected()) {
                mobile = true;
            }
        }
        if (wifi || mobile) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Sends removeCase's keys to AddCasetoArchive.
     */
    public static void addCaseToArchive(int requestCode, Activity activity, String caseid, JsonHttpResponseHandler responseHandlerInterface) {
        if (isNetworkAvailable(activity)) {

            JSONObject inputJsonObject = new JSONObject();

            try {
                inputJsonObject.put("accesstoken", SessionStore.getToken());
                inputJsonObject.put("userid", SessionStore.getUserId());
                inputJsonObject.put("caseid", caseid);

            } catch (Exception e) {
            }

            SearchApi.postSearch(activity, "AddCasetoArchive", inputJsonObject, responseHandlerInterface);
        } else {
            Toast.makeText(activity, activity.getString(requestCode), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The id string goes under the plural key "caseids", put unchanged as one value.
     */
    public static void reRunCase(int requestCode, Activity activity, String caseid, JsonHttpResponseHandler responseHandlerInterface) {
        if (isNetworkAvailable(activity)) {

            JSONObject inputJsonObject = new JSONObject();

            try {
                inputJsonObject.put("accesstoken", SessionStore.getToken());
                inputJsonObject.put("userid", SessionStore.getUserId());
                inputJsonObject.put("caseids", caseid);

            } catch (Exception e) {
            }

            SearchApi.postSearch(activity, "ReRunCase", inputJsonObject, responseHandlerInterface);
        } else {
            Toast.makeText(activity, activity.getString(requestCode), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends "caseid" to ShowCaseDetailsById.
     */
    public static void showCaseDetailsById(int requestCode, Activity activity, String caseId, JsonHttpResponseHandler responseHandlerInterface) {
        if (isNetworkAvailable(activity)) {

            JSONObject inputJsonObject = new JSONObject();

            try {
                inputJsonObject.put("accesstoken", SessionStore.getToken());
                inputJsonObject.put("userid", SessionStore.getUserId());
                inputJsonObject.put("caseid", caseId);
            } catch (Exception e) {
            }

            SearchApi.postSearch(activity, "ShowCaseDetailsById", inputJsonObject, responseHandlerInterface);
        } else {
            Toast.makeText(activity, activity.getString(requestCode), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends the number under "cnrno" to AddCNRCase, exactly as passed.
     */
    public static void addCnrCase(int requestCode, Activity activity, String cnrNo, JsonHttpResponseHandler responseHandlerInterface) {
        if (isNetworkAvailable(activity)) {

            JSONObject inputJsonObject = new JSONObject();

            try {
                inputJsonObject.put("accesstoken", SessionStore.getToken());
                inputJsonObject.put("userid", SessionStore.getUserId());
                inputJsonObject.put("cnrno", cnrNo);
            } catch (Exception e) {
            }

            SearchApi.postSearch(activity, "AddCNRCase", inputJsonObject, responseHandlerInterface);
        } else {
            Toast.makeText(activity, activity.getString(requestCode), Toast.LENGTH_LONG).show();
        }
    }
}
