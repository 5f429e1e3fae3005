/*
 * Replacement for the app's API server, which can't be reached here: the account endpoints.
 * Start-up (APIVersion, AllRegionalWords), log-in with tokens and OTPs, biometric devices, sign-up
 * (own account or Meldara portal member), plans and the stand-in payment orders, password,
 * profile, transactions and team members. Users exist only once SignUp / MeldaraUserSignUp (or an
 * admin's AddClientMember) created them in this server instance.
 */
package stubserver;

import static stubserver.ApiServer.*;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Registers account endpoints on the given ApiServer by name; each handler reads request fields
 * through the call, rejects bad input by throwing Fail with the text shown to the user, and
 * otherwise sets the call's message and returns rows or text. Log-in state lives in the server's
 * maps: LoginCW issues a token and an OTP, and when the app setting loginOtp is true the token
 * waits in pendingLogins until ValidateOTPLogin moves it into tokens. SignUp and MeldaraUserSignUp
 * both pass through checkNew and created, which stores the user and adds an Unpaid order for the
 * chosen plan to the payments table. Biometric log-in needs AddBioDeviceCredentails, then
 * VerifyBioDeviceOTPCode, before BioDeviceCredentails accepts a device. Team members are user rows
 * whose _admin names their admin, and paidPlan follows that link so a member gets the admin's
 * plan.
 */
final class Accounts {
    private Accounts() {}

    static void register(ApiServer s) {
        s.openList("APIVersion", c -> Collections.singletonList(obj("Version", s(c.s.app, "version"))));
        s.openList("AllRegionalWords", c -> Collections.singletonList(c.s.words.deepCopy()));

        s.openList("LoginCW", c -> {
            JsonObject u = c.s.user(c.str("userid"));
            if (u == null || !s(u, "Password").equals(c.str("password")))
                throw new Fail("Invalid user id or password");
            String token = c.s.newToken(), code = c.s.otp();
            boolean needOtp = c.s.app.has("loginOtp") && c.s.app.get("loginOtp").getAsBoolean();
            if (needOtp) c.s.pendingLogins.put(token, new String[]{s(u, "UserId"), code});
            else c.s.tokens.put(token, s(u, "UserId"));
            c.s.loginOtps.put(token, code);
            c.message = needOtp ? "An OTP has been sent to your registered mobile number" : "Login successful";
            return Collections.singletonList(credentials(u, token, needOtp ? "1" : "0", code));
        });

        // The token from LoginCW plus the OTP issued with it; the app's user id may be stale here.
        s.openList("ValidateOTPLogin", c -> {
            String token = c.str("accesstoken"), code = c.str("Otp");
            String[] pending = c.s.pendingLogins.get(token);
            String uid = pending != null ? pending[0] : c.s.tokens.get(token);
            String expected = pending != null ? pending[1] : c.s.loginOtps.get(token);
            if (uid == null) throw new Fail("Your session has expired. Please log in again.");
            if (expected == null || !expected.equals(code)) throw new Fail("Invalid OTP");
            c.s.pendingLogins.remove(token);
            c.s.loginOtps.remove(token);
            c.s.tokens.put(token, uid);
            c.message = "OTP verified";
            return Collections.singletonList(credentials(c.s.user(uid), token, "1", code));
        });

        s.openList("GenerateOTPCode", c -> {
            String mobile = c.str("mobile");
            if (!mobile.matches("\\+?\\d{10,13}")) throw new Fail("Please enter a valid mobile number");
            c.message = "An OTP has been sent to " + mobile;
            return Collections.singletonList(obj("OTP Code", c.s.otp()));
        });

        // Biometric log-in: AddBio... (signed in) makes a device OTP, Verify... confirms it, then
        // BioDeviceCredentails logs in by user id and device id alone.
        s.text("AddBioDeviceCredentails", c -> {
            String mac = c.str("mac");
            if (mac.isEmpty()) throw new Fail("This device could not be identified");
            String code = c.s.otp();
            c.s.remove("devices", d -> s(d, "_owner").equalsIgnoreCase(c.uid()) && s(d, "mac").equals(mac));
            c.s.insert("devices", c, obj("mac", mac, "otp", code, "verified", false));
            return done(c, "An OTP has been sent to your registered mobile number. (Stand-in server: no SMS is sent; the OTP is " + code + ".)");
        });
        s.openText("VerifyBioDeviceOTPCode", c -> {
            JsonObject d = device(c);
            if (d == null || !s(d, "otp").equals(c.str("OTP"))) throw new Fail("Invalid OTP");
            d.addProperty("verified", true);
            return done(c, "Biometric login is enabled on this device");
        });
        s.openList("BioDeviceCredentails", c -> {
            JsonObject d = device(c);
            JsonObject u = c.s.user(c.str("userid"));
            if (d == null || u == null || !d.get("verified").getAsBoolean()) throw new Fail("Biometric login is not enabled on this device");
            String token = c.s.newToken();
            c.s.tokens.put(token, s(u, "UserId"));
            c.message = "Login successful";
            return Collections.singletonList(credentials(u, token, "0", ""));
        });
        s.openText("RemoveBioDeviceCredentails", c -> {
            String uid = c.str("userid"), mac = c.str("mac");
            if (!c.s.remove("devices", d -> s(d, "_owner").equalsIgnoreCase(uid) && s(d, "mac").equals(mac)))
                throw new Fail("Biometric login is not enabled on this device");
            return done(c, "Biometric login is disabled on this device");
        });

        s.openText("LogoutCW", c -> {
            String uid = c.str("userid");
            c.s.tokens.values().removeIf(v -> v.equalsIgnoreCase(uid));
            return done(c, "Logged out");
        });
        s.openText("Forgotpassword", c -> {
            JsonObject u = c.s.user(c.str("userid"));
            if (u == null || !s(u, "Email").equalsIgnoreCase(c.str("email"))) throw new Fail("No account has this user id and email");
            c.s.log(s(u, "UserId"), "", "Password reminder requested for " + s(u, "UserId"));
            return done(c, "Password reset instructions have been sent to " + s(u, "Email")
                    + ". (Stand-in server: no e-mail is sent and the password is unchanged.)");
        });
        s.text("ChangePassword", c -> {
            if (!s(c.user, "Password").equals(c.str("Oldpassword"))) throw new Fail("The old password is not correct");
            if (c.str("Newpassword").isEmpty()) throw new Fail("Please enter new password");
            c.user.addProperty("Password", c.str("Newpassword"));
            return done(c, "Password changed successfully");
        });

        s.openList("PaymentPlan", c -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : plans(c.s, c.str("IsMeldaraUser").equals("1") ? "1" : "0"))
                out.add(obj("PlanId", s(p, "PlanId"), "Cases", s(p, "Cases"),
                        "PRICE (Inc.Tax)", s(p, "PRICE (Inc.Tax)"), "isSelected", false));
            return out;
        });
        s.openText("CheckMemberUserIdExistance", c -> {
            String id = c.str("userid");
            if (id.isEmpty()) throw new Fail("Please enter user ID");
            if (c.s.user(id) != null) throw new Fail("This user ID is already taken");
            return done(c, "This user ID is available");
        });
        s.openText("CheckMemberEmailExistance", c -> {
            String email = c.str("email");
            if (!validEmail(email)) throw new Fail("Please enter a valid email");
            if (c.s.user(email) != null) throw new Fail("This email is already registered");
            return done(c, "This email is available");
        });

        s.openList("SignUp", c -> {
            String id = c.str("Userid"), email = c.str("Email");
            checkNew(c.s, id, email);
            if (c.str("Password").isEmpty()) throw new Fail("Please enter password");
            JsonObject plan = plan(c.s, c.str("Paymentplanid"), "0");
            String name = c.str("Name");
            JsonObject u = obj("UserId", id, "Email", email, "Password", c.str("Password"), "Mobile", c.str("Mobileno"),
                    "Name", name.isEmpty() ? id : name, "IsAdmin", "1", "Enroll", c.str("Enroll"), "Address", c.str("Address"),
                    "Country", c.str("Country"), "CountryId", c.str("CountryId"), "State", c.str("State"), "StateId", c.str("StateId"),
                    "City", c.str("City"), "CityId", c.str("CityId"), "Pin", c.str("Pin"), "Islawer", c.str("Islawer"),
                    "PlanId", s(plan, "PlanId"), "Member", "0");
            return Collections.singletonList(created(c, u, plan));
        });
        s.openList("ValidateMeldaraUserSignUp", c -> {
            JsonObject m = portalMember(c.s, c.str("userid"), c.str("password"));
            if (c.s.user(s(m, "UserName")) != null || c.s.user(s(m, "Email")) != null)
                throw new Fail("This member already has a CaseWatch account. Please log in.");
            JsonObject out = m.deepCopy();
            out.addProperty("Password", c.str("password"));
            out.addProperty("Status", "1");
            out.addProperty("Message", "Member details verified. Choose a plan to continue.");
            c.message = "Member details verified";
            return Collections.singletonList(out);
        });
        s.openList("MeldaraUserSignUp", c -> {
            JsonObject m = portalMember(c.s, c.str("userid"), c.str("password"));
            if (!s(m, "Email").equalsIgnoreCase(c.str("email"))) throw new Fail("The email does not match the member account");
            checkNew(c.s, s(m, "UserName"), s(m, "Email"));
            JsonObject plan = plan(c.s, c.str("paymentplanid"), "1");
            JsonObject u = obj("UserId", s(m, "UserName"), "Email", s(m, "Email"), "Password", s(m, "Password"),
                    "Mobile", s(m, "Mobile"), "Name", s(m, "Name"), "IsAdmin", "1", "Enroll", "",
                    "Address", s(m, "Address"), "Country", s(m, "Country"), "State", s(m, "State"),
                    "City", s(m, "City"), "Pin", s(m, "Pin"), "Islawer", "1", "PlanId", s(plan, "PlanId"), "Member", "1");
            return Collections.singletonList(created(c, u, plan));
        });

        s.list("MyProfileCW", c -> Collections.singletonList(profile(c.s, c.user)));
        s.text("UpdateProfileCW", c -> {
            JsonObject u = c.user;
            String[][] map = {{"Enrolmentno", "Enroll"}, {"Address", "Address"}, {"Zipcode", "Pin"}, {"Dispname", "Name"},
                    {"Countryname", "Country"}, {"StateName", "State"}, {"CityName", "City"},
                    {"Countryid", "CountryId"}, {"Stateid", "StateId"}, {"Cityid", "CityId"}};
            for (String[] m : map) if (c.has(m[0])) u.addProperty(m[1], c.str(m[0]));
            return done(c, "Profile updated successfully");
        });

        s.list("MyTransactions", c -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : c.s.mine("payments", c)) rows.add(0, pub(o));
            return page(rows, c);
        });

        // Team members: users an admin adds; they log in with their own id and password.
        s.list("ClientMemberList", c -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : members(c.s, c.uid()))
                out.add(obj("Dispname", s(m, "Name"), "Userid", s(m, "UserId"), "Mobile", s(m, "Mobile"),
                        "Email", s(m, "Email"), "EntryDate", s(m, "Created")));
            return out;
        });
        s.text("AddClientMember", c -> {
            if (!"1".equals(s(c.user, "IsAdmin"))) throw new Fail("Only the account admin can add team members");
            String id = c.str("memberuserid"), email = c.str("email");
            checkNew(c.s, id, email);
            if (c.str("password").isEmpty()) throw new Fail("Please enter password");
            JsonObject m = obj("UserId", id, "Email", email, "Password", c.str("password"), "Mobile", c.str("mobile"),
                    "Name", c.str("dispname").isEmpty() ? id : c.str("dispname"), "IsAdmin", "0", "_admin", c.uid(),
                    "Created", show(LocalDate.now()));
            m.addProperty("_id", c.s.nextId());
            c.s.table("users").add(m);
            return done(c, "Team member added successfully");
        });
        s.text("EditClientMember", c -> {
            JsonObject m = first(members(c.s, c.uid()), x -> s(x, "UserId").equalsIgnoreCase(c.str("memberuserid")));
            if (m == null) throw new Fail("No such team member");
            if (!c.str("password").isEmpty()) m.addProperty("Password", c.str("password"));
            if (!c.str("mobile").isEmpty()) m.addProperty("Mobile", c.str("mobile"));
            if (!c.str("dispname").isEmpty()) m.addProperty("Name", c.str("dispname"));
            return done(c, "Team member updated successfully");
        });
        s.list("MyAssignedusers", c -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : members(c.s, c.uid())) out.add(obj("AssignTo", s(m, "Name"), "Userid", s(m, "UserId")));
            return out;
        });
    }

    /** Sets the reply message and returns it as the data (the app reads one or the other). */
    static String done(ApiServer.Call c, String message) {
        c.message = message;
        return message;
    }

    /** A copy without the server's own ("_") keys. */
    static JsonObject pub(JsonObject o) {
        JsonObject out = new JsonObject();
        for (String k : o.keySet()) if (!k.startsWith("_")) out.add(k, o.get(k).deepCopy());
        return out;
    }

    private static JsonObject credentials(JsonObject u, String token, String otpFlag, String code) {
        return obj("Access_Token", token, "UserId", s(u, "UserId"), "Iid", s(u, "_id"), "Email", s(u, "Email"),
                "Mobile", s(u, "Mobile"), "IsAdmin", s(u, "IsAdmin"), "OTP", otpFlag, "OTP Code", code, "Retval", "1");
    }

    private static JsonObject device(ApiServer.Call c) {
        String uid = c.str("userid"), mac = c.str("mac");
        return first(c.s.table("devices"), d -> s(d, "_owner").equalsIgnoreCase(uid) && s(d, "mac").equals(mac));
    }

    private static void checkNew(ApiServer s, String id, String email) {
        if (id.isEmpty()) throw new Fail("Please enter user ID");
        if (!validEmail(email)) throw new Fail("Please enter a valid email");
        if (s.user(id) != null) throw new Fail("This user ID is already taken");
        if (s.user(email) != null) throw new Fail("This email is already registered");
    }

    /** Stores a new account owner, opens an unpaid order for the plan and returns the sign-up reply row. */
    private static JsonObject created(ApiServer.Call c, JsonObject u, JsonObject plan) {
        u.addProperty("_id", c.s.nextId());
        u.addProperty("Created", show(LocalDate.now()));
        c.s.table("users").add(u);
        String no = "CW" + LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + c.s.nextId();
        JsonObject order = obj("Date", show(LocalDate.now()), "Order ID", no, "Amount", s(plan, "amount"), "epgTxnID", "",
                "Status", "Unpaid", "Cases", s(plan, "Cases"), "Space(in GB)", s(plan, "spaceGB"),
                "Licence", s(plan, "months") + " months", "_owner", s(u, "UserId"),
                "_plan", s(plan, "PlanId"), "_months", s(plan, "months"));
        order.addProperty("_id", c.s.nextId());
        c.s.table("payments").add(order);
        c.message = "Your account has been created. Complete the payment to activate your plan.";
        return obj("UserId", s(u, "UserId"), "Iid", s(u, "_id"), "Mobile", s(u, "Mobile"),
                "IsAdmin", "1", "Paymentlink", "http://" + c.host + "/Payment/" + no);
    }

    static List<JsonObject> plans(ApiServer s, String flag) {
        return objects(child(s.app, "plans").get(flag));
    }

    static JsonObject plan(ApiServer s, String id, String flag) {
        JsonObject p = first(plans(s, flag), x -> s(x, "PlanId").equals(id));
        if (p == null) throw new Fail("Please select a plan");
        return p;
    }

    private static JsonObject portalMember(ApiServer s, String idOrEmail, String password) {
        JsonObject m = first(objects(s.app.get("portalMembers")), x ->
                (s(x, "UserName").equalsIgnoreCase(idOrEmail) || s(x, "Email").equalsIgnoreCase(idOrEmail))
                        && s(x, "Password").equals(password));
        if (m == null || idOrEmail.isEmpty()) throw new Fail("No Meldara member account has this user id / email and password");
        return m;
    }

    static List<JsonObject> members(ApiServer s, String admin) {
        return filter(s.table("users"), u -> s(u, "_admin").equalsIgnoreCase(admin));
    }

    /** The plan of the user's (or their admin's) paid order, or null while nothing is paid. */
    static JsonObject paidPlan(ApiServer s, JsonObject u) {
        JsonObject admin = s.user(s(u, "_admin"));
        if (admin != null) return paidPlan(s, admin);
        for (String flag : new String[]{"0", "1"}) {
            JsonObject p = first(plans(s, flag), x -> s(x, "PlanId").equals(s(u, "_planPaid")));
            if (p != null) return p;
        }
        return null;
    }

    /** How many cases the user may keep: the paid plan's allowance, none while nothing is paid. */
    static int allowance(ApiServer s, JsonObject u) {
        JsonObject p = paidPlan(s, u);
        return p != null ? p.get("cases").getAsInt() : 0;
    }

    static JsonObject profile(ApiServer s, JsonObject u) {
        String name = s(u, "Name");
        int sp = name.indexOf(' ');
        return obj("Name", name, "firstName", sp < 0 ? name : name.substring(0, sp), "lastName", sp < 0 ? "" : name.substring(sp + 1),
                "User Id", s(u, "UserId"), "Email", s(u, "Email"), "Mobile No.", s(u, "Mobile"),
                "Enrollment No.", s(u, "Enroll"), "Subscription Start", s(u, "SubStart"),
                "Subscription End", s(u, "SubEnd"), "Address", s(u, "Address"), "City", s(u, "City"),
                "State", s(u, "State"), "Country", s(u, "Country"), "ZipCode", s(u, "Pin"),
                "Countryid", s(u, "CountryId"), "Stateid", s(u, "StateId"), "Cityid", s(u, "CityId"),
                "Paymentplanid", s(u, "PlanId"), "Islawer", s(u, "Islawer"), "meldaraSubscriber", s(u, "Member"));
    }

}
