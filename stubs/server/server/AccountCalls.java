// Stand-in for the app's server: account calls (email check, OTP, sign-in, sign-up, profile,
// passport, travellers, my trips, wallet and Karam points, promo and referral codes, Club Karam
// rewards, support articles and tickets).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Calendar;
import java.util.Locale;
import java.util.Map;

import static server.AppServer.error;
import static server.AppServer.obj;
import static server.AppServer.ok;

class AccountCalls {

    static void register(AppServer s) {
        Data d = s.data;

        // Is there an account for this email?
        s.on(r -> {
            String email = r.str("Email", "email");
            JsonObject u = d.user(email);
            // The login sheet opens on the code step: the check mails a one-time password.
            if (email != null && email.contains("@")) {
                String otp = d.otp();
                synchronized (d.otps) { d.otps.put(email.toLowerCase(Locale.ENGLISH), otp); }
                System.out.println("OTP for " + email + ": " + otp);
            }
            if (u == null) return ok("isExistingUser", false, "email", email, "RegisteredUser", false);
            JsonObject o = profileFields(u);
            o.addProperty("isExistingUser", true);
            o.addProperty("RegisteredUser", true);
            o.addProperty("isBlackList", false);
            return o;
        }, "checkemail", "checkemailapicall", "checkmail");

        // A one-time password for the email (or phone); printed, as the mail would carry it.
        s.on(r -> {
            String to = r.str("Email", "email", "PhoneNumber", "Mobile");
            if (to == null) return error("InvalidRequest", "Email is required");
            String otp = d.otp();
            synchronized (d.otps) { d.otps.put(to.toLowerCase(Locale.ENGLISH), otp); }
            System.out.println("OTP for " + to + ": " + otp);
            return ok("isOtpSent", true, "email", to, "apiStatus", "success", "apiMessage", "A code was sent to " + to);
        }, "otpgeneration", "generateotp", "sendotp", "otpgenerationapicall");
        // The forgot-password code of an account, mailed (the sign-in screen reads apiStatus "ok").
        s.on(r -> {
            String email = r.str("Email", "email");
            if (d.user(email) == null) return error("UserNotFound", "No account for this email");
            String otp = d.otp();
            synchronized (d.otps) { d.otps.put(email.toLowerCase(Locale.ENGLISH), otp); }
            System.out.println("OTP for " + email + ": " + otp);
            return ok("apiStatus", "ok", "apiMessage", "A code was sent to " + email);
        }, "forgotpwdotp", "forgotpasswordotp");

        // An OTP checked.
        s.on(r -> otpMatches(d, r) ? ok("isValid", true, "apiMessage", "Valid OTP") : error("InvalidOtp", "The code is not valid"), "accountvalidateotp", "validateotp", "verifyotp");

        // Sign-up: a new account, signed in, with the domain's sign-up points.
        AppServer.Handler signUp = r -> {
            String email = r.str("Email", "email");
            if (email == null || !email.contains("@")) return error("InvalidEmail", "A valid email is required");
            if (d.user(email) != null) return error("UserExists", "An account with this email already exists");
            // a referral code given with the sign-up must be an existing user's
            String ref = r.str("ReferralCode");
            boolean known = ref == null || ref.trim().isEmpty();
            synchronized (d.users) { for (JsonObject o : d.users.values()) known |= o.has("referralCode") && o.get("referralCode").getAsString().equalsIgnoreCase(ref); }
            // refused in the shape the sign-up screen reads its messages (apiStatus "fail", apiMessage)
            if (!known) return obj("isSuccess", false, "apiStatus", "fail", "apiMessage", "Promocode is not valid.");
            String pw = r.str("Password", "password");
            if ((pw == null || pw.length() < 6) && !otpMatches(d, r)) return error("InvalidPassword", "The password needs at least 6 characters");
            JsonObject u = obj("email", email, "password", pw == null ? "" : pw, "firstName", r.str("FirstName", "firstName"), "lastName", r.str("LastName", "lastName"),
                    "title", r.str("Title"), "gender", r.str("Gender"), "countryCode", r.str("CountryCode"), "phoneNumber", r.str("PhoneNumber"),
                    "nationality", r.str("Nationality"), "dateOfBirth", r.str("DateOfBirth"), "domain", r.domain, "profileImage", r.str("ProfilePic"),
                    "referralCode", (email.split("@")[0].replaceAll("[^A-Za-z]", "") + d.nextId("")).toUpperCase(Locale.ENGLISH));
            u.add("points", obj(r.domain, d.domain(r.domain).get("signUpPoints")));
            JsonArray hist = new JsonArray();
            hist.add(obj("date", Data.format(Calendar.getInstance(), Data.ISO), "points", d.domain(r.domain).get("signUpPoints"), "domain", r.domain, "description", "Sign-up bonus"));
            u.add("history", hist);
            u.add("travellers", new JsonArray());
            synchronized (d.users) { d.users.put(email.toLowerCase(Locale.ENGLISH), u); }
            JsonObject out = signedIn(d, u, r);
            out.addProperty("isNewUser", true);
            out.addProperty("apiStatus", "ok");
            return out;
        };
        s.on(signUp, "signup", "getsignupapiuserinformation", "register", "signupuser");

        // Sign-in with the password or an OTP issued above.
        s.on(r -> {
            JsonObject u = d.user(r.str("Email", "email"));
            // a new email with the code the check mailed: the account is made (the login sheet's sign-up)
            if (u == null && otpMatches(d, r)) {
                JsonObject o = (JsonObject) signUp.handle(r);
                if (o.has("profileId")) { o.addProperty("apiStatus", "success"); o.addProperty("isExistingUser", false); }
                return o;
            }
            // the login sheet reads a refusal from apiStatus "fail" and apiMessage; a new email's wrong code is a wrong code
            if (u == null && r.str("OTP", "Otp", "otp") == null) return obj("isSuccess", false, "apiStatus", "fail", "apiMessage", "No account for this email");
            String pw = r.str("Password", "password");
            boolean ok = u != null && ((pw != null && pw.equals(u.get("password").getAsString())) || otpMatches(d, r));
            if (!ok) return obj("isSuccess", false, "apiStatus", "fail", "apiMessage", r.str("OTP", "Otp", "otp") != null ? "The code is not correct" : "The email or password is not correct");
            JsonObject o = signedIn(d, u, r);
            o.addProperty("isExistingUser", true);
            return o;
        }, "authenticate", "authenticationapicall", "login", "loginuserinformation", "getloginapiuserinformation", "signin");

        // Sign-in through a social account: only for an account that already exists with that email.
        s.on(r -> {
            JsonObject u = d.user(r.str("Email", "email"));
            if (u == null) return error("UserNotFound", "No account for this social sign-in");
            return signedIn(d, u, r);
        }, "externaluserlogin", "getexternaluserlogin", "signupexternaluserinformation", "getsignupexternaluserinformation");

        // New password after an OTP.
        s.on(r -> {
            JsonObject u = d.user(r.str("Email", "email"));
            if (u == null) return error("UserNotFound", "No account for this email");
            if (!otpMatches(d, r)) return error("InvalidOtp", "The code is not valid");
            String pw = r.str("Password", "NewPassword");
            if (pw == null || pw.length() < 6) return error("InvalidPassword", "The password needs at least 6 characters");
            u.addProperty("password", pw);
            return ok("apiMessage", "Password changed successfully");
        }, "forgotuserupdate", "resetpassword", "forgotpassword");

        // The profile.
        s.on(r -> {
            JsonObject u = userByIdOrEmail(d, r);
            if (u == null) return error("UserNotFound", "No such profile");
            return profile(d, u);
        }, "getprofile", "profile", "myprofile", "getmyprofileapicalling", "profileinfolist", "getprofileinfolist", "profileinformation");

        // Profile fields updated.
        s.on(r -> {
            JsonObject u = userByIdOrEmail(d, r);
            if (u == null) return error("UserNotFound", "No such profile");
            String[][] fields = {{"FirstName", "firstName"}, {"LastName", "lastName"}, {"Title", "title"}, {"Gender", "gender"}, {"CountryCode", "countryCode"},
                    {"PhoneNumber", "phoneNumber"}, {"Nationality", "nationality"}, {"DateOfBirth", "dateOfBirth"}, {"MiddleName", "middleName"}};
            for (String[] f : fields) { String v = r.str(f[0]); if (v != null) u.addProperty(f[1], v); }
            // the profile and login screens read the saved fields at the top, with apiStatus "ok"
            JsonObject o = profileFields(u);
            o.addProperty("apiStatus", "ok");
            o.add("profile", profile(d, u));
            return o;
        }, "updateprofile", "getupdateprofileapicalling");

        // Passport of the user (or of one of the travellers, by FamilyId).
        s.on(r -> {
            JsonObject u = userByIdOrEmail(d, r);
            if (u == null) return error("UserNotFound", "No such profile");
            String number = r.str("Number", "PassportNumber");
            Calendar exp = Data.parseDate(r.str("ExpiryDate"));
            if (number == null || exp == null) return error("InvalidPassport", "Passport number and expiry date are required");
            if (exp.before(Data.today())) return error("InvalidPassport", "The passport has expired");
            JsonObject p = obj("number", number, "dateOfIssue", r.str("DateOfIssue"), "expiryDate", Data.format(exp, Data.ISO),
                    "placeOfIssue", r.str("PlaceOfIssue"), "passportIssuingCountryID", r.str("passportIssuingCountryID"));
            String family = r.str("FamilyId");
            JsonObject t = family == null ? null : traveller(u, family);
            (t != null ? t : u).add("passPortDetails", p);
            return ok("passPortDetails", p);
        }, "addpassportdetails", "updatepassportdetails", "addpassport", "updatepassport", "getaddpassportapicalling", "getupdatepassportapicalling");

        // Travellers added or updated; deleted.
        s.on(r -> {
            JsonObject u = userByIdOrEmail(d, r);
            if (u == null) return error("UserNotFound", "No such profile");
            JsonArray list = u.has("travellers") ? u.getAsJsonArray("travellers") : new JsonArray();
            u.add("travellers", list);
            JsonElement many = r.field("TravellersData");
            JsonArray in = new JsonArray();
            if (many != null && many.isJsonArray()) in = many.getAsJsonArray(); else in.add(r.body);
            JsonArray ids = new JsonArray();
            for (JsonElement e : in) {
                AppServer.Req t = new AppServer.Req();
                t.body = e;
                String id = t.str("TravellerId", "travellerId", "Id");
                JsonObject tr = id == null ? null : traveller(u, id);
                if (tr == null) {
                    if (t.str("FirstName") == null || t.str("LastName") == null) return error("InvalidTraveller", "First and last name are required");
                    tr = obj("travellerId", Integer.parseInt(d.nextId("")));
                    list.add(tr);
                }
                String[][] fields = {{"Title", "title"}, {"FirstName", "firstName"}, {"LastName", "lastName"}, {"PaxType", "paxType"}, {"DateOfBirth", "dateOfBirth"},
                        {"Nationality", "nationality"}, {"Gender", "gender"}};
                for (String[] f : fields) { String v = t.str(f[0]); if (v != null) tr.addProperty(f[1], v); }
                JsonElement pass = t.field("PassPortDetails");
                if (pass != null && pass.isJsonObject()) {
                    // kept under the names the profile answers them by (number, placeOfIssue, expiryDate)
                    JsonObject p = new JsonObject();
                    for (Map.Entry<String, JsonElement> f : pass.getAsJsonObject().entrySet()) p.add(Character.toLowerCase(f.getKey().charAt(0)) + f.getKey().substring(1), f.getValue());
                    tr.add("passPortDetails", p);
                }
                ids.add(tr.get("travellerId"));
            }
            return ok("travellerId", ids.size() == 1 ? ids.get(0) : ids, "travellers", list);
        }, "addtraveller", "addtravellerapicalling", "updatetraveller", "updatetravellerapicalling", "addtravellersinfolist", "addtravellersinfo", "addtravellers", "updatetravellers");
        s.on(r -> {
            JsonObject u = userByIdOrEmail(d, r);
            String id = r.str("TravellerId", "travellerId");
            JsonObject tr = u == null || id == null ? null : traveller(u, id);
            if (tr == null) return error("NotFound", "No traveller " + id);
            u.getAsJsonArray("travellers").remove(tr);
            return ok("isDeleted", true, "travellerId", tr.get("travellerId"));
        }, "deletetraveller", "deletetravellers");

        // The user's trips (flights, hotels) of one type or all.
        s.on(r -> {
            JsonObject u = d.user(r.str("EmailId", "Email", "email", "UserEmail"));
            if (u == null) return error("UserNotFound", "No account for this email");
            String type = r.str("FlightOrHotel", "BookingType");
            JsonObject out = ok();
            String t = type == null ? "" : type.toLowerCase(Locale.ENGLISH);
            if (!t.startsWith("h") && !t.startsWith("c")) out.add("flight_MyBookings", trips(d, u, "flight"));
            if (!t.startsWith("f") && !t.startsWith("c")) out.add("hotel_MyBookings", trips(d, u, "hotel"));
            if (!t.startsWith("f") && !t.startsWith("h")) out.add("chalet_MyBookings", trips(d, u, "chalet"));
            return out;
        }, "getbookingsforapp", "getbookingsforappapicalling", "bookingsforapp", "mytrips");

        // The e-ticket page of a ticketed flight booking (web/<lang>/eticket/<number>), from its booking record: PNR, travellers, legs, fare.
        s.onPage(r -> {
            JsonObject b = FlightCalls.booking(d, r);
            if (b == null || !b.has("result") || !"Confirmed".equals(b.get("status").getAsString())) throw new AppServer.Failure(404, "No e-ticket " + r.arg(0));
            JsonObject f = PaymentCalls.flightInfo(d, b, new JsonObject());
            StringBuilder h = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>E-ticket</title></head><body><h1>E-ticket</h1><p>Booking ")
                    .append(f.get("id")).append(", PNR ").append(html(f.get("pnr"))).append("</p><h2>Travellers</h2><ul>");
            for (JsonElement e : f.getAsJsonArray("paxInfo")) {
                JsonObject p = e.getAsJsonObject();
                h.append("<li>").append(html(p.get("title"))).append(' ').append(html(p.get("firstName"))).append(' ').append(html(p.get("lastName"))).append(" (").append(html(p.get("paxType"))).append(")</li>");
            }
            h.append("</ul><h2>Flights</h2><ul>");
            for (JsonElement e : f.getAsJsonArray("segmentInfo")) {
                JsonObject g = e.getAsJsonObject();
                h.append("<li>").append(html(g.get("airlineName"))).append(' ').append(html(g.get("airV"))).append(html(g.get("fltNum"))).append(": ").append(html(g.get("startCityName")))
                        .append(" (").append(html(g.get("startAirp"))).append(") ").append(html(g.get("departDateTime"))).append(" to ").append(html(g.get("endCityName")))
                        .append(" (").append(html(g.get("endAirp"))).append(") ").append(html(g.get("arrivalDateTime"))).append(", ").append(html(g.get("class"))).append("</li>");
            }
            return new com.google.gson.JsonPrimitive(h.append("</ul><h2>Fare</h2><p>").append(html(f.get("totCurrency"))).append(' ').append(f.get("totalAmountwithMarkUp").getAsString())
                    .append("</p></body></html>").toString());
        }, "eticket");

        // Wallet (Karam) points of the user in the asked domain: one entry per transaction, each with the totals.
        AppServer.Handler wallet = r -> {
            JsonObject u = d.user(r.str("Email", "EmailId", "UserEmail"));
            if (u == null) return error("UserNotFound", "No account for this email");
            JsonArray out = new JsonArray();
            int id = 1;
            for (Map.Entry<String, JsonElement> p : u.getAsJsonObject("points").entrySet()) {
                if (!p.getKey().equals(r.domain)) continue;
                int pts = p.getValue().getAsInt();
                JsonObject totals = obj("emailId", u.get("email"), "domain", p.getKey(), "totalPoints", pts, "currentBalance", pts,
                        "totalNonPromotionalPoints", money(u, p.getKey()), "totalPromotionalPoints", pts, "pointType", "P");
                // one entry per transaction of the domain (the history screen groups them by credited date), each with the totals
                int n = 0;
                if (u.has("history")) for (JsonElement e : u.getAsJsonArray("history")) {
                    JsonObject h = e.getAsJsonObject();
                    if (!h.get("domain").getAsString().equals(p.getKey())) continue;
                    // a money entry is Rehlat money (NP), the others Karam points (P)
                    boolean np = h.has("money");
                    double v = np ? h.get("money").getAsDouble() : h.get("points").getAsInt();
                    String day = Data.format(Data.parseDate(h.get("date").getAsString()), "dd/MM/yyyy");
                    JsonObject t = totals.deepCopy();
                    t.addProperty("id", id++);
                    t.addProperty("pointType", np ? "NP" : "P");
                    t.addProperty("transactionType", v < 0 ? "Debited" : "Credited");
                    t.addProperty("creditedOrDebitedPoint", Math.abs(v));
                    t.addProperty("creditedDate", day);
                    if (v < 0) t.addProperty("debitedDate", day);
                    t.add("desscriptionOfPoint", h.get("description"));
                    t.add("description_Ar", h.has("description_Ar") ? h.get("description_Ar") : h.get("description"));
                    t.add("bookingId", h.get("bookingId"));
                    out.add(t);
                    n++;
                }
                // points with no transaction on record stand as one opening credit
                if (n == 0 && pts != 0) {
                    totals.addProperty("id", id++);
                    totals.addProperty("transactionType", "Credited");
                    totals.addProperty("creditedOrDebitedPoint", pts);
                    totals.addProperty("creditedDate", Data.format(Data.today(), "dd/MM/yyyy"));
                    totals.addProperty("desscriptionOfPoint", "Opening balance");
                    totals.addProperty("description_Ar", "الرصيد الافتتاحي");
                    out.add(totals);
                }
            }
            return out;
        };
        s.on(wallet, "walletpoints", "getwalletpoints", "getwalletpointbyemailnew", "walletpointbyemail", "getwalletpointbyemail");
        // The same entries (an empty list for an unknown user).
        s.on(r -> {
            JsonElement all = wallet.handle(r);
            return all.isJsonArray() ? all : new JsonArray();
        }, "getwalletdetails", "getwalletdetailsapicalling", "walletdetails");

        // The points a booking's payment may use (100 points are worth one US dollar), in the booking's currency.
        s.on(r -> {
            JsonObject u = d.user(r.str("Email", "email", "UserEmail", "LoginEmail"));
            if (u == null) return error("UserNotFound", "No account for this email");
            int pts = points(u, r.domain);
            JsonObject b = FlightCalls.booking(d, r);
            String curCode = r.str("Currency", "UserCurrency");
            double total = 0;
            if (b != null && b.has("result")) {
                curCode = b.getAsJsonObject("result").getAsJsonObject("totalPriceInfo").get("totCurrency").getAsString();
                total = b.getAsJsonObject("result").getAsJsonObject("totalPriceInfo").get("totalAmountwithMarkUp").getAsDouble();
            } else if (b != null) {
                curCode = b.get("userCurrency").getAsString();
                total = b.get("h_TotalAmount").getAsDouble();
            }
            JsonObject cur = d.currency(curCode, r.domain);
            double value = d.price(pts / 100.0, cur);
            // a flight's points pay at most what it costs; what they leave is still to pay (nothing: paid wholly with points)
            if (b != null && b.has("result")) {
                value = Math.min(value, b.get("finalAmount").getAsDouble());
                total = FlightCalls.round(b.get("finalAmount").getAsDouble() - value, cur);
            }
            return ok("email", u.get("email"), "domain", r.domain, "totalPoint", pts, "walletpointvalue", pts, "walletPointValue", value,
                    "walletamount", value, "currency", cur.get("currency"), "currencyCode", cur.get("currency"), "totalAmountwithMarkUpWithAddons", total,
                    "isOnlyTransactionChrgesApplicable", false, "transactionCharges", 0, "remaningTransactionChargesToPay", 0, "cardCharges", 0, "pgGame", 0);
        }, "flightsgetwalletpointbyemailnew", "walletpointbyemailhotel", "karampoints", "getkarampoints");

        // Wallet history: points earned and spent, from the user's bookings and redemptions.
        s.on(r -> {
            JsonObject u = d.user(r.str("Email", "email", "UserEmail"));
            if (u == null) return error("UserNotFound", "No account for this email");
            return u.has("history") ? u.getAsJsonArray("history") : new JsonArray();
        }, "wallethistory");

        // Sign-up points of the domain.
        s.on(r -> {
            JsonObject dom = d.domain(r.domain);
            Calendar from = Data.today(), to = Data.today();
            to.add(Calendar.DATE, 365);
            int pts = dom.get("signUpPoints").getAsInt();
            return obj("id", dom.get("displayOrder"), "validFrom", Data.format(from, Data.ISO), "validTo", Data.format(to, Data.ISO), "daysToExpire", 365,
                    "isPointExpire", false, "status", true, "appPoint", pts, "npappPoint", pts / 2, "b2cPoint", pts / 2);
        }, "fetchsignuppoints", "fetchsignuppointsapicalling", "signuppoints");

        // The user's promo (referral) code; changed.
        s.on(r -> {
            JsonObject u = d.user(r.str("Email", "email"));
            if (u == null) return error("UserNotFound", "No account for this email");
            return ok("promoCode", u.get("referralCode"), "email", u.get("email"), "domain", r.domain);
        }, "promocodebyemail", "getpromocodebyemail", "getpromocode", "promocode");
        s.on(r -> {
            JsonObject u = d.user(r.str("Email", "email"));
            String code = r.str("Promocode", "PromoCode");
            if (u == null) return error("UserNotFound", "No account for this email");
            if (code == null || !code.matches("[A-Za-z0-9]{4,12}")) return error("InvalidCode", "4 to 12 letters or digits");
            synchronized (d.users) {
                for (JsonObject o : d.users.values())
                    if (o != u && o.has("referralCode") && o.get("referralCode").getAsString().equalsIgnoreCase(code)) return ok("isCodeUpdated", false, "promoCode", u.get("referralCode"));
            }
            u.addProperty("referralCode", code.toUpperCase(Locale.ENGLISH));
            return ok("promoCodeId", Math.abs(code.hashCode()), "promoCode", u.get("referralCode"), "email", u.get("email"), "domain", r.domain, "isCodeUpdated", true);
        }, "editpromocode", "updatepromocode");

        // A referral shared with a friend / a referral code checked.
        s.on(r -> {
            String friend = r.str("FriendsEmail");
            if (friend == null || !friend.contains("@")) return error("InvalidEmail", "A valid email is required");
            return ok("isShared", d.user(friend) == null);
        }, "sharereferalcode", "sharereferralcode", "referalcode");
        s.on(r -> {
            String code = r.str("ReferralCode", "PromoCode", "Code");
            // the login sheet sends no code once it has signed a new email up: the account keeps its sign-up points
            JsonObject u = d.user(r.str("Email", "email"));
            if ((code == null || code.trim().isEmpty()) && u != null) return ok("apiStatus", "success", "appPoint", points(u, r.domain));
            synchronized (d.users) {
                for (JsonObject o : d.users.values())
                    if (o.has("referralCode") && o.get("referralCode").getAsString().equalsIgnoreCase(code)) return ok("isValid", true, "referrer", o.get("firstName"), "apiStatus", "success");
            }
            return error("InvalidReferralCode", "The referral code is not valid");
        }, "referralcode", "checkreferralcode", "referralcodeapicall");

        // Refer-and-earn rules of the domain.
        s.on(r -> referRules(d, r.domain), "getlatestreferrules", "latestreferrules", "latestrule", "referrules");

        // Club Karam rewards to spend or earn; a reward redeemed for points.
        s.on(r -> rewards(d, r, "burn"), "getburndeals", "burndeals");
        s.on(r -> rewards(d, r, "earn"), "getearndeals", "earndeals");
        s.on(r -> {
            String id = r.str("RewardEarnDealId", "Id");
            for (JsonElement e : rewards(d, r, "earn")) if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e;
            return error("NotFound", "No earn deal " + id);
        }, "getearndealsbyid");
        s.on(r -> {
            JsonObject u = d.user(r.str("Email", "EmailId", "UserEmail"));
            if (u == null) return refused("No account for this email", "لا يوجد حساب لهذا البريد");
            JsonObject rw = d.find(d.rewards, "id", r.str("RewardBurnDealId", "RewardId", "DealId", "Id"));
            if (rw == null) return refused("No such reward", "لا توجد هذه المكافأة");
            // the reward as the lists serve it in the domain, redeemed at most usageLimit times
            JsonObject served = null;
            for (JsonElement e : rewards(d, r, rw.get("kind").getAsString())) if (e.getAsJsonObject().get("id").equals(rw.get("id"))) served = e.getAsJsonObject();
            if (served == null) return refused("No such reward", "لا توجد هذه المكافأة");
            int used = 0;
            if (u.has("history")) for (JsonElement e : u.getAsJsonArray("history")) if (rw.get("id").equals(e.getAsJsonObject().get("rewardBurnDealId"))) used++;
            if (used >= rw.get("usageLimit").getAsInt()) return refused("This reward can be redeemed " + used + " times only", "يمكن استبدال هذه المكافأة " + used + " مرات فقط");
            int cost = rw.get("walletKaramPoints").getAsInt(), have = points(u, r.domain);
            if ("earn".equals(rw.get("kind").getAsString())) cost = 0;
            if (have < cost) return refused("You need " + cost + " points; you have " + have, "تحتاج إلى " + cost + " نقطة؛ لديك " + have);
            u.getAsJsonObject("points").addProperty(r.domain, have - cost);
            JsonArray hist = u.has("history") ? u.getAsJsonArray("history") : new JsonArray();
            String now = Data.format(Calendar.getInstance(), Data.ISO);
            JsonObject h = obj("date", now, "points", -cost, "domain", r.domain, "description", rw.get("dealName"), "rewardBurnDealId", rw.get("id"), "claimedOn", now, "karamBrunt", cost);
            hist.add(h);
            u.add("history", hist);
            JsonObject out = ok("status", "Success", "message", "Redeemed: " + rw.get("dealName").getAsString(), "message_ar", "تم الاستبدال", "remainingPoints", have - cost);
            // points to money (no voucher): the exchange value (US dollars) is credited to the wallet in the domain's currency
            if (rw.has("karamExchangeValue")) {
                double plus = d.price(rw.get("karamExchangeValue").getAsDouble(), d.currency(null, r.domain));
                credit(u, r.domain, plus, rw.get("dealName"));
                h.addProperty("karamPlusRewarded", plus);
                out.addProperty("karamPlusPoints", plus);
                return out;
            }
            // a voucher is kept with the reward's title, description, image, steps and terms, as the redeemed rewards show it
            h.addProperty("voucherCode", "V" + d.nextId(""));
            for (String k : new String[]{"rewardTitle", "rewardDescription", "dealImage", "availSteps", "termsAndConditions"}) h.add(k, served.get(k));
            out.add("voucherCode", h.get("voucherCode"));
            return out;
        }, "redeemreward", "redeem");
        // The rewards the user redeemed (ClaimedRewards); the user's vouchers won (scratch cards), as RclEarnings.
        s.on(r -> {
            JsonObject u = d.user(r.str("Email", "EmailId", "UserEmail"));
            if (u == null) return error("UserNotFound", "No account for this email");
            JsonArray out = new JsonArray();
            if (u.has("history")) for (JsonElement e : u.getAsJsonArray("history")) if (e.getAsJsonObject().has("voucherCode") && e.getAsJsonObject().get("domain").getAsString().equals(r.domain)) out.add(e);
            return obj("claimedRewardsHistory", out, "domain", r.domain, "emailId", u.get("email"));
        }, "getrewardshistory", "rewardshistory");
        s.on(r -> {
            JsonObject u = d.user(r.str("Email", "EmailId", "UserEmail"));
            if (u == null) return error("UserNotFound", "No account for this email");
            JsonArray out = u.has("vouchers") ? u.getAsJsonArray("vouchers") : new JsonArray();
            return obj("rewardsList", out, "totalRewards", out.size());
        }, "getvouchershistory", "vouchershistory", "getrclearnings", "rclearnings");
        // Spin-a-wheel rewards the user won (kept per user; the wheel itself is a web page).
        s.on(r -> {
            JsonObject u = d.user(r.str("Email", "EmailId", "UserEmail"));
            if (u == null) return error("UserNotFound", "No account for this email");
            return u.has("spinRewards") ? u.getAsJsonArray("spinRewards") : new JsonArray();
        }, "fetchspinwheeldata", "spinwheeldata");

        // The day's surprise gift (a tenth of the domain's sign-up points, once a day), then kept.
        s.on(r -> {
            JsonObject u = d.user(r.str("Email", "email"));
            if (u == null) return error("UserNotFound", "No account for this email");
            String today = Data.format(Data.today(), "yyyy-MM-dd");
            if (u.has("giftDay") && u.get("giftDay").getAsString().equals(today))
                return obj("failureReason", "Credit Limit for the day has been exhausted", "failureReason_Ar", "تم استنفاد رصيد اليوم");
            JsonObject dom = d.domain(r.domain);
            return ok("karamPoint", dom.get("signUpPoints").getAsInt() / 10, "currency", dom.get("currency"), "rewardsId", "G" + today.replace("-", ""));
        }, "getsurprisegift", "surprisegift");
        s.on(r -> {
            JsonObject u = d.user(r.str("Email", "email"));
            if (u == null) return error("UserNotFound", "No account for this email");
            String today = Data.format(Data.today(), "yyyy-MM-dd");
            if (u.has("giftDay") && u.get("giftDay").getAsString().equals(today)) return error("AlreadyClaimed", "Today's gift is already claimed");
            int pts = d.domain(r.domain).get("signUpPoints").getAsInt() / 10;
            u.addProperty("giftDay", today);
            u.getAsJsonObject("points").addProperty(r.domain, points(u, r.domain) + pts);
            JsonArray hist = u.has("history") ? u.getAsJsonArray("history") : new JsonArray();
            hist.add(obj("date", Data.format(Calendar.getInstance(), Data.ISO), "points", pts, "domain", r.domain, "description", "Surprise gift"));
            u.add("history", hist);
            return ok("karamPoint", pts, "totalPoint", points(u, r.domain));
        }, "savesurprisedata", "savesurprisegift");

        // Support articles.
        s.on(r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : d.faq) { JsonObject c = e.getAsJsonObject().deepCopy(); c.remove("folders"); out.add(c); }
            return out;
        }, "categories", "getcategories", "getcatories", "solutioncategories", "getsolutioncategories", "categoryrequest", "mobileappcategories", "getmobileappcategories", "rewardssupportcategory");
        s.on(r -> {
            String id = r.str("id", "categoryId");
            if (id == null) id = r.prev();
            JsonObject c = d.find(d.faq, "id", id);
            if (c == null) return error("NotFound", "No category " + id);
            JsonArray out = new JsonArray();
            for (JsonElement f : c.getAsJsonArray("folders")) { JsonObject o = f.getAsJsonObject().deepCopy(); o.remove("articles"); out.add(o); }
            return out;
        }, "folders", "getfolders");
        s.on(r -> {
            // solutions/articles/{id} is one article; folders/{id}/articles the articles of a folder.
            if (!r.args.isEmpty()) {
                for (JsonObject a : allArticles(d)) if (a.get("id").getAsString().equals(r.arg(0))) return a;
                return error("NotFound", "No article " + r.arg(0));
            }
            String id = r.str("id", "folderId");
            if (id == null) id = r.prev();
            for (JsonElement c : d.faq)
                for (JsonElement f : c.getAsJsonObject().getAsJsonArray("folders"))
                    if (f.getAsJsonObject().get("id").getAsString().equals(id)) return f.getAsJsonObject().getAsJsonArray("articles");
            return error("NotFound", "No folder " + id);
        }, "articles", "getarticles", "articlerequest");
        s.on(r -> {
            String id = r.str("id", "articleId");
            if (id == null) id = r.arg(0);
            for (JsonObject a : allArticles(d)) if (a.get("id").getAsString().equals(id)) return a;
            return error("NotFound", "No article " + id);
        }, "article", "articleview", "getarticleview", "articleviewrequest");
        s.on(r -> {
            String term = FlightCalls.term(r).toLowerCase(Locale.ENGLISH);
            JsonArray out = new JsonArray();
            for (JsonObject a : allArticles(d))
                if (a.get("title").getAsString().toLowerCase(Locale.ENGLISH).contains(term) || a.get("description").getAsString().toLowerCase(Locale.ENGLISH).contains(term)) out.add(a);
            return out;
        }, "searchsolutions", "getsearchsolutions");

        // Support tickets.
        s.on(r -> {
            if ("GET".equals(r.httpMethod)) return tickets(d, r);
            // PUT tickets/{id} adds the follow-up (description, status, priority) to that ticket.
            if ("PUT".equals(r.httpMethod) && r.arg(0) != null) {
                synchronized (d.tickets) {
                    for (JsonObject t : d.tickets)
                        if (t.get("id").getAsString().equals(r.arg(0))) {
                            t.getAsJsonArray("conversations").add(obj("body", r.str("description", "Description", "body"), "created_at", Data.format(Calendar.getInstance(), Data.ISO)));
                            if (r.str("status") != null) t.addProperty("status", r.num("status", 2));
                            if (r.str("priority") != null) t.addProperty("priority", r.num("priority", 1));
                            t.addProperty("updated_at", Data.format(Calendar.getInstance(), Data.ISO));
                            return t;
                        }
                }
                throw new AppServer.Failure(404, "No ticket " + r.arg(0));
            }
            JsonObject t = obj("id", Integer.parseInt(d.nextId("")), "email", r.str("email", "Email"), "subject", r.str("subject", "Subject"),
                    "description", r.str("description", "Description"), "status", 2, "created_at", Data.format(Calendar.getInstance(), Data.ISO));
            if (t.get("email").isJsonNull() || t.get("subject").isJsonNull()) return error("InvalidTicket", "Email and subject are required");
            t.add("description_text", t.get("description"));
            t.add("custom_fields", r.field("custom_fields") == null ? new JsonObject() : r.field("custom_fields"));
            t.add("conversations", new JsonArray());
            synchronized (d.tickets) { d.tickets.add(t); }
            return t;
        }, "tickets", "riseticket", "raiseticket", "ticketraising");
        s.on(r -> tickets(d, r), "recenttickets", "getrecenttickets");
        s.on(r -> {
            String id = r.str("id", "ticketId");
            if (id == null) id = r.arg(0);
            synchronized (d.tickets) {
                for (JsonObject t : d.tickets)
                    if (t.get("id").getAsString().equals(id)) {
                        t.getAsJsonArray("conversations").add(obj("body", r.str("body", "Body", "description"), "created_at", Data.format(Calendar.getInstance(), Data.ISO)));
                        t.addProperty("status", 3);
                        return t;
                    }
            }
            return error("NotFound", "No ticket " + id);
        }, "followupticket", "followup", "reply");
    }

    static JsonArray tickets(Data d, AppServer.Req r) {
        String email = r.str("email", "Email");
        if (email == null) email = r.arg(0);
        JsonArray out = new JsonArray();
        synchronized (d.tickets) { for (JsonObject t : d.tickets) if (t.get("email").getAsString().equalsIgnoreCase(email)) out.add(t); }
        return out;
    }

    static boolean otpMatches(Data d, AppServer.Req r) {
        String otp = r.str("OTP", "Otp", "otp");
        String to = r.str("Email", "email", "PhoneNumber", "Mobile");
        if (otp == null || to == null) return false;
        synchronized (d.otps) { return otp.equals(d.otps.get(to.toLowerCase(Locale.ENGLISH))); }
    }

    static JsonObject signedIn(Data d, JsonObject u, AppServer.Req r) {
        JsonObject o = profileFields(u);
        o.addProperty("isSuccess", true);
        o.addProperty("apiStatus", "success");
        o.addProperty("tokenId", java.util.UUID.randomUUID().toString());
        int pts = points(u, r.domain);
        o.addProperty("appPoint", pts);
        o.addProperty("b2cPoint", pts);
        o.add("profile", profile(d, u));
        return o;
    }

    static JsonObject profileFields(JsonObject u) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"email", "firstName", "lastName", "middleName", "title", "gender", "countryCode", "phoneNumber", "nationality", "dateOfBirth", "domain", "profileImage"})
            o.add(k, u.has(k) ? u.get(k) : com.google.gson.JsonNull.INSTANCE);
        // what is not set yet goes out as the readers take it: no phone or picture as "", no birth date as the profile's unset date
        for (String[] k : new String[][]{{"phoneNumber", ""}, {"profileImage", ""}, {"dateOfBirth", "0001-01-01T00:00:00"}})
            if (o.get(k[0]).isJsonNull()) o.addProperty(k[0], k[1]);
        int id = Math.abs(u.get("email").getAsString().toLowerCase(Locale.ENGLISH).hashCode() % 1000000);
        o.addProperty("profileId", id);
        o.addProperty("userId", String.valueOf(id));
        o.add("promoCode", u.get("referralCode"));
        return o;
    }

    /** The profile as WalletProfile reads it. */
    static JsonObject profile(Data d, JsonObject u) {
        JsonObject o = profileFields(u);
        o.addProperty("id", o.get("profileId").getAsInt());
        o.addProperty("apiStatus", true);
        o.addProperty("apiMessage", "Success");
        o.add("passPortDetails", u.get("passPortDetails"));
        // the profile screens read dates as yyyy-MM-dd'T'HH:mm:ss
        o.add("dateOfBirth", iso(o.get("dateOfBirth")));
        o.add("user", obj("email", u.get("email"), "userName", u.get("email")));
        JsonArray family = new JsonArray();
        if (u.has("travellers")) for (JsonElement t : u.getAsJsonArray("travellers")) {
            // a traveller as FamilyMember reads it: its id, and the profile it belongs to
            JsonObject m = t.getAsJsonObject().deepCopy();
            m.add("id", m.get("travellerId"));
            m.addProperty("userId", o.get("userId").getAsString());
            m.add("profileId", o.get("profileId"));
            m.add("dateOfBirth", iso(m.get("dateOfBirth")));
            // the traveller lists match nationality and place of issue by country name, and read M/F
            m.addProperty("nationality", countryName(d, m.has("nationality") ? m.get("nationality").getAsString() : null));
            if (!m.has("gender") && m.has("title")) m.addProperty("gender", m.get("title").getAsString().equalsIgnoreCase("Mr") ? "M" : "F");
            if (!m.has("passPortDetails") && m.has("passportNumber"))
                m.add("passPortDetails", obj("number", m.get("passportNumber"), "expiryDate", iso(m.get("passportExpiry")), "placeOfIssue", m.get("nationality")));
            family.add(m);
        }
        o.add("familyMembers", family);
        return o;
    }

    /** The name of a country given by its code (countries.json); a name or anything else as it is. */
    static String countryName(Data d, String code) {
        for (JsonElement c : d.countries) if (c.getAsJsonObject().get("country").getAsString().equalsIgnoreCase(code)) return c.getAsJsonObject().get("name").getAsString();
        return code;
    }

    /** A date as the profile screens read it (yyyy-MM-dd'T'HH:mm:ss); anything else as it is. */
    static JsonElement iso(JsonElement date) {
        Calendar c = date != null && date.isJsonPrimitive() ? Data.parseDate(date.getAsString()) : null;
        return c == null ? date : new com.google.gson.JsonPrimitive(Data.format(c, Data.ISO));
    }

    /** A value as page text, its markup characters escaped. */
    static String html(JsonElement v) {
        return v == null || v.isJsonNull() ? "" : v.getAsString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static JsonObject userByIdOrEmail(Data d, AppServer.Req r) {
        JsonObject u = d.user(r.str("Email", "email", "UserEmail"));
        if (u != null) return u;
        // the profile edit sends the profile's id as Id
        String id = r.str("ProfileId", "profileId", "UserId", "Id");
        if (id == null) return null;
        synchronized (d.users) {
            for (JsonObject o : d.users.values()) if (profileFields(o).get("profileId").getAsString().equals(id)) return o;
        }
        return null;
    }

    static JsonObject traveller(JsonObject u, String id) {
        if (!u.has("travellers")) return null;
        for (JsonElement t : u.getAsJsonArray("travellers")) if (t.getAsJsonObject().get("travellerId").getAsString().equals(id)) return t.getAsJsonObject();
        return null;
    }

    /** The user's wallet (Rehlat) money in a domain, in the domain's currency. */
    static double money(JsonObject u, String domain) {
        return u.has("money") && u.getAsJsonObject("money").has(domain) ? u.getAsJsonObject("money").get(domain).getAsDouble() : 0;
    }

    /** Wallet money credited to the user in a domain, and kept in the history as a money entry. */
    static void credit(JsonObject u, String domain, double amount, JsonElement description) {
        if (!u.has("money")) u.add("money", new JsonObject());
        u.getAsJsonObject("money").addProperty(domain, money(u, domain) + amount);
        JsonArray hist = u.has("history") ? u.getAsJsonArray("history") : new JsonArray();
        hist.add(obj("date", Data.format(Calendar.getInstance(), Data.ISO), "money", amount, "domain", domain, "description", description));
        u.add("history", hist);
    }

    static int points(JsonObject u, String domain) {
        if (!u.has("points")) u.add("points", new JsonObject());
        JsonObject p = u.getAsJsonObject("points");
        return p.has(domain) ? p.get(domain).getAsInt() : 0;
    }

    /** The user's bookings of one kind as trip entries (MyTripsBean fields). */
    static JsonArray trips(Data d, JsonObject u, String type) {
        JsonArray out = new JsonArray();
        if (u == null) return out;
        synchronized (d.bookings) {
            for (JsonObject b : d.bookings.values())
                if (type.equals(b.get("type").getAsString()) && !b.get("email").isJsonNull() && b.get("email").getAsString().equalsIgnoreCase(u.get("email").getAsString()))
                    out.add(trip(d, b));
        }
        return out;
    }

    static JsonObject trip(Data d, JsonObject b) {
        // The trip beans read a numeric id (the number of the booking id, unique across kinds) and, for flights, the status codes.
        String st = b.get("status").getAsString();
        if (b.has("result")) st = "Confirmed".equals(st) ? "TXNS" : "Cancelled".equals(st) ? "CANC" : b.has("priceLocked") ? "PRCL" : "TXNF";
        JsonObject t = obj("bookingId", b.get("bookingId"), "id", Integer.parseInt(b.get("bookingId").getAsString().substring(1)), "type", b.get("type"), "bookingType", b.get("bookingType"),
                "status", st, "booking_status", b.get("status"), "bookingDate", b.get("bookingDate"), "createdOn", b.get("bookingDate"), "emailId", b.get("email"));
        if (b.has("result")) {
            JsonObject res = b.getAsJsonObject("result");
            JsonObject seg = res.getAsJsonArray("outBoundFlightDetails").get(0).getAsJsonObject();
            JsonObject price = res.getAsJsonObject("totalPriceInfo");
            boolean round = res.getAsJsonArray("inBoundFlightDetails").size() > 0;
            for (Map.Entry<String, String> m : new java.util.LinkedHashMap<String, String>() {{
                put("fromCity", "startCity"); put("toCity", "endCity"); put("departureCity", "startCity"); put("arrivalCity", "endCity");
                put("departureCity_Arb", "startCity_Arb"); put("arrivalCity_Arb", "endCity_Arb"); put("departureAirport", "startAirp"); put("arrivalAirport", "endAirp");
                put("departureAirport_Arb", "startAirpFullName_Ar"); put("arrivalAirport_Arb", "endAirpFullName_Ar"); put("airlineName", "airlineName");
                put("airlineName_Arb", "airlineName_Arb"); put("departuretime", "startTime"); put("arrivaltime", "endTime"); put("journeyTime", "jrnyTm");
                put("dayChange", "dayChg"); put("departDate", "deptDateTime"); put("tripArrivalDate", "arrDateTime"); put("destinationCode", "endAirp");
            }}.entrySet()) t.add(m.getKey(), seg.get(m.getValue()));
            t.addProperty("airlineNumber", seg.get("airV").getAsString() + seg.get("fltNum").getAsString());
            t.add("pnr", b.get("pnr"));
            t.addProperty("tripType", round ? "Round Trip" : "One Way");
            if (round) t.add("returnDate", res.getAsJsonArray("inBoundFlightDetails").get(0).getAsJsonObject().get("deptDateTime"));
            t.add("totalAmount", price.get("totalAmountwithMarkUp"));
            t.add("userCurrency", price.get("totCurrency"));
        } else if (b.has("chaletId")) {
            for (String k : new String[]{"chaletId", "chaletName", "chaletNameAr", "customerName", "guest", "checkInDate", "checkOutDate"}) t.add(k, b.get(k));
            // the chalet trips read the dates with a time, the hotel trips as dd/MM/yyyy
            for (String k : new String[]{"checkInDate", "checkOutDate"}) t.addProperty(k, Data.format(Data.parseDate(b.get(k).getAsString()), Data.ISO));
            t.add("totalAmount", b.getAsJsonObject("priceModel").get("price"));
            t.add("userCurrency", b.getAsJsonObject("priceModel").get("userCurrency"));
            // the chalet rows ask for the details by the booking's number, as the hotel rows do
            t.add("hotelBookingId", t.get("id"));
            t.add("h_Status", b.get("status"));
        } else {
            for (String k : new String[]{"hotelBookingId", "name", "rating", "imageUrl", "checkInDate", "checkOutDate", "cityName", "h_TotalAmount", "userCurrency", "h_Status"})
                t.add(k, b.get(k));
            for (String k : new String[]{"checkInDate", "checkOutDate", "bookingDate"}) t.addProperty(k, Data.format(Data.parseDate(b.get(k).getAsString()), "dd/MM/yyyy"));
            // the trip rows ask for the details by the booking's number
            t.add("hotelBookingId", t.get("id"));
            JsonObject h = d.find(d.hotels, "code", b.get("hotelCode").getAsString());
            t.add("latitude", h.get("lat"));
            t.add("longitude", h.get("lon"));
            t.addProperty("countryName", HotelCalls.countryOf(d, h));
        }
        return t;
    }

    /** A chalet booking as the booking details read it (the chalet trips open it there): its number as id, the chalet, stay, guest and price. */
    static JsonObject chaletView(Data d, JsonObject b) {
        JsonObject v = FlightCalls.view(d, b);
        Calendar in = Data.parseDate(b.get("checkInDate").getAsString()), out = Data.parseDate(b.get("checkOutDate").getAsString());
        String st = b.get("status").getAsString();
        v.addProperty("id", Integer.parseInt(b.get("bookingId").getAsString().substring(1)));
        v.add("name", b.get("chaletName"));
        v.addProperty("booking_status", "Confirmed".equals(st) ? "CONFIRMED" : "Cancelled".equals(st) ? "Booking Cancel Success" : "Payment Pending");
        v.addProperty("payment_status", d.paid(b.get("bookingId").getAsString()) ? "Paid" : "Unpaid");
        v.addProperty("dateFrom", Data.format(in, "yyyyMMdd"));
        v.addProperty("dateTo", Data.format(out, "yyyyMMdd"));
        v.addProperty("noOfNight", Math.round((out.getTimeInMillis() - in.getTimeInMillis()) / 86400000.0));
        // the guest who booked, then one entry for each other guest (their names are not asked for); the chalet is the one room
        JsonArray pax = new JsonArray();
        pax.add(obj("name", b.get("customerName"), "fullName", b.get("customerName"), "paxType", "adult", "roomId", 1));
        for (int i = 1; i < b.get("guest").getAsInt(); i++) pax.add(obj("paxType", "adult", "roomId", 1));
        v.add("hotelPax", pax);
        JsonArray rooms = new JsonArray();
        rooms.add(obj("roomId", 1, "roomType", b.get("chaletName"), "adults", b.get("guest"), "childrens", 0, "cancellationPolicies", new JsonArray()));
        v.add("roomList", rooms);
        v.add("paxCount", b.get("guest"));
        v.add("primaryEmail", b.get("email"));
        v.add("primaryPhoneNumber", b.get("phoneNumber"));
        v.addProperty("totalAmount", b.getAsJsonObject("priceModel").get("price").getAsString());
        v.add("userCurrency", b.getAsJsonObject("priceModel").get("userCurrency"));
        // the booking date, as the details read it
        v.add("updatedOn", b.get("bookingDate"));
        return v;
    }

    static JsonArray rewards(Data d, AppServer.Req r, String kind) {
        JsonArray out = new JsonArray();
        for (JsonElement e : d.rewards) {
            JsonObject o = e.getAsJsonObject();
            String dom = o.get("domain").getAsString();
            if (!kind.equals(o.get("kind").getAsString()) || !(dom.equals("ALL") || dom.equalsIgnoreCase(r.domain))) continue;
            JsonObject rw = o.deepCopy();
            Calendar till = Data.today();
            till.add(Calendar.DATE, o.get("validDays").getAsInt());
            rw.remove("validDays");
            rw.remove("kind");
            rw.addProperty("displayValidFrom", Data.format(Data.today(), Data.ISO));
            rw.addProperty("displayValidTill", Data.format(till, Data.ISO));
            rw.addProperty("voucherValidTill", Data.format(till, Data.ISO));
            rw.addProperty("domain", r.domain);
            boolean ar = "ar".equalsIgnoreCase(r.str("Language", "lang"));
            rw.add("rewardTitle", o.get(ar ? "dealName_Ar" : "dealName"));
            rw.add("rewardDescription", o.get(ar ? "partnerName_Ar" : "partnerName"));
            rw.addProperty("rewardAction", ar ? "استبدل الآن" : "Redeem now");
            rw.addProperty(kind.equals("burn") ? "isBurnDeal" : "isEarnDeal", true);
            if (!rw.has("dealImage")) rw.addProperty("dealImage", "/images/reward-" + o.get("id").getAsString() + ".png");
            out.add(rw);
        }
        return out;
    }

    /** A redemption refused: the status and messages the Club Karam screens show. */
    static JsonObject refused(String message, String messageAr) {
        return obj("status", "Failed", "message", message, "message_ar", messageAr);
    }

    /** Refer-and-earn: the friend and the referrer each get half the domain's sign-up points. */
    static JsonObject referRules(Data d, String domain) {
        JsonObject dom = d.domain(domain);
        int pts = dom.get("signUpPoints").getAsInt() / 2;
        Calendar from = Data.today(), to = Data.today();
        to.add(Calendar.DATE, 365);
        // the same rule as the app's ReferRules reads it: the friend earns on sign-up (and nothing more on a booking: the
        // share message is written for friends' rules of both events), the referrer on the friend's first booking
        return obj("id", dom.get("displayOrder"), "domain", domain, "referrerPoints", pts, "refereePoints", pts, "currency", dom.get("currency"),
                "ruleText", "Your friend gets " + pts + " points on sign-up, and you get " + pts + " points on their first booking.",
                "mechanismType", "Referral", "refererEvent", "Transaction", "noOfTransacton", 1, "refererTransactionRewardType", "Karam",
                "refererTransactionKaram", pts, "refererTransactionKaramPlus", 0, "refererSignUpRewardType", "Karam", "refererSignUpKaram", 0,
                "refererSignUpKaramPlus", 0, "refereeEvent", "Both", "noOfSignUp", 1, "refereeSignUpRewardType", "Karam", "refereeSignUpKaram", pts,
                "refereeSignUpKaramPlus", 0, "refereeTransactionRewardType", "Karam", "refereeTransactionKaram", 0, "refereeTransactionKaramPlus", 0,
                "validFrom", Data.format(from, Data.ISO), "validTo", Data.format(to, Data.ISO), "karamExpireDays", 365, "status", true, "dyasToDoTransaction", 30);
    }

    static java.util.List<JsonObject> allArticles(Data d) {
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonElement c : d.faq)
            for (JsonElement f : c.getAsJsonObject().getAsJsonArray("folders"))
                for (JsonElement a : f.getAsJsonObject().getAsJsonArray("articles")) out.add(a.getAsJsonObject());
        return out;
    }
}
