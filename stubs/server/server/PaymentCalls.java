// Stand-in for the app's server: payment-side calls (payment ways of a domain, mada BIN ranges,
// offers, card tokens and payment requests, saved transactions, e-mails). No payment is ever taken:
// the calls that would take money answer declined, and a booking is paid only when a test approves it
// (Data.approvePayment).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static server.AppServer.error;
import static server.AppServer.obj;
import static server.AppServer.ok;

class PaymentCalls {
    static final List<JsonObject> transactions = new ArrayList<>();
    static final List<JsonObject> mails = new ArrayList<>();

    static void register(AppServer s, File dataDir) throws IOException {
        Data d = s.data;
        JsonArray gateways = load(dataDir, "paymentgateways.json");
        JsonArray madaBins = load(dataDir, "madabins.json");

        // E47, E92: payment ways of the domain for the currency, with their charges.
        s.on(r -> {
            String cur = d.currency(r.str("Currency", "UserCurrency"), r.domain).get("currency").getAsString();
            JsonArray out = new JsonArray();
            for (JsonElement e : gateways) {
                JsonObject g = e.getAsJsonObject();
                boolean domain = false, currency = false;
                for (JsonElement x : g.getAsJsonArray("domains")) domain |= x.getAsString().equals("ALL") || x.getAsString().equalsIgnoreCase(r.domain);
                for (JsonElement x : g.getAsJsonArray("currency")) currency |= x.getAsString().equals(cur);
                if (!domain || !currency) continue;
                JsonObject o = g.deepCopy();
                o.remove("domains");
                o.remove("chargePercent");
                JsonArray only = new JsonArray();
                only.add(cur);
                o.add("currency", only);
                o.addProperty("isActive", true);
                o.addProperty("enabled", true);
                o.addProperty("isForPartialAmount", false);
                JsonArray charges = new JsonArray();
                charges.add(obj("currency", cur, "chargeType", "Percentage", "chargeValue", g.get("chargePercent")));
                o.add("transactionCharges", charges);
                o.add("paymentGatewayCredentials", new JsonArray());
                out.add(o);
            }
            return out;
        }, "getpaymentgatewaysettings", "paymentgatewaysettings", "getpaymentgatewaysetting");

        // E40: mada card BIN ranges.
        s.on(r -> ok("madabinserieslist", madaBins), "madabinseries", "getmadabinseries");

        // E45: whether the own payment page serves the domain (it does where a local payment way exists).
        s.on(r -> {
            boolean own = false;
            for (JsonElement e : gateways)
                for (JsonElement x : e.getAsJsonObject().getAsJsonArray("domains")) own |= x.getAsString().equalsIgnoreCase(r.domain);
            return ok("isRehlatPG", own, "isAvailable", own);
        }, "checkrehlatpg");

        // E38: the card-scheme offer: none runs in the data.
        s.on(r -> ok("isVisaCheckoutOfferUsed", false, "isVisaCheckoutCampaignFlight", false, "visaCheckoutDiscountPer", 0,
                "visaCheckoutMessage", "", "visaCheckoutMessage_Arb", ""), "visacheckoutoffer", "visacheckout");

        // E58, E66: instalment plans: none for the cards of the data.
        s.on(r -> new JsonArray(), "getinstallment", "allpayinstallmentsdetails", "getallpayinstallmentsdetails", "getcustomersavecard", "customersavecard");

        // E54, E55, E59, E63, E100, E71: calls that would take money: declined.
        s.on(r -> error("PaymentDeclined", "The payment was declined"),
                "tokenexencryptedval", "taptoken", "tapcreatetoken", "fortmobile", "ewallettransaction", "hotelewalletpayment", "applywalletpoints", "rehlatpg");

        // E60, E61, E67, E97: a payment attempt recorded; the booking stays unpaid.
        s.on(r -> {
            JsonObject t = obj("id", d.nextId("T"), "at", Data.format(Calendar.getInstance(), Data.ISO), "request", r.body);
            synchronized (transactions) { transactions.add(t); }
            String id = FlightCalls.bookingId(r);
            return ok("transactionId", t.get("id"), "bookingId", id, "isPaid", id != null && d.paid(id));
        }, "saveforttransaction", "saveccavenuetransaction", "addpaymentdetails", "savemobileapppgstatus", "updatehotelpaymentinfo");

        // E64: the reason for a card failure code.
        s.on(r -> {
            String code = r.str("ResponseCode", "response_code", "code");
            String reason = code == null ? "The payment was declined" : code.startsWith("2") ? "The card issuer declined the payment (" + code + ")" : "The payment could not be processed (" + code + ")";
            return ok("checkout_failed_reason_response", reason);
        }, "getresponsecodebyprovider");

        // E62: an e-mail queued.
        s.on(r -> {
            if (r.str("To") == null) return error("InvalidRequest", "To is required");
            synchronized (mails) { mails.add(r.body.getAsJsonObject()); }
            return ok("isSent", true);
        }, "sendemail");

        // E50: seat maps: none of the data's flights sells seats in advance.
        s.on(r -> new JsonArray(), "seatavailability", "seatavailabilityapi");

        // E90: flexible-stay offer: none in the data.
        s.on(r -> ok("isFlexAvailable", false), "roomerflex");

        // E81: one deal by its hub address, with the hotels it applies to when it is a hotel deal.
        s.on(r -> {
            String hub = r.str("Text", "dealsHubURL");
            for (JsonElement e : StartCalls.deals(d, r)) {
                JsonObject deal = e.getAsJsonObject();
                if (!deal.get("dealsHubURL").getAsString().equalsIgnoreCase(hub)) continue;
                JsonArray hotels = new JsonArray();
                if (deal.get("dealFor").getAsString().equals("Hotels")) for (JsonElement h : d.hotels) hotels.add(HotelCalls.summary(h.getAsJsonObject()));
                return ok("deal", deal, "hotels", hotels);
            }
            return error("NotFound", "No deal " + hub);
        }, "getallflightdealsdetails", "flightdealsdetails");

        // E70: a booking's fare held for 72 hours against a fee of 5% of it, to be paid later.
        s.on(r -> {
            JsonObject b = FlightCalls.booking(d, r);
            if (b == null || !b.has("result")) return error("NotFound", "No flight booking " + FlightCalls.bookingId(r));
            JsonObject price = b.getAsJsonObject("result").getAsJsonObject("totalPriceInfo");
            JsonObject cur = d.currency(price.get("totCurrency").getAsString(), r.domain);
            Calendar until = Calendar.getInstance();
            until.add(Calendar.HOUR_OF_DAY, 72);
            b.addProperty("priceLocked", true);
            b.addProperty("priceLockFee", FlightCalls.round(price.get("totalAmountwithMarkUp").getAsDouble() * 0.05, cur));
            b.addProperty("priceLockedUntil", Data.format(until, Data.ISO));
            return FlightCalls.view(d, b);
        }, "pricelock", "getpricelockapicall");

        // E125: coupon images: one object whose slots image1..image4 (as SignInFragment reads them) hold the
        // banners of the language's deals that carry a coupon, taken in turn when there are fewer than four.
        s.on(r -> {
            JsonArray banners = new JsonArray();
            for (JsonElement e : StartCalls.deals(d, r)) {
                JsonObject o = e.getAsJsonObject();
                if (!o.get("couponCode").getAsString().isEmpty()) banners.add(o);
            }
            JsonObject out = obj("id", 1, "langType", r.str("lang", "langType", "Language"));
            for (int i = 0; i < 4 && banners.size() > 0; i++) {
                out.add("image" + (i + 1), banners.get(i % banners.size()).getAsJsonObject().get("promoBanner"));
                out.addProperty("displayOrder" + (i + 1), i + 1);
            }
            return out;
        }, "couponsimages", "getcouponimages");
    }

    static JsonArray load(File dir, String name) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8)).getAsJsonArray();
    }
}
