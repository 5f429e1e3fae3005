/*
 * Replacement for the app's API server, which can't be reached here: notes, orders and documents.
 * Notes on a case (UploadNotesByCaseId), orders a user adds to a case with an optional file
 * (AddCustomOrder; a file makes it a document of the case), notes on orders (OrderAddNotes), the
 * overviews of cases/orders that have notes or documents, a case's documents and report sections
 * (DocNotesDetails), sharing by e-mail (logged only: no mail is sent) and the file download link
 * (served by this server under /Files/<id>).
 */
package stubserver;

import static stubserver.ApiServer.*;

import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

final class Notes {
    private Notes() {}

    static void register(ApiServer s) {
        s.text("UploadNotesByCaseId", c -> {
            JsonObject k = Cases.visible(c, c.str("caseid"));
            if (c.str("notes").isEmpty()) throw new Fail("Please enter the note");
            c.s.insert("notes", c, obj("caseId", s(k, "_id"), "Notes", c.str("notes"), "created", LocalDate.now().toString()));
            return Accounts.done(c, "Note saved successfully");
        });
        s.list("TotalNotesDetails", c -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject k : c.s.table("cases"))
                if (!notesOf(c, s(k, "_id")).isEmpty() && contains(Cases.caseText(k) + " " + s(k, "name"), c.str("Search")))
                    out.add(obj("caseid", s(k, "_id"), "caseno", Cases.caseText(k)));
            return out;
        });
        s.list("CaseNotesDetails", c -> noteRows(notesOf(c, Cases.visible(c, c.str("Caseid", "caseid")).get("_id").getAsString())));
        s.list("AllNotes", c -> noteRows(notesOf(c, Cases.visible(c, c.str("CaseId")).get("_id").getAsString())));
        s.text("RemoveCaseNotes", c -> {
            String id = c.str("noteid");
            // the notes screen sends the case id here: all notes of that case go
            if (!c.s.remove("notes", n -> s(n, "_owner").equalsIgnoreCase(c.uid()) && s(n, "caseId").equals(id)))
                throw new Fail("No such note");
            return Accounts.done(c, "Notes deleted successfully");
        });
        s.text("ShareNotes", c -> {
            JsonObject k = Cases.visible(c, c.str("caseid"));
            if (!validEmail(c.str("toemail"))) throw new Fail("Please enter a valid email");
            List<JsonObject> notes = notesOf(c, s(k, "_id"));
            if (notes.isEmpty()) throw new Fail("This case has no notes");
            c.s.log(c.uid(), "", notes.size() + " note(s) of " + Cases.caseText(k) + " e-mailed to " + c.str("toemail"));
            return Accounts.done(c, "Notes sent to " + c.str("toemail") + " (stand-in server: no e-mail is sent)");
        });

        s.text("AddCustomOrder", c -> {
            JsonObject k = Cases.visible(c, c.str("caseid"));
            String file = c.str("fileinbyte");
            try {
                Base64.getMimeDecoder().decode(file);
            } catch (IllegalArgumentException e) {
                throw new Fail("The file could not be read");
            }
            // the order's text comes under "status", its date (MM/dd/yyyy) under "corderdate"
            String text = c.str("status");
            LocalDate d = date(c.str("corderdate"));
            c.s.insert("orders", c, obj("caseId", s(k, "_id"), "orderDate", (d == null ? LocalDate.now() : d).toString(),
                    "subject", text, "forDate", show(d), "filename", c.str("filename"), "_file", file,
                    "created", LocalDate.now().toString()));
            return Accounts.done(c, "Order added successfully");
        });
        s.text("OrderAddNotes", c -> {
            JsonObject o = c.s.own("orders", c, c.str("orderid", "id"), "No such order");
            if (c.str("notes").isEmpty()) throw new Fail("Please enter the note");
            c.s.insert("orderNotes", c, obj("orderId", s(o, "_id"), "caseId", s(o, "caseId"), "Notes", c.str("notes"),
                    "created", LocalDate.now().toString()));
            return Accounts.done(c, "Note saved successfully");
        });
        s.list("TotalOrderDetails", c -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : c.s.mine("orders", c)) {
                JsonObject k = caseOf(c.s, o);
                if (!orderNotes(c, s(o, "_id")).isEmpty() && contains(Cases.caseText(k), c.str("Search")))
                    out.add(obj("caseid", s(o, "caseId"), "caseno", Cases.caseText(k), "orderdate", show(date(s(o, "orderDate"))), "vOrderDtid", s(o, "_id")));
            }
            return out;
        });
        s.list("AllOrderNotesDetails", c -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject n : orderNotes(c, c.str("orderid")))
                if (contains(s(n, "Notes"), c.str("search")))
                    out.add(0, obj("id", s(n, "_id"), "Orderid", s(n, "orderId"), "Notes", s(n, "Notes"), "Created Date", show(date(s(n, "created")))));
            return out;
        });
        s.text("RemoveCaseOrderNotes", c -> {
            String id = c.str("Ordernoteid");
            // the notes screen sends the order id here: all notes of that order go
            if (!c.s.remove("orderNotes", n -> s(n, "_owner").equalsIgnoreCase(c.uid()) && s(n, "orderId").equals(id)))
                throw new Fail("No such note");
            return Accounts.done(c, "Notes deleted successfully");
        });
        s.text("OrderEmail", c -> {
            JsonObject o = c.s.own("orders", c, c.str("id"), "No such order");
            if (!validEmail(c.str("toemail"))) throw new Fail("Please enter a valid email");
            c.s.log(c.uid(), "", "Order of " + show(date(s(o, "orderDate"))) + " in " + Cases.caseText(caseOf(c.s, o)) + " e-mailed to " + c.str("toemail"));
            return Accounts.done(c, "Order sent to " + c.str("toemail") + " (stand-in server: no e-mail is sent)");
        });

        s.list("TotalDocDetails", c -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject k : c.s.table("cases"))
                if (!documents(c, s(k, "_id")).isEmpty()) out.add(obj("caseid", s(k, "_id"), "caseno", Cases.caseText(k)));
            return out;
        });
        s.list("DocNotesDetails", c -> {
            JsonObject k = Cases.visible(c, c.str("Caseid"));
            for (String[] section : Cases.SECTIONS) {
                String text = s(Cases.report(c.s, k), section[1]);
                if (section[0].equalsIgnoreCase(c.str("Doctype")) && !text.isEmpty())
                    return Collections.singletonList(obj("Iid", s(k, "_id"), section[1], text));
            }
            if (!c.str("Doctype").equalsIgnoreCase("doc")) throw new Fail("No record found");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : documents(c, s(k, "_id")))
                out.add(0, obj("Iid", s(o, "_id"), "Document", s(o, "filename"), "Createddate", show(date(s(o, "created")))));
            return out;
        });
        s.list("OtherDetails", c -> {
            JsonObject k = Cases.visible(c, c.str("usercaseId"));
            return Collections.singletonList(obj("Iid", s(k, "_id"), "Details", summary(c.s, k)));
        });
        s.text("FilePath", c -> {
            JsonObject o = c.s.own("orders", c, c.str("id"), "No such document");
            if (s(o, "_file").isEmpty()) throw new Fail("No such document");
            return fileUrl(c, o);
        });
        s.text("RemoveDocNotes", c -> {
            JsonObject o = c.s.own("orders", c, c.str("iid"), "No such document");
            o.addProperty("_file", "");
            o.addProperty("filename", "");
            if (orderNotes(c, s(o, "_id")).isEmpty()) c.s.table("orders").remove(o);
            return Accounts.done(c, "Document deleted successfully");
        });
    }

    /** The orders of a case as its details screen lists them (ShowCaseDetailsById), latest first. */
    static List<JsonObject> orders(ApiServer.Call c, JsonObject k) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : filter(c.s.table("orders"), o -> s(o, "caseId").equals(s(k, "_id"))))
            out.add(0, obj("Id", s(o, "_id"), "Filename", s(o, "filename"), "Filepath", s(o, "_file").isEmpty() ? "" : fileUrl(c, o),
                    "Order Date", show(date(s(o, "orderDate"))), "Order/Notes Count", String.valueOf(orderNotes(c, s(o, "_id")).size()),
                    "Status", s(o, "subject"), "ShowStatus", s(o, "forDate"), "vToDos", ""));
        return out;
    }

    /** The download address of an order's file, ending in its file name (the name it is saved under). */
    private static String fileUrl(ApiServer.Call c, JsonObject o) {
        return "http://" + c.host + "/Files/" + s(o, "_id") + "/" + URLEncoder.encode(s(o, "filename"), StandardCharsets.UTF_8).replace("+", "%20");
    }

    private static List<JsonObject> notesOf(ApiServer.Call c, String caseId) {
        return filter(c.s.mine("notes", c), n -> s(n, "caseId").equals(caseId));
    }

    private static List<JsonObject> orderNotes(ApiServer.Call c, String orderId) {
        return filter(c.s.mine("orderNotes", c), n -> s(n, "orderId").equals(orderId));
    }

    private static List<JsonObject> documents(ApiServer.Call c, String caseId) {
        return filter(c.s.mine("orders", c), o -> s(o, "caseId").equals(caseId) && !s(o, "_file").isEmpty());
    }

    private static JsonObject caseOf(ApiServer s, JsonObject o) {
        return first(s.table("cases"), k -> s(k, "_id").equals(s(o, "caseId")));
    }

    private static List<JsonObject> noteRows(List<JsonObject> notes) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject n : notes) out.add(0, obj("Iid", s(n, "_id"), "Notes", s(n, "Notes"), "Createddate", show(date(s(n, "created")))));
        return out;
    }

    /** The case's stored details as HTML (OtherDetails, MyCaseDetails "Other Details"). */
    static String summary(ApiServer s, JsonObject k) {
        StringBuilder b = new StringBuilder();
        String[][] rows = {{"Court", s(k, "courtName")}, {"Case", Cases.caseText(k)}, {"Case Name", s(k, "name").equals(Cases.caseText(k)) ? "" : s(k, "name")},
                {"Bench", s(k, "benchName")}, {"CNR No", s(k, "cnr")}, {"Advocate", s(k, "advocate")}, {"Status", s(k, "status")},
                {"Disposed Date", show(date(s(k, "disposed")))}, {"Next Hearing", show(Cases.next(k))}};
        for (String[] r : rows) if (!r[1].isEmpty()) b.append("<b>").append(r[0]).append(":</b> ").append(r[1]).append("<br>");
        b.append("<b>Hearing dates:</b>");
        for (LocalDate d : Hearings.hearings(k)) b.append(" ").append(show(d)).append(";");
        return b.toString();
    }
}
