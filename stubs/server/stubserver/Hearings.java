/*
 * Replacement for the app's API server, which can't be reached here: the hearing endpoints.
 * Cause lists (the user's own and the daily list for a date), the calendar (days with hearings,
 * cases of a day, next hearings, calendar sync, alert for a day), alert settings per case and the
 * alert log. All of it is computed from the hearing dates the stored cases keep and from the
 * alerts the user saved; the option lists (alert for / type / days) come from stubs/data/app.json.
 */
package stubserver;

import static stubserver.ApiServer.*;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;

final class Hearings {
    private Hearings() {}

    static void register(ApiServer s) {
        s.list("MyCauselist", c -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject k : Cases.filtered(c, Cases.cases(c, false))) {
                LocalDate d = Cases.next(k);
                if (d != null) rows.add(causeRow(k, d));
            }
            rows.sort(Comparator.comparing((JsonObject r) -> date(s(r, "Causelist Date"))));
            return page(rows, c);
        });
        s.list("DailyCauselist", Hearings::daily);
        s.list("DailyTribunalCauselist", Hearings::daily);

        s.list("ShowNextHearingforMonth", c -> {
            int month = num(c.str("monthid"), 0), year = num(c.str("year"), 0);
            TreeSet<Integer> days = new TreeSet<>();
            for (JsonObject k : Cases.cases(c, false))
                for (LocalDate d : hearings(k)) if (d.getMonthValue() == month && d.getYear() == year) days.add(d.getDayOfMonth());
            List<JsonObject> out = new ArrayList<>();
            for (int d : days) out.add(obj("CalDay", String.valueOf(d)));
            return out;
        });
        s.list("ShowCalenderCaseDetailsbyDate", c -> {
            LocalDate day = day(c.str("Date"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject k : heardOn(c, day)) out.add(dayRow(k, day));
            return out;
        });
        s.list("ShowNextHearing", c -> {
            LocalDate from = day(c.str("nexthearingdate"));
            List<JsonObject> cases = filter(Cases.cases(c, false), k -> Cases.next(k) != null && !Cases.next(k).isBefore(from));
            cases.sort(Comparator.comparing(Cases::next));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject k : cases) out.add(dayRow(k, Cases.next(k)));
            return out;
        });
        s.text("SendCalendarCaseAlert", c -> {
            LocalDate day = day(c.str("Nexthearingdate"));
            List<JsonObject> cases = heardOn(c, day);
            if (cases.isEmpty()) throw new Fail("No hearings are listed on " + show(day));
            for (JsonObject k : cases) c.s.log(c.uid(), reminder(k, day), reminder(k, day));
            return Accounts.done(c, "Hearing alert sent for " + cases.size() + " case(s) listed on " + show(day));
        });
        s.list("CalendarSinc", c -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject k : Cases.cases(c, false)) {
                LocalDate d = Cases.next(k);
                if (d == null) continue;
                // only Google Calendar sync reads a time, parsed from Disposeddt (yyyy-MM-dd'T'HH:mm:ss): it keeps one
                out.add(obj("id", num(s(k, "_id"), 0), "Caseid", s(k, "_id"), "Casetype", Cases.title(k),
                        "CourseName", s(k, "courtName"), "Court", s(k, "courtName"), "CaseNo", s(k, "no"), "Caseyear", s(k, "year"),
                        "Casename", s(k, "name"), "Advname", s(k, "advocate"), "Disposeddt", d + "T10:30:00", "Finaldate", show(d),
                        "start_date", "", "end_date", "", "text", s(k, "name"), "EventDetail", reminder(k, d),
                        "Count", 1, "IsShow", 1, "IsAutocreated", 1, "Showstatus", s(k, "status")));
            }
            return out;
        });

        // Alert settings per case and the alert log.
        s.list("MySettingCases", c -> page(Cases.rows(c, Cases.filtered(c, Cases.cases(c, false))), c));
        s.list("FillAlertFor", c -> copies(c.s.app.get("alertFor")));
        s.list("FillAlertType", c -> copies(c.s.app.get("alertTypes")));
        s.list("FillDays", c -> copies(c.s.app.get("alertDays")));
        s.text("SettingAlerts", c -> {
            JsonObject k = Cases.visible(c, c.str("caseId"));
            JsonObject who = first(objects(c.s.app.get("alertFor")), a -> s(a, "value").equals(c.str("alertfor")));
            if (who == null) throw new Fail("Please select who gets the alert");
            boolean client = s(who, "Alertfor").equalsIgnoreCase("Client");
            if (client && (!validEmail(c.str("email")) || c.str("mobile").length() < 10)) throw new Fail("Please enter the client's mobile number and email");
            LocalDate hearing = date(c.str("nexthearingdate"));
            if (hearing == null) hearing = Cases.next(k);
            LocalDate on = date(c.str("alertdate"));
            JsonObject type = first(objects(c.s.app.get("alertTypes")), t -> s(t, "id").equals(c.str("alerttype")));
            if (on == null) {
                if (type == null || c.str("alertdays").isEmpty()) throw new Fail("Please select an alert date, or days and alert type");
                if (hearing == null) throw new Fail("This case has no next hearing date. Please choose an alert date.");
                on = hearing.minusDays(num(c.str("alertdays"), 0));
            }
            if (on.isBefore(LocalDate.now())) throw new Fail("The alert date " + show(on) + " has already passed");
            c.s.insert("alerts", c, obj("caseId", s(k, "_id"), "hearing", hearing == null ? "" : hearing.toString(), "on", on.toString(),
                    "daily", type != null && s(type, "id").equals("2"), "who", s(who, "Alertfor"),
                    "mobile", client ? c.str("mobile") : s(c.user, "Mobile"), "email", client ? c.str("email") : s(c.user, "Email"),
                    "created", LocalDate.now().toString()));
            return Accounts.done(c, "Alert saved for " + show(on));
        });
        s.list("MySettingAlerts", c -> {
            String caseId = c.str("caseid");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject a : c.s.mine("alerts", c)) {
                if (!caseId.isEmpty() && !caseId.equals(s(a, "caseId")) && !caseId.equals(s(caseOf(c.s, a), "_uid"))) continue;
                JsonObject k = caseOf(c.s, a);
                LocalDate on = LocalDate.parse(s(a, "on"));
                rows.add(0, obj("Id", s(a, "_id"), "CaseId", s(a, "caseId"), "Court", s(k, "courtName"), "Case", Cases.caseText(k),
                        "Case Name", s(k, "name"), "Hearing Date", show(date(s(a, "hearing"))), "Mobile No", s(a, "mobile"),
                        "Email Id", s(a, "email"), "Created Date", show(date(s(a, "created"))),
                        "Alert On", (a.get("daily").getAsBoolean() ? "Daily from " : "") + show(on),
                        "Sent", on.isAfter(LocalDate.now()) ? "No" : "Yes", "Alert For", s(a, "who")));
            }
            return page(rows, c);
        });
        s.text("RemoveSeetingAlerts", c -> {
            c.s.table("alerts").remove(c.s.own("alerts", c, c.str("id"), "No such alert"));
            return Accounts.done(c, "Alert deleted successfully");
        });
        s.list("MyAlertListCW", c -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject l : c.s.mine("log", c)) {
                JsonObject r = Accounts.pub(l);
                r.addProperty("_date", s(l, "_date"));
                rows.add(r);
            }
            for (JsonObject a : c.s.mine("alerts", c)) {
                LocalDate on = LocalDate.parse(s(a, "on"));
                JsonObject k = caseOf(c.s, a);
                if (on.isAfter(LocalDate.now()) || k == null) continue;
                String text = reminder(k, date(s(a, "hearing")));
                rows.add(obj("SentOn", show(on), "SMSText", text, "EmailText", text, "_date", on.toString()));
            }
            String search = c.str("search");
            rows = filter(rows, r -> contains(s(r, "SMSText") + " " + s(r, "EmailText"), search));
            rows.sort(Comparator.comparing((JsonObject r) -> s(r, "_date")).reversed());
            for (JsonObject r : rows) r.remove("_date");
            List<JsonObject> out = page(rows, c);
            for (JsonObject r : out) r.addProperty("RowNo", s(r, "RowId"));
            return out;
        });
    }

    /** DailyCauselist / DailyTribunalCauselist: the user's cases listed on a date, by court flag. */
    private static Object daily(ApiServer.Call c) {
        LocalDate day = day(c.str("Date"));
        String flag = c.str("Courtflag");
        String search = c.str("searchText", "search");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject k : heardOn(c, day)) {
            String t = s(k, "type");
            boolean inFlag = flag.equals("1") ? t.equals("1") || t.equals("2") : flag.equals("3") ? t.equals("3") || t.equals("5")
                    : !flag.equals("4") || t.equals("4");
            JsonObject r = causeRow(k, day);
            if (inFlag && contains(s(r, "Case") + " " + s(r, "Court") + " " + s(k, "name"), search)) rows.add(r);
        }
        rows.sort(Comparator.comparing((JsonObject r) -> s(r, "Court")));
        return page(rows, c);
    }

    private static LocalDate day(String v) {
        LocalDate d = date(v);
        if (d == null) throw new Fail("Please select date");
        return d;
    }

    static List<LocalDate> hearings(JsonObject k) {
        List<LocalDate> out = new ArrayList<>();
        for (JsonElement e : arr(k, "hearings")) out.add(LocalDate.parse(e.getAsString()));
        return out;
    }

    private static List<JsonObject> heardOn(ApiServer.Call c, LocalDate day) {
        return filter(Cases.cases(c, false), k -> hearings(k).contains(day));
    }

    private static JsonObject caseOf(ApiServer s, JsonObject alert) {
        return first(s.table("cases"), k -> s(k, "_id").equals(s(alert, "caseId")));
    }

    private static String reminder(JsonObject k, LocalDate day) {
        return "Reminder: " + Cases.title(k) + " is listed on " + show(day) + " at " + s(k, "courtName") + ".";
    }

    /**
     * One case on one day's cause list. Court number, judge, session time and item number are the
     * court's, which this server can't know: the first three stay empty (the screens hide empty rows);
     * the item number is left out, so the app keeps its own "0" (an empty one would not match its
     * offline copy's key on delete).
     */
    private static JsonObject causeRow(JsonObject k, LocalDate day) {
        String detail = "<b>" + Cases.caseText(k) + "</b><br>" + s(k, "name") + "<br>" + s(k, "courtName")
                + (s(k, "benchName").isEmpty() ? "" : ", " + s(k, "benchName"))
                + "<br>Listed on " + show(day) + "<br>Advocate: " + s(k, "advocate");
        return obj("CaseId", s(k, "_id"), "Court", s(k, "courtName"), "Case", Cases.caseText(k), "Case Year", s(k, "year"),
                "Case no", s(k, "no").isEmpty() ? s(k, "diary") : s(k, "no"), "Case Type", s(k, "caseTypeName"), "Bench Name", s(k, "benchName"),
                "Court No.", "", "Judge Name", "", "Session Time", "", "Causelist Date", show(day), "Causelist Detail", detail);
    }

    /** A calendar row (CaseDetail). */
    private static JsonObject dayRow(JsonObject k, LocalDate day) {
        String court = s(k, "courtName");
        return obj("Id", s(k, "_id"), "Court / State", court, "Case No.", s(k, "no").isEmpty() ? s(k, "diary") : s(k, "no"),
                "Case Year.", s(k, "year"), "Case Type.", s(k, "caseTypeName"), "Advocate Name", s(k, "advocate"),
                "Party Name", s(k, "name"), "ViewNextHearing", show(day), "Next Hearing Date", show(Cases.next(k)));
    }
}
