/*
 * Replacement for the app's API server, which can't be reached here: the case endpoints.
 * Adding cases (per court form, manual entry, CNR), the case lists (my cases, offline, archive,
 * tags, assignments) with their court filters, search and paging, case details (with the court's
 * report sections that stubs/data/reports.json lists for the case), and the dashboard counts.
 * Every list is computed from the cases this server instance holds; each case keeps its hearing
 * dates (the first one is generated when the case is added, as the court's listing would set it).
 */
package stubserver;

import static stubserver.ApiServer.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

final class Cases {
    private Cases() {}

    static void register(ApiServer s) {
        s.text("AddCaseCW", c -> add(c, c.has("courttype") ? manual(c) : fromForm(c)));
        s.text("AddCNRCase", c -> add(c, fromCnr(c)));

        s.list("MyOfflineCases", c -> rows(c, cases(c, false)));
        s.list("MyCases", c -> page(rows(c, sorted(c, filtered(c, cases(c, false)))), c));
        s.list("MyCasesSearchCW", c -> page(rows(c, filtered(c, cases(c, false))), c));
        s.list("SortingData", c -> copies(c.s.app.get("sorting")));
        s.list("DisposedPending", c -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement st : c.s.app.getAsJsonArray("caseStatuses")) {
                String v = st.getAsString();
                out.add(obj("Name", v, "Value", v, "Count", String.valueOf(filter(cases(c, false), k -> s(k, "status").equalsIgnoreCase(v)).size())));
            }
            return out;
        });
        s.list("MyCaseDetails", c -> Collections.singletonList(details(c, visible(c, c.str("caseid")))));
        s.list("ShowCaseDetailsById", c -> Notes.orders(c, visible(c, c.str("caseid"))));

        s.text("ReRunCase", c -> {
            JsonObject k = owned(c, c.str("caseids"));
            if (next(k) == null && s(k, "disposed").isEmpty()) {
                LocalDate d = workday(LocalDate.now().plusDays(14));
                arr(k, "hearings").add(d.toString());
                return Accounts.done(c, "Case details refreshed. Next hearing: " + show(d));
            }
            return Accounts.done(c, "Case details refreshed. No change found.");
        });
        s.text("RemoveCase", c -> delete(c, owned(c, c.str("caseid"))));
        s.text("AddCasetoArchive", c -> {
            owned(c, c.str("caseid")).addProperty("archived", true);
            return Accounts.done(c, "Case moved to archive");
        });
        s.list("MyArchiveCases", c -> page(rows(c, filtered(c, cases(c, true))), c));
        s.text("RemoveArchivedCase", c -> delete(c, owned(c, c.str("caseid"))));

        s.list("FillTaggedCase", c -> {
            List<String> tags = new ArrayList<>();
            for (JsonObject k : cases(c, false))
                for (JsonElement t : arr(k, "tags")) if (!tags.contains(t.getAsString())) tags.add(t.getAsString());
            Collections.sort(tags, String.CASE_INSENSITIVE_ORDER);
            List<JsonObject> out = new ArrayList<>();
            for (String t : tags) out.add(obj("vTaggedName", t));
            return out;
        });
        s.list("MyTaggedCase", c -> page(rows(c, filter(filtered(c, cases(c, false)), k -> hasTag(k, c.str("casetagged")))), c));
        s.text("AddTag", c -> {
            JsonObject k = owned(c, c.str("caseid"));
            String tag = c.str("taggedname");
            if (tag.isEmpty()) throw new Fail("Please enter tag name");
            if (hasTag(k, tag)) throw new Fail("This case already has the tag " + tag);
            arr(k, "tags").add(tag);
            return Accounts.done(c, "Tag added successfully");
        });
        s.text("RemoveTag", c -> {
            JsonObject k = owned(c, c.str("caseid"));
            JsonArray tags = arr(k, "tags");
            for (int i = 0; i < tags.size(); i++)
                if (tags.get(i).getAsString().equalsIgnoreCase(c.str("taggedname"))) {
                    tags.remove(i);
                    return Accounts.done(c, "Tag removed successfully");
                }
            throw new Fail("This case does not have that tag");
        });
        s.text("SetDisposeDate", c -> {
            JsonObject k = owned(c, c.str("caseid"));
            LocalDate d = date(c.str("disposedate"));
            if (d == null) throw new Fail("Please select the disposal date");
            k.addProperty("disposed", d.toString());
            k.addProperty("status", c.str("Status").isEmpty() ? "Disposed" : c.str("Status"));
            return Accounts.done(c, "Case marked as disposed on " + show(d));
        });

        s.list("MyAssignCases", c -> page(rows(c, filtered(c, filter(cases(c, false), k -> s(k, "_owner").equalsIgnoreCase(c.uid())))), c));
        s.text("AssignCasesToUser", c -> {
            JsonObject k = owned(c, c.str("caseId"));
            JsonObject m = first(Accounts.members(c.s, c.uid()), x -> s(x, "UserId").equalsIgnoreCase(c.str("memberuserid")));
            if (m == null) throw new Fail("Please select a team member");
            k.addProperty("assignee", s(m, "UserId"));
            return Accounts.done(c, "Case assigned to " + s(m, "Name"));
        });
        s.text("RemoveAssignedUser", c -> {
            JsonObject k = owned(c, c.str("caseId"));
            if (s(k, "assignee").isEmpty() || !s(k, "assignee").equalsIgnoreCase(c.str("memberuserid")))
                throw new Fail("This case is not assigned to that team member");
            k.addProperty("assignee", "");
            return Accounts.done(c, "Case unassigned");
        });

        s.list("Dashboardlabel", c -> {
            int total = Accounts.allowance(c.s, c.user), own = c.s.mine("cases", c).size();
            JsonObject plan = Accounts.paidPlan(c.s, c.user);
            int gb = plan == null ? 0 : plan.get("spaceGB").getAsInt();
            long bytes = 0;
            for (JsonObject o : c.s.mine("orders", c)) bytes += s(o, "_file").length() * 3L / 4;
            return Collections.singletonList(obj("totalcase", total, "totalcasedelete", num(s(c.user, "_deleted"), 0),
                    "totalcaseleft", Math.max(0, total - own), "totalspace", gb,
                    "totalspaceleft", Math.round((gb - bytes / 1073741824.0) * 1000) / 1000.0));
        });
        s.list("DashboardMyCount", c -> Collections.singletonList(obj(
                "Contact", String.valueOf(c.s.mine("contacts", c).size()),
                "My Case", String.valueOf(cases(c, false).size()),
                "Team Member", String.valueOf(Accounts.members(c.s, c.uid()).size()),
                "To Dos", String.valueOf(c.s.mine("todos", c).size()),
                "Notes", String.valueOf(c.s.mine("notes", c).size() + c.s.mine("orderNotes", c).size()),
                "Document", String.valueOf(filter(c.s.mine("orders", c), o -> !s(o, "_file").isEmpty()).size()))));
    }

    // ---------------------------------------------------------------------------------------
    // Adding

    /** The form screens (SC, HC, Bombay, district, tribunals) post the court code under "court". */
    private static JsonObject fromForm(ApiServer.Call c) {
        ApiServer s = c.s;
        String court = c.str("court"), type;
        if (court.equalsIgnoreCase("SC")) type = "1";
        else if (courtItem(s, "2", court) != null) type = "2";
        else if (courtItem(s, "4", court) != null) type = "4";
        else if (courtItem(s, "3", court) != null) type = "3";
        else throw new Fail("Please select a court");
        JsonObject k = obj("type", type, "court", type.equals("1") ? "SC" : court, "bench", c.str("benchid"), "side", c.str("sideid"),
                "title", c.str("courttitle"), "stamp", c.str("stampreg"), "caseType", c.str("casetype"), "no", c.str("caseno"),
                "year", c.str("caseyear"), "diary", c.str("diaryno"), "stateId", c.str("stateId"), "districtId", c.str("districtid"),
                "advocate", s(c.user, "Name"), "status", "Pending");
        String courtName = s(courtItem(s, type, type.equals("1") ? "SC" : court), "CourtName");
        JsonObject courts = s.courts;
        if (type.equals("3")) {
            // district courts: court = state id, benchid = district, sideid = complex/establishment type, courttitle = its code
            JsonObject district = first(at(courts, "districts", court), d -> s(d, "courtid").equals(c.str("benchid")));
            JsonObject estType = first(objects(courts.get("complexTypes")), t -> s(t, "id").equals(c.str("sideid")));
            JsonObject est = first(at(courts, "establishments", c.str("benchid"), c.str("sideid")), e -> s(e, "CompEstbCourt").equals(c.str("courttitle")));
            if (district == null) throw new Fail("Please select a district");
            k.addProperty("stateId", court);
            k.addProperty("districtId", s(district, "courtid"));
            k.addProperty("districtName", s(district, "courtname"));
            k.addProperty("estType", c.str("sideid"));
            k.addProperty("estTypeName", s(estType, "CourtComplex"));
            k.addProperty("est", c.str("courttitle"));
            k.addProperty("estName", s(est, "CompEstbCodeName"));
            k.addProperty("bench", "");
            k.addProperty("side", "");
            k.addProperty("title", "");
            courtName = districtCourt(est, district);
            k.addProperty("caseTypeName", s(first(objects(courts.get("districtCaseTypes")), t -> s(t, "courtid").equals(c.str("casetype"))), "courtname"));
        } else {
            JsonObject type2 = first(at(courts, "caseTypes", s(k, "court")), t -> s(t, "casetype").equals(c.str("casetype")));
            k.addProperty("caseTypeName", type2 == null ? c.str("casetype") : s(type2, "casetypename").replaceAll(" - .*", ""));
            JsonObject bench = first(at(courts, "benches", court),
                    b -> s(b, "BenchValue").equals(c.str("benchid")) || s(b, "BenchName").equals(c.str("benchid")));
            k.addProperty("benchName", s(bench, "BenchName"));
            JsonObject sub = first(at(courts, "subCourts", court), x -> s(x, "CourtValue").equals(c.str("courttitle")));
            if (sub != null) courtName += ", " + s(sub, "Court");
            if (bench != null && type.equals("4")) courtName += ", " + s(bench, "BenchName");
            // the consumer forum's state and district commissions also name their state / district
            JsonObject place = first(at(courts, "districts", c.str("stateId")), d -> s(d, "courtid").equals(c.str("districtid")));
            if (place == null) place = courtItem(s, "3", c.str("stateId"));
            if (type.equals("4") && place != null) courtName += ", " + (place.has("courtname") ? s(place, "courtname") : s(place, "CourtName"));
        }
        if (s(k, "year").isEmpty() || (s(k, "no").isEmpty() && s(k, "diary").isEmpty())) throw new Fail("Please enter case number and year");
        k.addProperty("courtName", courtName);
        return k;
    }

    /** The manual form (court type 5): case name, hearing date, advocate and status come from the user. */
    private static JsonObject manual(ApiServer.Call c) {
        String court = c.str("court");
        if (c.str("caseno").isEmpty() || c.str("caseyear").isEmpty()) throw new Fail("Please enter case number and year");
        if (c.str("casename").isEmpty()) throw new Fail("Please enter case name");
        JsonObject item = courtItem(c.s, "5", court);
        JsonObject k = obj("type", "5", "court", court, "courtName", item == null ? court : s(item, "CourtName"), "no", c.str("caseno"),
                "year", c.str("caseyear"), "name", c.str("casename"), "advocate", c.str("madvocatename"),
                "status", c.str("mstatus").isEmpty() ? "Pending" : c.str("mstatus"), "caseType", "", "caseTypeName", "");
        LocalDate d = date(c.str("mhearingdate"));
        if (d != null) k.add("hearings", jsonList(d.toString()));
        return k;
    }

    /** A 16-character CNR: state (2 letters), district (2), establishment (2 digits), number (6), year (4). */
    private static JsonObject fromCnr(ApiServer.Call c) {
        String cnr = c.str("cnrno").toUpperCase();
        if (!cnr.matches("[A-Z]{4}\\d{12}")) throw new Fail("Please enter a valid 16-character CNR number");
        ApiServer s = c.s;
        JsonObject state = first(at(s.courts, "courts", "3"), x -> s(x, "cnr").equals(cnr.substring(0, 2)));
        JsonObject district = state == null ? null
                : first(at(s.courts, "districts", s(state, "CourtId")), d -> s(d, "cnr").equals(cnr.substring(2, 4)));
        if (district == null) throw new Fail("No court was found for this CNR number");
        JsonObject est = first(at(s.courts, "establishments", s(district, "courtid"), "2"),
                e -> s(e, "CompEstbCourt").equals(cnr.substring(0, 6)));
        String no = String.valueOf(Integer.parseInt(cnr.substring(6, 12)));
        return obj("type", "3", "court", s(state, "CourtId"), "stateId", s(state, "CourtId"), "districtId", s(district, "courtid"),
                "districtName", s(district, "courtname"), "estType", "2", "estTypeName", "Court Establishment", "est", cnr.substring(0, 6),
                "estName", s(est, "CompEstbCodeName"), "courtName", districtCourt(est, district),
                "no", no, "year", cnr.substring(12), "cnr", cnr, "caseType", "", "caseTypeName", "", "advocate", s(c.user, "Name"), "status", "Pending");
    }

    /** E.g. "Patiala House Court Complex, New Delhi" (the district is named once). */
    private static String districtCourt(JsonObject est, JsonObject district) {
        String name = est == null ? "District Court" : s(est, "CompEstbCodeName");
        return name.contains(s(district, "courtname")) ? name : name + ", " + s(district, "courtname");
    }

    private static String add(ApiServer.Call c, JsonObject k) {
        String key = identity(k);
        if (first(c.s.mine("cases", c), x -> identity(x).equals(key)) != null) throw new Fail("This case is already in your list");
        if (Accounts.paidPlan(c.s, c.user) == null) throw new Fail("Your plan's payment is not complete. Please complete the payment to add cases.");
        int allowed = Accounts.allowance(c.s, c.user);
        if (c.s.mine("cases", c).size() >= allowed) throw new Fail("Your plan allows " + allowed + " cases. Please upgrade your plan to add more.");
        c.s.insert("cases", c, k);
        k.addProperty("_uid", c.s.nextId());
        if (s(k, "name").isEmpty()) k.addProperty("name", caseText(k));
        if (!k.has("hearings")) {
            // the stand-in's listing: a first hearing one to four weeks ahead, on a working day
            k.add("hearings", jsonList(workday(LocalDate.now().plusDays(7 + num(s(k, "_id"), 0) % 21)).toString()));
        }
        k.add("tags", new JsonArray());
        k.addProperty("archived", false);
        k.addProperty("assignee", "");
        k.addProperty("disposed", "");
        k.addProperty("created", LocalDate.now().toString());
        return Accounts.done(c, "Case added successfully");
    }

    private static String identity(JsonObject k) {
        return String.join("|", s(k, "type"), s(k, "court").toUpperCase(), s(k, "caseType").toUpperCase(), s(k, "no"), s(k, "year"),
                s(k, "diary"), s(k, "cnr"), s(k, "est"), s(k, "title"));
    }

    private static String delete(ApiServer.Call c, JsonObject k) {
        String id = s(k, "_id");
        c.s.table("cases").remove(k);
        c.user.addProperty("_deleted", num(s(c.user, "_deleted"), 0) + 1);
        c.s.remove("alerts", a -> s(a, "caseId").equals(id));
        c.s.remove("notes", n -> s(n, "caseId").equals(id));
        for (JsonObject o : filter(c.s.table("orders"), o -> s(o, "caseId").equals(id)))
            c.s.remove("orderNotes", n -> s(n, "orderId").equals(s(o, "_id")));
        c.s.remove("orders", o -> s(o, "caseId").equals(id));
        return Accounts.done(c, "Case deleted successfully");
    }

    // ---------------------------------------------------------------------------------------
    // Reading

    /** The user's cases (own and assigned to them), archived or not. */
    static List<JsonObject> cases(ApiServer.Call c, boolean archived) {
        List<JsonObject> out = filter(c.s.table("cases"), k -> (s(k, "_owner").equalsIgnoreCase(c.uid()) || s(k, "assignee").equalsIgnoreCase(c.uid()))
                && k.get("archived").getAsBoolean() == archived);
        Collections.reverse(out);
        return out;
    }

    /** A case the user owns, by CaseId or UserCaseId. */
    static JsonObject owned(ApiServer.Call c, String id) {
        JsonObject k = first(c.s.mine("cases", c), x -> s(x, "_id").equals(id) || s(x, "_uid").equals(id));
        if (k == null || id.isEmpty()) throw new Fail("No such case in your list");
        return k;
    }

    /** A case the user owns or is assigned, by CaseId or UserCaseId. */
    static JsonObject visible(ApiServer.Call c, String id) {
        JsonObject k = first(c.s.table("cases"), x -> (s(x, "_id").equals(id) || s(x, "_uid").equals(id))
                && (s(x, "_owner").equalsIgnoreCase(c.uid()) || s(x, "assignee").equalsIgnoreCase(c.uid())));
        if (k == null || id.isEmpty()) throw new Fail("No such case in your list");
        return k;
    }

    /** The court filters, search text and status the list screens send. */
    static List<JsonObject> filtered(ApiServer.Call c, List<JsonObject> in) {
        String type = c.str("courttype"), court = c.str("court"), state = c.str("stateid"), district = c.str("districtid");
        String est = c.str("courtcompestname", "courtcompcode"), status = c.str("pstatus");
        String search = c.str("searchText", "searchtext", "SearchText", "search");
        return filter(in, k -> (any(type) || type.equals(s(k, "type")))
                && (any(court) || court.equalsIgnoreCase(s(k, "court")))
                && (any(state) || state.equals(s(k, "stateId")))
                && (any(district) || district.equals(s(k, "districtId")))
                && (any(est) || est.equalsIgnoreCase(s(k, "est")))
                && (status.isEmpty() || s(k, "status").equalsIgnoreCase(status) || (status.length() == 1 && s(k, "status").startsWith(status)))
                && contains(String.join(" ", s(k, "name"), caseText(k), s(k, "courtName"), s(k, "advocate"), s(k, "cnr"),
                arr(k, "tags").toString()), search));
    }

    private static List<JsonObject> sorted(ApiServer.Call c, List<JsonObject> in) {
        String order = c.str("nextdatesorting");
        if (order.isEmpty()) return in;
        boolean desc = order.equalsIgnoreCase("desc") || order.equals("2");
        Comparator<JsonObject> byDate = Comparator.comparing(k -> next(k) == null ? (desc ? LocalDate.MIN : LocalDate.MAX) : next(k));
        List<JsonObject> out = new ArrayList<>(in);
        out.sort(desc ? byDate.reversed() : byDate);
        return out;
    }

    static boolean hasTag(JsonObject k, String tag) {
        for (JsonElement t : arr(k, "tags")) if (t.getAsString().equalsIgnoreCase(tag)) return true;
        return false;
    }

    /** The next hearing: the first hearing date from today on (none once disposed). */
    static LocalDate next(JsonObject k) {
        if (!s(k, "disposed").isEmpty()) return null;
        LocalDate today = LocalDate.now(), best = null;
        for (JsonElement e : arr(k, "hearings")) {
            LocalDate d = LocalDate.parse(e.getAsString());
            if (!d.isBefore(today) && (best == null || d.isBefore(best))) best = d;
        }
        return best;
    }

    /** E.g. "W.P.(C) 1234/2024", "Diary No. 88/2025", "Case No. 1234/2023". */
    static String caseText(JsonObject k) {
        if (!s(k, "diary").isEmpty()) return "Diary No. " + s(k, "diary") + "/" + s(k, "year");
        String type = s(k, "caseTypeName").isEmpty() ? "Case No." : s(k, "caseTypeName");
        return type + " " + s(k, "no") + "/" + s(k, "year");
    }

    /** The case text, plus the case name when it says more (e.g. "Case No. 9/2025 - Rao vs Rao"). */
    static String title(JsonObject k) {
        return s(k, "name").equals(caseText(k)) ? caseText(k) : caseText(k) + " - " + s(k, "name");
    }

    /** One case as every case list reads it (the keys of CaseDetails, UserCase, CaseSearchResult, AssignedCase). */
    static JsonObject row(ApiServer s, JsonObject k) {
        JsonObject assignee = s.user(s(k, "assignee"));
        String id = s(k, "_id"), type = s(k, "type");
        int alerts = filter(s.table("alerts"), a -> s(a, "caseId").equals(id)).size();
        return obj("CaseId", id, "Caseid", id, "UserCaseId", s(k, "_uid"), "Case Name", s(k, "name"), "Status", s(k, "status"),
                "Disposed Date", show(date(s(k, "disposed"))), "Next Hearing", show(next(k)), "Court", s(k, "courtName"),
                "Case/Diary", caseText(k), "Advocate", s(k, "advocate"), "Bench Name", s(k, "benchName"), "CNR No", s(k, "cnr"),
                "TaggedName", String.join(", ", tagList(k)), "CourtType", type, "CourtTypeId", type, "CourttypeId", type,
                "CourtId", s(k, "court"), "DistrictId", s(k, "districtId"), "District", s(k, "districtName"),
                "Court Complex/Court Establishment Type", s(k, "estTypeName"), "Court Complex/Court Establishment", s(k, "estName"),
                "Alert", String.valueOf(alerts), "Assign User", assignee == null ? "" : s(assignee, "Name"),
                "Assigned Userid", assignee == null ? "" : s(assignee, "UserId"));
    }

    static List<JsonObject> rows(ApiServer.Call c, List<JsonObject> cases) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject k : cases) out.add(row(c.s, k));
        return out;
    }

    private static JsonObject details(ApiServer.Call c, JsonObject k) {
        JsonObject r = row(c.s, k);
        StringBuilder hearings = new StringBuilder();
        for (JsonElement e : arr(k, "hearings")) hearings.append(hearings.length() == 0 ? "" : ", ").append(show(LocalDate.parse(e.getAsString())));
        r.addProperty("Other Details", Notes.summary(c.s, k));
        r.addProperty("Hearing Dates", hearings.toString());
        r.addProperty("Notes", String.valueOf(filter(c.s.table("notes"), n -> s(n, "caseId").equals(s(k, "_id"))).size()));
        r.addProperty("Docs", String.valueOf(filter(c.s.table("orders"), o -> s(o, "caseId").equals(s(k, "_id")) && !s(o, "_file").isEmpty()).size()));
        for (String[] section : SECTIONS) r.addProperty(section[1], s(report(c.s, k), section[1]).isEmpty() ? "" : "1");
        return r;
    }

    /** The report sections: DocNotesDetails' doc type and the key MyCaseDetails flags (and DocNotesDetails fills). */
    static final String[][] SECTIONS = {{"earliercourt", "Earlier Court Details"}, {"notices", "Notices"},
            {"officereports", "Office Reports"}, {"caveat", "Caveat"}};

    /** The court's report sections of this case from reports.json, or null when it lists none. */
    static JsonObject report(ApiServer s, JsonObject k) {
        return first(at(s.reports, "cases"), x -> s(x, "court").equalsIgnoreCase(s(k, "court"))
                && s(x, "caseType").equalsIgnoreCase(s(k, "caseType")) && s(x, "no").equals(s(k, "no")) && s(x, "year").equals(s(k, "year")));
    }

    static List<String> tagList(JsonObject k) {
        List<String> out = new ArrayList<>();
        for (JsonElement t : arr(k, "tags")) out.add(t.getAsString());
        return out;
    }

    static JsonObject courtItem(ApiServer s, String type, String id) {
        return first(at(s.courts, "courts", type), x -> s(x, "CourtId").equalsIgnoreCase(id));
    }

    static JsonArray jsonList(String... values) {
        JsonArray a = new JsonArray();
        for (String v : values) a.add(v);
        return a;
    }
}
