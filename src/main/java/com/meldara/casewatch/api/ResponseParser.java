/*
 * Converts JSON responses held as org.json objects into typed model lists and objects with Gson.
 * Most methods take the array under "data", turn it back into JSON text, and have Gson build a
 * List of one model type from it. An anonymous TypeToken keeps the generic element type that
 * erasure would otherwise drop. A "data" value that is missing or not an array is caught as a
 * JSONException, printed, and returned as null, so callers must check for null. A few methods bind
 * the whole response, a single entry of "data", or each entry separately, and no state is shared
 * between calls.
 */
package com.meldara.casewatch.api;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meldara.casewatch.model.AlertItem;
import com.meldara.casewatch.model.AlertType;
import com.meldara.casewatch.model.AppVersion;
import com.meldara.casewatch.model.AppealDetail;
import com.meldara.casewatch.model.AppealRecord;
import com.meldara.casewatch.model.AssignedCase;
import com.meldara.casewatch.model.AssignedUser;
import com.meldara.casewatch.model.BenchItem;
import com.meldara.casewatch.model.CalendarDay;
import com.meldara.casewatch.model.CaseAlert;
import com.meldara.casewatch.model.CaseDetail;
import com.meldara.casewatch.model.CaseDetails;
import com.meldara.casewatch.model.CaseDetails2;
import com.meldara.casewatch.model.CaseEvent;
import com.meldara.casewatch.model.CaseIdentity;
import com.meldara.casewatch.model.CaseNote;
import com.meldara.casewatch.model.CaseOrder;
import com.meldara.casewatch.model.CaseOrder2;
import com.meldara.casewatch.model.CaseRef;
import com.meldara.casewatch.model.CaseSearchResult;
import com.meldara.casewatch.model.CaseSections;
import com.meldara.casewatch.model.CaseTypeItem;
import com.meldara.casewatch.model.CaseTypeOption;
import com.meldara.casewatch.model.CauseListItem;
import com.meldara.casewatch.model.CityItem;
import com.meldara.casewatch.model.CodeItem;
import com.meldara.casewatch.model.ContactInfo;
import com.meldara.casewatch.model.CountryItem;
import com.meldara.casewatch.model.CourtComplexItem;
import com.meldara.casewatch.model.CourtEntry;
import com.meldara.casewatch.model.CourtItem;
import com.meldara.casewatch.model.CourtItem2;
import com.meldara.casewatch.model.CourtItem3;
import com.meldara.casewatch.model.CourtSummary;
import com.meldara.casewatch.model.CursorPage;
import com.meldara.casewatch.model.DayItem;
import com.meldara.casewatch.model.DisplayBoardItem;
import com.meldara.casewatch.model.DistrictItem;
import com.meldara.casewatch.model.DocumentRecord;
import com.meldara.casewatch.model.EstablishmentItem;
import com.meldara.casewatch.model.StatusResponse;
import com.meldara.casewatch.model.ApiResponse;
import com.meldara.casewatch.model.NameValueItem;
import com.meldara.casewatch.model.ParamItem;
import com.meldara.casewatch.model.PlanItem;
import com.meldara.casewatch.model.OrderItem;
import com.meldara.casewatch.model.OrderRecord;
import com.meldara.casewatch.model.OtpRequest;
import com.meldara.casewatch.model.SmsLog;
import com.meldara.casewatch.model.StateInfo;
import com.meldara.casewatch.model.StateItem;
import com.meldara.casewatch.model.StorageUsage;
import com.meldara.casewatch.model.TaggedNameItem;
import com.meldara.casewatch.model.ToDoItem;
import com.meldara.casewatch.model.TypeItem;
import com.meldara.casewatch.model.UserAccount;
import com.meldara.casewatch.model.UserCase;
import com.meldara.casewatch.model.UserCredentials;
import com.meldara.casewatch.model.UserProfile;
import com.meldara.casewatch.model.UserProfile2;
import com.meldara.casewatch.model.UserProfile3;
import com.meldara.casewatch.model.YearItem;
import com.meldara.casewatch.model.FieldMapping;
import com.meldara.casewatch.model.LookupItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseParser {
    /**
     * Maps a descending flag to a numeric sort code: toSortOrder(true) gives 0 and
     * toSortOrder(false) gives 1, so descending is the lower value.
     */
    public static int toSortOrder(boolean desc) {
        return desc ? 0 : 1;
    }

    /**
     * Pattern shared by the list parsers below: take the array under "data", serialize it back to
     * JSON text, and let Gson bind each element to the model type.
     */
    public static List<PlanItem> parsePlanItemList(JSONObject response) {
        try {
            // getJSONArray throws JSONException when "data" is absent or holds a non-array value
            // such as an object or string; a null response fails earlier with a
            // NullPointerException that is not caught.
            String jsonArray = response.getJSONArray("data").toString();
            // The anonymous TypeToken subclass records List<PlanItem> at runtime; a plain
            // List.class would lose the element type and yield untyped maps.
            return new Gson().fromJson(jsonArray, new TypeToken<List<PlanItem>>() {
            }.getType());
        } catch (JSONException e) {
            // Only JSONException is handled, so a Gson JsonSyntaxException from an element of the
            // wrong shape still propagates to the caller.
            e.printStackTrace();
            // Null, not an empty list, signals a missing or malformed "data" array; an empty array
            // [] parses to an empty list instead.
            return null;
        }
    }

    /**
     * With "data": [{...}, {...}] the result holds two elements in array order.
     */
    public static List<CaseTypeItem> parseCaseTypeItemList(JSONObject response) {
        try {
            String jsonArray = response.getJSONArray("data").toString();
            // Gson ignores JSON keys that have no matching field and leaves fields that have no
            // matching key unset.
            return new Gson().fromJson(jsonArray, new TypeToken<List<CaseTypeItem>>() {
            }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A JSON null entry in "data" becomes a null list element, so callers iterating the result
     * should allow for it.
     */
    public static List<NameValueItem> parseNameValueItemList(JSONObject response) {
        try {
            String jsonArray = response.getJSONArray("data").toString();
            return new Gson().fromJson(jsonArray, new TypeToken<List<NameValueItem>>() {
            }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Only the "data" key is read; status or message fields elsewhere in the response have no
     * effect on the result.
     */
    public static List<CaseTypeOption> parseCaseTypeOptionList(JSONObject response) {
        try {
            String jsonArray = response.getJSONArray("data").toString();
            return new Gson().fromJson(jsonArray, new TypeToken<List<CaseTypeOption>>() {
            }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A fresh Gson instance is made per call, so no configuration or adapter state carries over
     * between parses.
     */
    public static List<YearItem> parseYearItemList(JSONObject response) {
        try {
            String jsonArray = response.getJSONArray("data").toString();
            return new Gson().fromJson(jsonArray, new TypeToken<List<YearItem>>() {
            }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The model objects are built from serialized text, so later changes to the JSONObject do not
     * affect them.
     */
    public static List<EstablishmentItem> parseEstablishmentItemList(JSONObject response) {
        try {
            String jsonArray = response.getJSONArray("data").toString();
            return new Gson().fromJson(jsonArray, new TypeToken<List<EstablishmentItem>>() {
            }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The toString round trip is needed because Gson's fromJson takes text or its own JsonElement
     * tree, not an org.json JSONArray.
     */
    public static List<CourtComplexItem> parseCourtComplexItemList(JSONObject response) {
        try {
            String jsonArray = response.getJSONArray("data").toString();
            return new Gson().fromJson(jsonArray, new TypeToken<List<CourtComplexItem>>() {
            }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Example: {"data": []} returns an empty list, while {"data": null} throws JSONException
     * inside and returns null.
     */
    public static List<CourtEntry> parseCourtEntryList(JSONObject response) {
        try {
            String jsonArray = response.getJSONArray("data").toString();
            return new Gson().fromJson(jsonArray, new TypeToken<List<CourtEntry>>() {
            }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * An element that is a JSON string or number instead of an object makes Gson throw, and that
     * exception escapes the JSONException handler.
     */
    public static List<CourtSummary> parseCourtSummaryList(JSONObject response) {
        try {
            String jsonArray = response.getJSONArray("data").toString();
            return new Gson().fromJson(jsonArray, new TypeToken<List<CourtSummary>>() {
            }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Binding goes by model field names unless the model carries Gson annotations, so renaming a
     * model field drops that value here without an error.
     */
    public static List<CourtItem> parseCourtItemList(JSONObject response) {
        try {
            String jsonArray = response.getJSONArray("data").toString();
            return new Gson().fromJson(jsonArray, new TypeToken<List<CourtItem>>() {
            }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The failure is only printed to standard error through printStackTrace, and the caller just
     * receives null.
     */
    public static List<CodeItem> parseCodeItemList(JSONObject response) {
        try {
            String jsonArray = response.getJSONArray("data").toString();
            return new Gson().fromJson(jsonArray, new TypeToken<List<CodeItem>>() {
            }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Element order in the result matches the order of the "data" array; no sorting happens here.
     */
    public static List<DayItem> parseDayItemList(JSONObject response) {
        try {
            String jsonArray = response.getJSONArray("data").toString();
            return new Gson().fromJson(jsonArray, new TypeToken<List<DayItem>>() {
            }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same flow as parseCourtItemList but bound to a different model type, so the same payload can
     * fill different fields.
     */
    public static List<CourtItem2> parseCourtItem2List(JSONObject response) {
        try {
            String jsonArray = response.getJSONArray("data").toString();
            return new Gson().fromJson(jsonArray, new TypeToken<List<CourtItem2>>() {
            }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A "data" value that is an object rather than an array lands in the catch below and produces
     * null.
     */
    public static List<AlertItem> parseAlertItemList(JSONObject response) {
        try {
            String jsonArray = response.getJSONArray("data").toString();
            return new Gson().fromJson(jsonArray, new TypeToken<List<AlertItem>>() {
            }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Gson builds an ArrayList for a List target by default, so callers receive a list they can
     * modify.
     */
    public static List<CourtItem3> parseCourtItem3List(JSONObject response) {
        try {
            String jsonArray = response.getJSONArray("data").toString();
            return new Gson().fromJson(jsonArray, new TypeToken<List<CourtItem3>>() {
            }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * "data" must sit at the top level of the object passed in; a payload nested deeper has to be
     * unwrapped by the caller first.
     */
    public static List<TaggedNameItem> parseTaggedNameItemList(JSONObject response) {
        try {
            String jsonArray = response.getJSONArray("data").toString();
            return new Gson().fromJson(jsonArray, new TypeToken<List<TaggedNameItem>>() {
            }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Expects "data" to be an array whose first element is an object of objects. For example,
     * {"data":[{"a":{"x":"1"}}]} gives a map whose key a maps to {x=1}; any later array elements
     * are ignored.
     */
    public static HashMap<String, HashMap<String, String>> parseNestedStringMap(JSONObject response) {
        HashMap<String, HashMap<String, String>> dataMap = new HashMap<>();
        try {
            // getJSONObject(0) throws JSONException on an empty array or when the first element is
            // not an object, so both cases return null.
            String jsonArray = response.getJSONArray("data").getJSONObject(0).toString();
            // Inner values are bound as strings; an inner value that is itself an object or array
            // makes Gson throw, and that exception is not caught.
            return new Gson().fromJson(jsonArray, new TypeToken<HashMap<String, HashMap<String, String>>>() {
            }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A response object with no keys at all has no "data", so this returns null rather than an
     * empty list.
     */
    public static List<UserCredentials> parseUserCredentialsList(JSONObject response) {
        try {
            String jsonArray = response.getJSONArray("data").toString();
            return new Gson().fromJson(jsonArray, new TypeToken<List<UserCredentials>>() {
            }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The whole "data" array is bound in one Gson call, so a single malformed element fails the
     * entire list instead of being skipped.
     */
    public static List<UserProfile3> parseUserProfile3List(JSONObject response) {
        try {
            String jsonArray = response.getJSONArray("data").toString();
            return new Gson().fromJson(jsonArray, new TypeToken<List<UserProfile3>>() {
            }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Model fields with no matching key in an element are left unset by Gson, so missing data does
     * not raise an error here.
     */
    public static List<UserAccount> parseUserAccountList(JSONObject response) {
        try {
            String jsonArray = response.getJSONArray("data").toString();
            return new Gson().fromJson(jsonArray, new TypeToken<List<UserAccount>>() {
            }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * During the parse the array exists both as the org.json tree and as its JSON text, so large
     * "data" arrays are held twice in memory.
     */
    public static List<OrderRecord> parseOrderRecordList(JSONObject response) {
        try {
            String jsonArray = response.getJSONArray("data").toString();
            return new Gson().fromJson(jsonArray, new TypeToken<List<OrderRecord>>() {
            }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The outcome is either null or a complete list; Gson never hands back a partly bound list.
     */
    public static List<CaseIdentity> parseCaseIdentityList(JSONObject response) {
        try {
            String jsonArray = response.getJSONArray("data").toString();
            return new Gson().fromJson(jsonArray, new TypeToken<List<CaseIdentity>>() {
            }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Parsing runs synchronously on the caller's thread and returns only once the whole array is
     * bound.
     */
    public static List<OtpRequest> parseOtpRequestList(JSONObject response) {
        try {
            String jsonArray = response.getJSONArray("data").toString();
            return new Gson().fromJson(jsonArray, new TypeToken<List<OtpRequest>>() {
            }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A JSON null under "data" and a "data" value of the wrong type are handled alike: a printed
     * stack trace and a null return.
     */
    public static List<OrderItem> parseOrderItemList(JSONObject response) {
        try {
            String jsonArray = response.getJSONArray("data").toString();
            return new Gson().fromJson(jsonArray, new TypeToken<List<OrderItem>>() {
            }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Example: {"data":[{},{}]} yields two model objects with every field unset, since empty
     * objects match no keys.
     */
    public static List<CaseSearchResult> parseCaseSearchResultList(JSONObject response) {
        try {
            String jsonArray = response.getJSONArray("data").toString();
            return new Gson().fromJson(jsonArray, new TypeToken<List<CaseSearchResult>>() {
            }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Example: {"data":[{"name":"a"}]} yields one element, with the matching field set if the
     * model declares one; the input object is not modified.
     */
    public static List<ParamItem> parseParamItemList(JSONObject response) {
        try {
            String jsonArray = response.getJSONArray("data").toString();
            return new Gson().fromJson(jsonArray, new TypeToken<List<ParamItem>>() {
            }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A valid array under "data" is parsed even if other keys in the response report an error,
     * since only "data" is consulted.
     */
    public static List<SmsLog> parseSmsLogList(JSONObject response) {
        try {
            String jsonArray = response.getJSONArray("data").toString();
            return new Gson().fromJson(jsonArray, new TypeToken<List<SmsLog>>() {
            }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The method keeps no reference after returning, so the same JSONObject can be passed to
     * several parsers in turn.
     */
    public static List<UserProfile> parseUserProfileList(JSONObject response) {
        try {
            String jsonArray = response.getJSONArray("data").toString();
            return new Gson().fromJson(jsonArray, new TypeToken<List<UserProfile>>() {
            }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Duplicate entries in "data" are kept as separate list elements; nothing here removes
     * duplicates.
     */
    public static List<CaseAlert> parseCaseAlertList(JSONObject response) {
        try {
            String jsonArray = response.getJSONArray("data").toString();
            return new Gson().fromJson(jsonArray, new TypeToken<List<CaseAlert>>() {
            }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Keys are matched case-sensitively to field names under Gson's default naming, so "Name" in
     * the JSON does not fill a field called name.
     */
    public static List<AppealRecord> parseAppealRecordList(JSONObject response) {
        try {
            String jsonArray = response.getJSONArray("data").toString();
            return new Gson().fromJson(jsonArray, new TypeToken<List<AppealRecord>>() {
            }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A "data" array whose elements are arrays passes getJSONArray but fails inside Gson, so it
     * throws instead of returning null.
     */
    public static List<CaseNote> parseCaseNoteList(JSONObject response) {
        try {
            String jsonArray = response.getJSONArray("data").toString();
            return new Gson().fromJson(jsonArray, new TypeToken<List<CaseNote>>() {
            }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Nested objects inside an element are bound by Gson to the model's nested field types as
     * well.
     */
    public static List<AppealDetail> parseAppealDetailList(JSONObject response) {
        try {
            String jsonArray = response.getJSONArray("data").toString();
            return new Gson().fromJson(jsonArray, new TypeToken<List<AppealDetail>>() {
            }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A number too large for an int field makes Gson throw JsonSyntaxException, which this catch
     * does not cover.
     */
    public static List<CountryItem> parseCountryItemList(JSONObject response) {
        try {
            String jsonArray = response.getJSONArray("data").toString();
            return new Gson().fromJson(jsonArray, new TypeToken<List<CountryItem>>() {
            }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The list keeps the server's order; any sorting is left to the caller.
     */
    public static List<CaseEvent> parseCaseEventList(JSONObject response) {
        try {
            String jsonArray = response.getJSONArray("data").toString();
            return new Gson().fromJson(jsonArray, new TypeToken<List<CaseEvent>>() {
            }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Callers that index into the result must handle both null and an empty list.
     */
    public static List<DistrictItem> parseDistrictItemList(JSONObject response) {
        try {
            String jsonArray = response.getJSONArray("data").toString();
            return new Gson().fromJson(jsonArray, new TypeToken<List<DistrictItem>>() {
            }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The catch returns null, so a caller that calls size() on the result right away gets a
     * NullPointerException when "data" is missing.
     */
    public static List<ToDoItem> parseToDoItemList(JSONObject response) {
        try {
            String jsonArray = response.getJSONArray("data").toString();
            return new Gson().fromJson(jsonArray, new TypeToken<List<ToDoItem>>() {
            }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Only the TypeToken's element type sets this method apart from the other list parsers, and it
     * decides which fields are read.
     */
    public static List<CaseOrder> parseCaseOrderList(JSONObject response) {
        try {
            String jsonArray = response.getJSONArray("data").toString();
            return new Gson().fromJson(jsonArray, new TypeToken<List<CaseOrder>>() {
            }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Independent of parseCaseOrderList; the same payload can go through either method and produce
     * a different model type.
     */
    public static List<CaseOrder2> parseCaseOrder2List(JSONObject response) {
        try {
            String jsonArray = response.getJSONArray("data").toString();
            return new Gson().fromJson(jsonArray, new TypeToken<List<CaseOrder2>>() {
            }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Example: "data":[{"k":1}] gives a one-element list, and the key k is dropped if the model
     * has no such field.
     */
    public static List<StateItem> parseStateItemList(JSONObject response) {
        try {
            String jsonArray = response.getJSONArray("data").toString();
            return new Gson().fromJson(jsonArray, new TypeToken<List<StateItem>>() {
            }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A JSON null leaves an object field null, and a null for a primitive field keeps the
     * primitive's default value.
     */
    public static List<UserProfile2> parseUserProfile2List(JSONObject response) {
        try {
            String jsonArray = response.getJSONArray("data").toString();
            return new Gson().fromJson(jsonArray, new TypeToken<List<UserProfile2>>() {
            }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Every element of "data" is returned; picking one entry, such as the first, is left to the
     * caller, and the list may be empty.
     */
    public static List<AppVersion> parseAppVersionList(JSONObject response) {
        try {
            String jsonArray = response.getJSONArray("data").toString();
            return new Gson().fromJson(jsonArray, new TypeToken<List<AppVersion>>() {
            }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * How the original response was formatted does not matter, because toString writes compact
     * JSON text before Gson reads it.
     */
    public static List<StateInfo> parseStateInfoList(JSONObject response) {
        try {
            String jsonArray = response.getJSONArray("data").toString();
            return new Gson().fromJson(jsonArray, new TypeToken<List<StateInfo>>() {
            }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The cause of a null result is visible only in the printed stack trace, since nothing is
     * thrown or returned to explain it.
     */
    public static List<UserCase> parseUserCaseList(JSONObject response) {
        try {
            String jsonArray = response.getJSONArray("data").toString();
            return new Gson().fromJson(jsonArray, new TypeToken<List<UserCase>>() {
            }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The TypeToken subclass is needed because a class literal cannot express List<LookupItem>.
     */
    public static List<LookupItem> parseLookupItemList(JSONObject response) {
        try {
            String jsonArray = response.getJSONArray("data").toString();
            return new Gson().fromJson(jsonArray, new TypeToken<List<LookupItem>>() {
            }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Unlike the list parsers, this binds the whole response, not "data": every top-level key must
     * map to an array of objects. For example, {"k":[{...}]} gives key k with a one-element list.
     */
    public static HashMap<String, ArrayList<FieldMapping>> parseArrayMap(JSONObject response) {
        // There is no try block, so a top-level value that is not an array, such as a string or
        // number, makes Gson throw straight to the caller.
        String jsonArray = response.toString();
        return new Gson().fromJson(jsonArray, new TypeToken<HashMap<String, ArrayList<FieldMapping>>>() {
        }.getType());
    }

    /**
     * A single object under "data" returns null rather than a one-element list, since getJSONArray
     * accepts arrays only.
     */
    public static List<AssignedCase> parseAssignedCaseList(JSONObject response) {
        try {
            String jsonArray = response.getJSONArray("data").toString();
            return new Gson().fromJson(jsonArray, new TypeToken<List<AssignedCase>>() {
            }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Binds raw text, not a JSONObject, as one CursorPage; the broad Exception catch turns
     * malformed text into null, and Gson itself returns null for null or empty text.
     */
    public static CursorPage parseObject(String response) {
        try {
            return new Gson().fromJson(response, new TypeToken<CursorPage>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Gson can create model instances without running a constructor when no no-argument one
     * exists, so constructor logic may not run.
     */
    public static List<AssignedUser> parseAssignedUserList(JSONObject response) {
        try {
            String jsonArray = response.getJSONArray("data").toString();
            return new Gson().fromJson(jsonArray, new TypeToken<List<AssignedUser>>() {
            }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Binds the whole response, including any "data" key, to ApiResponse. Every Exception is
     * caught, so a Gson failure or a NullPointerException from toString on a null response also
     * becomes null.
     */
    public static ApiResponse parseApiResponse(JSONObject response) {
        try {
            return new Gson().fromJson(response.toString(), new TypeToken<ApiResponse>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * An empty array gives an empty list, so callers must treat an empty result and a null result
     * differently.
     */
    public static List<CaseDetail> parseCaseDetailList(JSONObject response) {
        try {
            String jsonArray = response.getJSONArray("data").toString();
            return new Gson().fromJson(jsonArray, new TypeToken<List<CaseDetail>>() {
            }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The same whole-object binding as parseApiResponse, but to StatusResponse; the broad catch
     * again turns every failure into null instead of throwing.
     */
    public static StatusResponse parseStatusResponse(JSONObject response) {
        try {
            return new Gson().fromJson(response.toString(), new TypeToken<StatusResponse>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Gson is used with its defaults, so this method applies no date format of its own; each field
     * is bound as the type the model declares.
     */
    public static List<CalendarDay> parseCalendarDayList(JSONObject response) {
        try {
            String jsonArray = response.getJSONArray("data").toString();
            return new Gson().fromJson(jsonArray, new TypeToken<List<CalendarDay>>() {
            }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Apart from the target type, this reads the "data" array exactly as parseCaseDetailList and
     * parseCaseDetails2List do.
     */
    public static List<CaseDetails> parseCaseDetailsList(JSONObject response) {
        try {
            String jsonArray = response.getJSONArray("data").toString();
            return new Gson().fromJson(jsonArray, new TypeToken<List<CaseDetails>>() {
            }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * There is no paging here: every element in "data" is built into a model object at once.
     */
    public static List<CauseListItem> parseCauseListItemList(JSONObject response) {
        try {
            String jsonArray = response.getJSONArray("data").toString();
            return new Gson().fromJson(jsonArray, new TypeToken<List<CauseListItem>>() {
            }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * String values are copied as they appear in the JSON, with no trimming or change of case.
     */
    public static List<CityItem> parseCityItemList(JSONObject response) {
        try {
            String jsonArray = response.getJSONArray("data").toString();
            return new Gson().fromJson(jsonArray, new TypeToken<List<CityItem>>() {
            }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Repeated calls on one response give equal but separate lists, since each call reparses the
     * array text.
     */
    public static List<ContactInfo> parseContactInfoList(JSONObject response) {
        try {
            String jsonArray = response.getJSONArray("data").toString();
            return new Gson().fromJson(jsonArray, new TypeToken<List<ContactInfo>>() {
            }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A JSON null element yields a null entry rather than being skipped.
     */
    public static List<CaseSections> parseCaseSectionsList(JSONObject response) {
        try {
            String jsonArray = response.getJSONArray("data").toString();
            return new Gson().fromJson(jsonArray, new TypeToken<List<CaseSections>>() {
            }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A failure produces only a stack trace on standard error and a null return, with no message
     * for the caller.
     */
    public static List<StorageUsage> parseStorageUsageList(JSONObject response) {
        try {
            String jsonArray = response.getJSONArray("data").toString();
            return new Gson().fromJson(jsonArray, new TypeToken<List<StorageUsage>>() {
            }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Binds each "data" entry separately into a string map and wraps it in a DisplayBoardItem,
     * instead of binding the whole array in one Gson call.
     */
    public static List<DisplayBoardItem> parseStringMapList(JSONObject response) {
        // The list is filled in place; if a later entry fails, the partly filled list is discarded
        // and null is returned.
        List<DisplayBoardItem> mapList = new ArrayList<>();
        try {
            JSONArray dataArray = response.getJSONArray("data");
            // Example: three entries add three DisplayBoardItem objects in array order, and an
            // empty array returns the empty list.
            for (int i = 0; i < dataArray.length(); i++) {
                // getJSONObject(i) throws JSONException for an entry that is not an object, which
                // ends the loop; a value that is a nested object or array makes Gson throw
                // uncaught.
                mapList.add(new DisplayBoardItem(new Gson().fromJson(dataArray.getJSONObject(i).toString(), new TypeToken<HashMap<String, String>>() {
                }.getType())));
            }
            return mapList;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Bound to a different model than parseCaseDetailsList, so the caller must pick the method
     * whose type matches the response shape.
     */
    public static List<CaseDetails2> parseCaseDetails2List(JSONObject response) {
        try {
            String jsonArray = response.getJSONArray("data").toString();
            return new Gson().fromJson(jsonArray, new TypeToken<List<CaseDetails2>>() {
            }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Other top-level keys beside "data" are ignored.
     */
    public static List<DocumentRecord> parseDocumentRecordList(JSONObject response) {
        try {
            String jsonArray = response.getJSONArray("data").toString();
            return new Gson().fromJson(jsonArray, new TypeToken<List<DocumentRecord>>() {
            }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Objects come back as Gson builds them, with no check that required fields are present.
     */
    public static List<CaseRef> parseCaseRefList(JSONObject response) {
        try {
            String jsonArray = response.getJSONArray("data").toString();
            return new Gson().fromJson(jsonArray, new TypeToken<List<CaseRef>>() {
            }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * One element of the wrong shape makes Gson throw, and then no list is returned at all.
     */
    public static List<AlertType> parseAlertTypeList(JSONObject response) {
        try {
            String jsonArray = response.getJSONArray("data").toString();
            return new Gson().fromJson(jsonArray, new TypeToken<List<AlertType>>() {
            }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Example: {"data":[{"x":1},{"x":2}]} gives two elements, while {"message":"none"} has no
     * "data" key and returns null.
     */
    public static List<BenchItem> parseBenchItemList(JSONObject response) {
        try {
            String jsonArray = response.getJSONArray("data").toString();
            return new Gson().fromJson(jsonArray, new TypeToken<List<BenchItem>>() {
            }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same flow as the list parsers above: a missing or non-array "data" gives null after the
     * stack trace is printed.
     */
    public static List<TypeItem> parseTypeItemList(JSONObject response) {
        try {
            String jsonArray = response.getJSONArray("data").toString();
            return new Gson().fromJson(jsonArray, new TypeToken<List<TypeItem>>() {
            }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
