/*
 * Replacement for the app's API server, which can't be reached here: reference lists and the
 * user's own small lists. Court types, courts, districts, complexes/establishments, benches,
 * sides, stamp registers, case types and years (stubs/data/courts.json); countries, states and
 * cities (places.json); display boards (displayboard.json); counsel jurisdictions and suggested
 * cases (suggestions.json); and the stored contacts and to-dos.
 */
package stubserver;

import static stubserver.ApiServer.*;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

final class Lists {
    private Lists() {}

    static void register(ApiServer s) {
        JsonObject courts = s.courts;
        s.list("FillCourt", c -> copies(courts.get("courtTypes")));
        s.list("FillAddCourt", c -> copies(courts.get("courtTypes")));
        s.list("FillCourtnamebyCourttype", c -> strip(at(courts, "courts", c.str("Casetype")), "cnr"));
        s.list("FillDistrictCourt", c -> strip(at(courts, "districts", c.str("stateid")), "cnr"));
        s.list("FillCourtComplexSTB", c -> copies(courts.get("complexTypes")));
        s.list("FillAllDistrictNameByCompEst", c -> {
            String type = c.str("courtcompestbtype"), district = c.str("districtid");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : objects(courts.get("complexTypes")))
                if (any(type) || type.equals(s(t, "id"))) out.addAll(copies(data(at(courts, "establishments", district, s(t, "id")))));
            return out;
        });
        s.list("FillCaseType", c -> copies(data(at(courts, "caseTypes", c.str("court").toUpperCase()))));
        s.list("FillCasetypeDiary", c -> copies(courts.get("caseTypeDiary")));
        s.list("FillBenchType", c -> copies(data(at(courts, "benches", c.str("court").toUpperCase()))));
        s.list("FillSide", c -> {
            List<JsonObject> own = at(courts, "sides", c.str("court").toUpperCase());
            return copies(data(own.isEmpty() ? at(courts, "sides", "default") : own));
        });
        s.list("FillSubCourt", c -> copies(data(at(courts, "subCourts", c.str("court").toUpperCase()))));
        s.list("FillStampRegister", c -> copies(courts.get("stampRegisters")));
        s.list("FillCaseYear", c -> {
            List<JsonObject> out = new ArrayList<>();
            for (int y = LocalDate.now().getYear(); y >= c.s.app.get("firstCaseYear").getAsInt(); y--) out.add(obj("vyear", String.valueOf(y)));
            return out;
        });
        s.list("FillTriDistrictState", c -> copies(courts.get("triDistrictState")));
        s.list("FillTriDistrictStatebyStateid", c -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject d : at(courts, "districts", c.str("stateid"))) out.add(obj("DistrictId", s(d, "courtid"), "District", s(d, "courtname")));
            return out;
        });
        s.list("FillDistrictCaseType", c -> copies(courts.get("districtCaseTypes")));

        // Places.
        s.openList("AllCountry", c -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject k : at(c.s.places, "countries")) out.add(obj("CountryId", s(k, "CountryId"), "CountryName", s(k, "CountryName")));
            return out;
        });
        s.openList("AllState", c -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject country : at(c.s.places, "countries")) {
                if (!s(country, "CountryId").equals(c.str("countryid"))) continue;
                for (JsonObject state : objects(country.get("states"))) out.add(obj("StateId", s(state, "StateId"), "StateName", s(state, "StateName")));
            }
            return out;
        });
        s.openList("AllCity", c -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject country : at(c.s.places, "countries")) {
                for (JsonObject state : objects(country.get("states"))) {
                    if (s(state, "StateId").equals(c.str("stateid"))) out.addAll(copies(state.get("cities")));
                }
            }
            return out;
        });

        s.list("ContactList", c -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : c.s.mine("contacts", c)) out.add(Accounts.pub(o));
            out.sort(Comparator.comparing(o -> s(o, "Full Name").toLowerCase()));
            return out;
        });
        s.text("AddContactList", c -> {
            JsonObject o = c.s.insert("contacts", c, new JsonObject());
            contact(c, o);
            return Accounts.done(c, "Contact added successfully");
        });
        s.text("UpdateContactList", c -> {
            contact(c, c.s.own("contacts", c, c.str("iid"), "No such contact"));
            return Accounts.done(c, "Contact updated successfully");
        });
        s.text("ContactDelete", c -> {
            c.s.table("contacts").remove(c.s.own("contacts", c, c.str("iid"), "No such contact"));
            return Accounts.done(c, "Contact deleted successfully");
        });

        s.list("ToDosDetails", c -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject t : c.s.mine("todos", c))
                rows.add(obj("iid", num(s(t, "_id"), 0), "vToDos", s(t, "title"), "vStatus", s(t, "status"), "vuserid", c.uid(),
                        "vDueDate", s(t, "due"), "vduedate1", show(date(s(t, "due"))), "dUpdateDate", s(t, "updated"),
                        "dUpdateDate1", show(date(s(t, "updated")))));
            rows.sort(Comparator.comparing(r -> s(r, "vDueDate")));
            return page(rows, c);
        });
        s.text("InsertToDosDetail", c -> {
            LocalDate due = date(c.str("date"));
            if (c.str("notes").isEmpty()) throw new Fail("Please enter title");
            if (due == null) throw new Fail("Please select date");
            c.s.insert("todos", c, obj("title", c.str("notes"), "due", due.toString(), "status", "Pending", "updated", LocalDate.now().toString()));
            return Accounts.done(c, "To-do added successfully");
        });
        s.text("ToDosUpdate", c -> {
            JsonObject t = c.s.own("todos", c, c.str("id"), "No such to-do");
            if (c.str("status").isEmpty()) throw new Fail("Please select status");
            t.addProperty("status", c.str("status"));
            t.addProperty("updated", LocalDate.now().toString());
            return Accounts.done(c, "To-do updated successfully");
        });
        s.text("ToDosDelete", c -> {
            c.s.table("todos").remove(c.s.own("todos", c, c.str("id"), "No such to-do"));
            return Accounts.done(c, "To-do deleted successfully");
        });

        s.list("AllDisplayboardCourt", c -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject b : at(c.s.boards, "courts")) out.add(obj("CourtId", s(b, "CourtId"), "BenchId", s(b, "BenchId"), "Courtname", s(b, "Courtname")));
            return out;
        });
        s.list("ShowDisplayboard", c -> {
            JsonObject b = first(at(c.s.boards, "courts"), x -> s(x, "CourtId").equalsIgnoreCase(c.str("courtid"))
                    && (c.str("benchid").isEmpty() || s(x, "BenchId").equalsIgnoreCase(c.str("benchid"))));
            if (b == null) throw new Fail("No display board is available for this court");
            List<JsonObject> rows = copies(b.get("rows"));
            for (JsonObject r : rows)
                for (JsonObject k : Cases.cases(c, false))
                    if (!s(r, "Case No.").isEmpty() && Cases.caseText(k).equalsIgnoreCase(s(r, "Case No."))) r.addProperty("Your Case", s(k, "name"));
            return rows;
        });

        s.list("CounselJurisdiction", c -> copies(c.s.suggestions.get("jurisdictions")));
        s.list("CounselSuggestedCases", c -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject x : at(c.s.suggestions, "cases"))
                if (s(x, "jurisdiction").equals(c.str("vcodeId"))
                        && contains(String.join(" ", s(x, "PartyName"), s(x, "AppealNo"), s(x, "Court"), s(x, "District"), s(x, "Counsels")), c.str("search")))
                    rows.add(obj("Id", s(x, "Id"), "Appeal No", s(x, "AppealNo"), "Court", s(x, "Court"), "District", s(x, "District"),
                            "PartyName", s(x, "PartyName")));
            return page(rows, c);
        });
        s.list("CounselSuggestedCaseDetails", c -> {
            JsonObject x = first(at(c.s.suggestions, "cases"), o -> s(o, "Id").equals(c.str("id")));
            if (x == null) throw new Fail("No record found");
            JsonObject d = x.deepCopy();
            for (String k : new String[]{"jurisdiction", "Court", "District", "PartyName"}) d.remove(k);
            boolean added = first(c.s.mine("cases", c), k -> s(k, "court").equalsIgnoreCase(s(x, "vCourt"))
                    && s(k, "caseType").equalsIgnoreCase(s(x, "vCaseType")) && s(k, "no").equals(s(x, "vCaseNo"))
                    && s(k, "year").equals(s(x, "vCaseYear"))) != null;
            d.addProperty("iAdded", added ? 1 : 0);
            d.addProperty("vCaseType", caseTypeName(c.s, x));
            return Collections.singletonList(d);
        });
    }

    /** A suggestion's case type as the add-case forms list it (the data file keeps its code). */
    private static String caseTypeName(ApiServer s, JsonObject x) {
        for (JsonObject t : at(s.courts, "caseTypes", s(x, "vCourt"))) if (s(t, "casetype").equals(s(x, "vCaseType"))) return s(t, "casetypename");
        for (JsonObject t : objects(s.courts.get("districtCaseTypes"))) if (s(t, "courtid").equals(s(x, "vCaseType"))) return s(t, "courtname");
        return s(x, "vCaseType");
    }

    private static JsonElement data(List<JsonObject> list) {
        com.google.gson.JsonArray a = new com.google.gson.JsonArray();
        for (JsonObject o : list) a.add(o);
        return a;
    }

    private static List<JsonObject> strip(List<JsonObject> list, String key) {
        List<JsonObject> out = copies(data(list));
        for (JsonObject o : out) o.remove(key);
        return out;
    }

    private static void contact(ApiServer.Call c, JsonObject o) {
        if (c.str("fullname").isEmpty()) throw new Fail("Please enter name");
        String[][] map = {{"fullname", "Full Name"}, {"address", "Office Address"}, {"office", "Office"}, {"home", "Home Address"},
                {"fax", "Fax"}, {"mobile", "Mobile"}, {"homephoneno", "Home Phone No"}, {"email", "Email"}, {"website", "Website"}};
        for (String[] m : map) if (c.has(m[0]) || !o.has(m[1])) o.addProperty(m[1], c.str(m[0]));
        o.addProperty("Id", s(o, "_id"));
        o.addProperty("Updated", show(LocalDate.now()));
    }
}
