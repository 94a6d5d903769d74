// Stand-in for the app's server: payment-side calls (payment ways of a domain, mada BIN ranges,
// offers, card tokens and payment requests, CCAvenue order keys and checkout form, saved transactions, e-mails,
// price lock). No payment is ever taken: the calls that would take money answer declined, and a booking is paid only when a test approves it
// (Data.approvePayment).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;

import static server.AppServer.error;
import static server.AppServer.obj;
import static server.AppServer.ok;

public class PaymentCalls {
    public static final List<JsonObject> transactions = new ArrayList<>();
    static final List<JsonObject> mails = new ArrayList<>();
    static final Map<String, KeyPair> ccavenueKeys = new HashMap<>();
    /** Card tokens the card-token service issued: token to the card's first six and last four digits (a wallet's: the amount and currency it was issued for). */
    static final Map<String, String[]> cardTokens = new HashMap<>();
    /** The key the card-token services open cards with; its public half is each gateway's access code (the app's page encrypts with it). */
    static final KeyPair cardKey = rsa();

    static void register(AppServer s, File dataDir) throws IOException {
        Data d = s.data;
        JsonArray gateways = load(dataDir, "paymentgateways.json");
        JsonArray madaBins = load(dataDir, "madabins.json");
        // cards users chose to save when paying, in the shape the payment screen lists them (GetCustomerSaveCard)
        List<JsonObject> savedCards = new ArrayList<>();
        java.security.PrivateKey tokenExKey = tokenExKey(new String(Files.readAllBytes(new File(dataDir, "tokenex.json").toPath()), StandardCharsets.UTF_8));

        // Payment ways of the domain for the currency, with their charges.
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
                o.remove("banks");
                // an instalment way's card series: its banks' BINs
                if (g.has("banks")) {
                    List<String> bins = new ArrayList<>();
                    for (JsonElement x : g.getAsJsonArray("banks")) for (JsonElement bin : x.getAsJsonObject().getAsJsonArray("bins")) bins.add(bin.getAsString());
                    o.addProperty("binSeries", String.join(",", bins));
                }
                JsonArray only = new JsonArray();
                only.add(cur);
                o.add("currency", only);
                o.addProperty("isActive", true);
                o.addProperty("enabled", true);
                // whether a part of a stay may be paid through it (a pay-later rate then offers the choice): as the data says
                if (!o.has("isForPartialAmount")) o.addProperty("isForPartialAmount", false);
                JsonArray charges = new JsonArray();
                charges.add(obj("currency", cur, "chargeType", "Percent", "chargeValue", g.get("chargePercent"), "paymentGateWayId", g.get("id")));
                o.add("transactionCharges", charges);
                // where the app takes the payment: the card SDK's public key and merchant, the charge page of the gateway stand-in
                // (its "chargePage", e.g. the own payment page, else the card charge page) and the gateway's own page (its "page",
                // e.g. the Visa Checkout wallet, else the charge page)
                String pg = "http://" + r.headers.get("host") + "/" + r.domain + "/pg/", local = r.domain.toLowerCase(java.util.Locale.ENGLISH) + "_" + g.get("id").getAsString();
                JsonArray credentials = new JsonArray();
                credentials.add(obj("id", g.get("id").getAsString(), "currency", cur, "accessCode", Base64.getEncoder().encodeToString(cardKey.getPublic().getEncoded()), "merchantIdentifier", "m_" + local, "phrase", "ph_" + local,
                        "mobileUrl", pg + (g.has("chargePage") ? g.get("chargePage").getAsString() : "paymentgatewaypage"), "mobileUrlHotel", pg + "paymentgatewaypage",
                        "apiRequestUrl", pg + (g.has("page") ? g.get("page").getAsString() : "paymentgatewaypage"), "apiRequestUrl3D", pg + "paymentgatewaypage"));
                o.remove("page");
                o.remove("chargePage");
                o.add("paymentGatewayCredentials", credentials);
                // the currencies the gateway charges in (CCAvenue converts any other first)
                o.add("paymentGateWayCurrencies", g.get("currency"));
                out.add(o);
            }
            return out;
        }, "getpaymentgatewaysettings", "paymentgatewaysettings", "getpaymentgatewaysetting");

        // The Visa Checkout page (its credential's apiRequestUrl), opened with the amount to pay (FinalAmount, UserCurrency): the
        // wallet's card chosen, the page sends the browser to the app's return address with a card token (screen) issued for
        // that amount, which the app then has charged on the charge page.
        s.onText(r -> {
            if (r.str("FinalAmount") == null || r.str("UserCurrency") == null) throw new AppServer.Failure(400, "FinalAmount and UserCurrency are required");
            String token = "vc_" + java.util.UUID.randomUUID().toString().replace("-", "");
            synchronized (cardTokens) { cardTokens.put(token, new String[]{r.str("FinalAmount"), r.str("UserCurrency")}); }
            return new JsonPrimitive("http://app.com/?screen=" + token);
        }, "visacheckoutpage");

        // mada card BIN ranges, the bare list the review reads.
        s.on(r -> madaBins, "madabinseries", "getmadabinseries");

        // Whether the own payment page (the RehlatPG way) serves the domain.
        s.on(r -> {
            boolean own = false;
            for (JsonElement e : gateways)
                for (JsonElement x : e.getAsJsonObject().getAsJsonArray("domains"))
                    own |= x.getAsString().equalsIgnoreCase(r.domain) && e.getAsJsonObject().get("cardType").getAsString().equals("RehlatPG");
            return ok("isRehlatPG", own, "isAvailable", own);
        }, "checkrehlatpg");

        // The card-scheme offer: none runs in the data.
        s.on(r -> ok("isVisaCheckoutOfferUsed", false, "isVisaCheckoutCampaignFlight", false, "visaCheckoutDiscountPer", 0,
                "visaCheckoutMessage", "", "visaCheckoutMessage_Arb", ""), "visacheckoutoffer", "visacheckout");

        // Instalment plans: those of the banks of the domain's instalment way, each month count with its interest (percent
        // of the amount), the bank's processing fee as a percent. The plan of the bank whose cards start with the BIN sent.
        s.on(r -> {
            JsonArray plans = new JsonArray();
            String bin = r.route.equalsIgnoreCase("getinstallment") ? String.valueOf(r.str("BIN")) : null;
            for (JsonElement e : gateways) {
                JsonObject g = e.getAsJsonObject();
                if (!g.has("banks") || !g.get("domains").toString().contains("\"" + r.domain + "\"")) continue;
                for (JsonElement x : g.getAsJsonArray("banks")) {
                    JsonObject bank = x.getAsJsonObject();
                    JsonArray rates = new JsonArray();
                    for (Map.Entry<String, JsonElement> m : bank.getAsJsonObject("months").entrySet()) rates.add(obj("month", m.getKey(), "percent", m.getValue()));
                    String months = String.join(", ", bank.getAsJsonObject("months").keySet());
                    JsonObject plan = obj("id", plans.size() + 1, "bankId", bank.get("bankId"), "bankName", bank.get("bankName_En"), "bankName_En", bank.get("bankName_En"), "bankName_Ar", bank.get("bankName_Ar"),
                            "processingFee", bank.get("processingFee"), "feeType", "p", "processingFeeUC", 0.0, "processingFeeApplicable", bank.get("processingFee").getAsInt() > 0,
                            "transactionChargesApplicable", false, "clientCode", "MOBAPP", "isActive", true, "isExits", true, "cardType", "Credit", "bin", String.join(",", AppServer.GSON.fromJson(bank.get("bins"), String[].class)),
                            "rateOfIntst3", bank.getAsJsonObject("months").get("3"), "rateOfIntst6", bank.getAsJsonObject("months").get("6"), "rateOfIntst9", bank.getAsJsonObject("months").get("9"),
                            "rateOfIntst12", bank.getAsJsonObject("months").get("12"), "rateOfIntst", rates, "bankImageEn", "",
                            "text1", "<b>" + bank.get("bankName_En").getAsString() + "</b> credit cards", "text2", "Monthly instalments over " + months + " months",
                            "text1_Ar", "بطاقات <b>" + bank.get("bankName_Ar").getAsString() + "</b> الائتمانية", "text2_Ar", "أقساط شهرية على " + months + " شهرًا");
                    if (bin == null || bank.get("bins").toString().contains("\"" + bin + "\"")) plans.add(plan);
                }
            }
            return bin == null ? plans : plans.size() == 0 ? error("NotEligible", "This card has no instalment plan") : plans.get(0);
        }, "getinstallment", "allpayinstallmentsdetails", "getallpayinstallmentsdetails");
        // The cards the user (LoginEmail) chose to save when paying.
        s.on(r -> {
            JsonArray cards = new JsonArray();
            synchronized (savedCards) { for (JsonObject c : savedCards) if (c.get("loginEmail").getAsString().equalsIgnoreCase(String.valueOf(r.str("LoginEmail")))) cards.add(c); }
            return cards;
        }, "getcustomersavecard", "customersavecard");

        // A Tap card token: the card the app's page encrypted with the gateway's access code (card.crypted_data, as the
        // page's script answers it: a JSON string) opened, checked (number, expiry) and kept under a token; the charge page
        // takes the payment. The other card tokens: declined.
        s.on(r -> {
            JsonElement sealed = r.field("card") == null ? null : r.field("card").getAsJsonObject().get("crypted_data");
            if (sealed == null) throw new AppServer.Failure(400, "card.crypted_data is required");
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, cardKey.getPrivate());
            JsonObject card = JsonParser.parseString(new String(rsa.doFinal(Base64.getDecoder().decode(
                    JsonParser.parseString(sealed.getAsString()).getAsString())), StandardCharsets.UTF_8)).getAsJsonObject();
            String number = card.get("number").getAsString();
            Calendar expiry = Calendar.getInstance();
            expiry.set(2000 + card.get("exp_year").getAsInt() % 100, card.get("exp_month").getAsInt(), 1);
            if (!cardNumber(number) || expiry.before(Calendar.getInstance())) throw new AppServer.Failure(400, "The card is not valid");
            return obj("id", "tok_" + java.util.UUID.randomUUID().toString().replace("-", ""), "object", "token", "card", obj("last_four", number.substring(number.length() - 4)));
        }, "taptoken", "tapcreatetoken");

        // A card token of the token service: the card number the app's page encrypted with the service's public key
        // (the app's tokenx_public_key; EcryptedData, Base64) opened with its private half, checked and kept under a token,
        // answered as the token callback reads it (success, token). The payment itself is taken by the way's charge page.
        s.on(r -> {
            if (r.str("EcryptedData") == null) throw new AppServer.Failure(400, "EcryptedData is required");
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, tokenExKey);
            String number = new String(rsa.doFinal(Base64.getDecoder().decode(r.str("EcryptedData"))), StandardCharsets.UTF_8);
            if (!cardNumber(number)) throw new AppServer.Failure(400, "The card is not valid");
            String token = "tx_" + java.util.UUID.randomUUID().toString().replace("-", "");
            synchronized (cardTokens) { cardTokens.put(token, new String[]{number.substring(0, 6), number.substring(number.length() - 4)}); }
            return ok("success", true, "token", token, "firstSix", number.substring(0, 6), "lastFour", number.substring(number.length() - 4));
        }, "tokenexencryptedval");

        // The own payment page (the RehlatPG way's charge page): the booking (BookingId) charged on a card token the token
        // service issued for the card named (Bin, Last4); Status Success only when a test has approved the booking, Failed
        // otherwise. The app reads the answer as it comes, so it goes back unsealed.
        s.on(r -> {
            r.key = null;
            JsonObject b = FlightCalls.booking(d, r);
            String[] card;
            synchronized (cardTokens) { card = cardTokens.get(r.str("TokenEx")); }
            synchronized (transactions) { transactions.add(obj("id", d.nextId("T"), "at", Data.format(Calendar.getInstance(), Data.ISO), "request", r.body)); }
            boolean paid = b != null && card != null && card[0].equals(r.str("Bin")) && card[1].equals(r.str("Last4")) && d.paid(b.get("bookingId").getAsString());
            return ok("Status", paid ? "Success" : "Failed", "pnrId", FlightCalls.bookingId(r));
        }, "rehlatpg");

        // A booking paid wholly with Karam points (100 to the US dollar), taken from the booking's user in the
        // domain: declined unless a test has approved the booking's payment, or when the points fall short.
        s.on(r -> {
            String hotelId = r.str("HotelBookingId");
            JsonObject b = hotelId != null ? d.bookings.get("H" + hotelId) : FlightCalls.booking(d, r);
            if (b == null) return error("NotFound", "No booking " + (hotelId != null ? hotelId : FlightCalls.bookingId(r)));
            String id = b.get("bookingId").getAsString();
            boolean flight = b.has("result");
            JsonObject u = d.user(b.get("email").isJsonNull() ? r.str("LoginEmail", "Email") : b.get("email").getAsString());
            double amount = flight ? b.get("finalAmount").getAsDouble() : b.get("h_TotalAmount").getAsDouble();
            JsonObject cur = d.currency(flight ? b.getAsJsonObject("result").getAsJsonObject("totalPriceInfo").get("totCurrency").getAsString() : b.get("userCurrency").getAsString(), r.domain);
            int cost = (int) Math.ceil(d.toUsd(amount, cur) * 100 - 1e-6), have = u == null ? 0 : AccountCalls.points(u, r.domain);
            boolean paid = d.paid(id) && have >= cost;
            if (paid) {
                u.getAsJsonObject("points").addProperty(r.domain, have - cost);
                JsonArray hist = u.has("history") ? u.getAsJsonArray("history") : new JsonArray();
                hist.add(obj("date", Data.format(Calendar.getInstance(), Data.ISO), "points", -cost, "domain", r.domain,
                        "description", "Paid booking " + id.substring(1), "bookingId", id.substring(1)));
                u.add("history", hist);
                synchronized (transactions) { transactions.add(obj("id", d.nextId("T"), "at", Data.format(Calendar.getInstance(), Data.ISO), "request", r.body, "points", cost)); }
            }
            // the flight payment reads a flag and the PNR to go on with, the hotel one a status and its booking
            return flight ? ok("paymentStatus", paid, "pnrId", id.substring(1), "points", cost, "remainingPoints", paid ? have - cost : have)
                    : ok("paymentStatus", paid ? "Success" : "Failed", "hotelBookingId", id.substring(1), "points", cost, "remainingPoints", paid ? have - cost : have);
        }, "ewallettransaction", "hotelewalletpayment", "applywalletpoints");

        // A session token for the fort SDK on this device (the SDK, in turn, declines what it is asked to charge).
        s.on(r -> ok("sdk_token", java.util.UUID.nameUUIDFromBytes((r.str("device_id", "DeviceId") + d.nextId("S")).getBytes(StandardCharsets.UTF_8)).toString().replace("-", ""),
                "device_id", r.str("device_id", "DeviceId"), "status", "22", "response_message", "Success"), "fortmobile");

        // A payment attempt recorded for the booking it names (a CCAvenue record names it in Txt1, its own
        // Id being "0"); the booking is paid only when a test has approved it.
        s.on(r -> {
            JsonObject t = obj("id", d.nextId("T"), "at", Data.format(Calendar.getInstance(), Data.ISO), "request", r.body);
            synchronized (transactions) { transactions.add(t); }
            AppServer.Req named = new AppServer.Req();
            named.body = obj("BookingId", r.str("Txt1") != null ? r.str("Txt1") : FlightCalls.bookingId(r));
            JsonObject b = FlightCalls.booking(d, named);
            String id = b == null ? FlightCalls.bookingId(named) : b.get("bookingId").getAsString().substring(1);
            // an add-payment record names the saved transaction it reports (PaymentId): the booking keeps what that
            // transaction's gateway reported charging, when its order succeeded
            String paymentId = r.str("PaymentId");
            if (b != null && paymentId != null)
                synchronized (transactions) {
                    for (JsonObject saved : transactions) {
                        JsonElement q = saved.get("request");
                        if (saved.get("id").getAsString().equals(paymentId) && q.isJsonObject() && q.getAsJsonObject().has("EffectiveFare")
                                && "Success".equalsIgnoreCase(q.getAsJsonObject().has("OrderStatus") ? q.getAsJsonObject().get("OrderStatus").getAsString() : ""))
                            b.addProperty("reportedPaid", q.getAsJsonObject().get("EffectiveFare").getAsDouble());
                    }
                }
            // the saved record as the app reads it back (Paymentutils.parseAddPaymentDetails: txt1 = the booking, id = the payment)
            return ok("transactionId", t.get("id"), "id", t.get("id"), "txt1", r.str("Txt1"), "bookingId", id, "isPaid", b != null && d.paid(b.get("bookingId").getAsString()));
        }, "saveforttransaction", "saveccavenuetransaction", "addpaymentdetails", "savemobileapppgstatus", "updatehotelpaymentinfo");

        // The charge page of a gateway (its credential's mobileUrl), opened with the app's encrypted payment request
        // (?key=, the booking as encyptedpnr): declined unless a test has approved the booking. The answer is where the page
        // sends the browser: paymentresponse/success, or paymentresponse/fail with the card failure code.
        s.onText(r -> {
            String key = r.query.get("key");
            Object[] opened = key == null ? null : d.decrypt(key.replace(' ', '+'));
            String back = "http://" + r.headers.get("host") + "/" + r.domain + "/paymentresponse/";
            if (opened == null) return new JsonPrimitive(back + "fail");
            JsonObject request = (JsonObject) opened[1];
            // a hotel booking's payment (hotelBookingId, type hotel): back to the hotel pages, "Fail" with the code when declined;
            // for a pay-later rate the guest chose to pay later the card is only verified (the booking is held, charged by its deadline)
            if (request.has("hotelBookingId")) {
                String id = request.get("hotelBookingId").getAsString();
                JsonObject b = d.bookings.get("H" + id);
                boolean verifyOnly = b != null && b.has("room") && b.getAsJsonObject("room").get("is_paylater").getAsBoolean() && !"PayLater".equals(b.get("status").getAsString())
                        && b.has("payment_option") && b.get("payment_option").getAsInt() != 0;
                synchronized (transactions) { transactions.add(obj("id", d.nextId("T"), "at", Data.format(Calendar.getInstance(), Data.ISO), "request", request)); }
                return new JsonPrimitive(d.paid("H" + id) || verifyOnly ? "http://" + r.headers.get("host") + "/hotels/paymentsuccess?id=" + id : back + "Fail?code=20051&id=" + id);
            }
            String pnrId = request.has("encyptedpnr") ? request.get("encyptedpnr").getAsString() : "";
            synchronized (transactions) { transactions.add(obj("id", d.nextId("T"), "at", Data.format(Calendar.getInstance(), Data.ISO), "request", request)); }
            // a card named by the token service's token (tokenex) or the wallet's (a Visa Checkout cardtoken) is charged only on a token it issued
            boolean token;
            synchronized (cardTokens) { token = (!request.has("tokenex") || cardTokens.containsKey(request.get("tokenex").getAsString()))
                    && (!"visacheckout".equals(request.has("pgname") ? request.get("pgname").getAsString() : null) || cardTokens.containsKey(request.get("cardtoken").getAsString())); }
            boolean paid = token && d.paid("F" + pnrId);
            // a card paid with, that the user chose to save, is kept for the user's next payments (charged here by its savedcardid)
            if (paid && request.has("issavecardopted") && request.get("issavecardopted").getAsBoolean() && request.has("Bin") && request.has("loginemail")) {
                String bin = request.get("Bin").getAsString();
                synchronized (savedCards) { savedCards.add(obj("id", savedCards.size() + 1, "loginEmail", request.get("loginemail"), "cardName", bin.startsWith("4") ? "Visa" : bin.startsWith("5") ? "MasterCard" : "Card",
                        "bin", bin, "last4digit", request.get("Last4"), "cardType", request.has("cardtype") && !request.get("cardtype").getAsString().isEmpty() ? request.get("cardtype") : "checkout",
                        "isTokeEx", request.has("tokenex"), "tokenExNumber", request.has("tokenex"), "tokenId", request.get("tokenex"), "url", "http://" + r.headers.get("host") + "/" + r.domain + "/pg/paymentgatewaypage", "pgType", request.get("pgname"))); }
            }
            return new JsonPrimitive(back + (paid ? "success?pnrid=" + pnrId : "fail?code=20051&pnrid=" + pnrId));
        }, "paymentgatewaypage");

        // The RSA key of a CCAvenue order: a key pair made for the order; its public half (Base64 X.509) as plain text,
        // or an ERROR line when the access code or the order is missing.
        s.onText(r -> {
            String order = r.str("order_id");
            if (r.str("access_code") == null || order == null) return new JsonPrimitive("ERROR: access_code and order_id are required");
            return new JsonPrimitive(Base64.getEncoder().encodeToString(ccavenueKey(order).getPublic().getEncoded()));
        }, "getrsakey");

        // The CCAvenue checkout form: the card block (enc_val) opened with the order's private key, or a Samsung Pay
        // wallet's card data (paymentData, card_name) for the booking's amount; the payment is declined unless a test has
        // approved the booking (merchant_param2 = the PNR id). The answer is where the gateway sends the browser: the form's
        // redirect_url carrying the result as EncKey, as the app's redirect page shows it.
        s.onText(r -> {
            String order = r.str("order_id");
            KeyPair key;
            synchronized (ccavenueKeys) { key = ccavenueKeys.get(order); }
            boolean wallet = r.str("enc_val") == null && r.str("paymentData") != null;
            JsonObject b = d.bookings.get("F" + r.str("merchant_param2"));
            if (key == null || (r.str("enc_val") == null && (!wallet || b == null))) return new JsonPrimitive(r.str("redirect_url") + "?EncKey=" + URLEncoder.encode(
                    obj("order_id", order, "order_status", "Invalid", "status_message", "No card details for this order", "failure_message", "Invalid request",
                            "tracking_id", "", "bank_ref_no", "", "merchant_param2", r.str("merchant_param2"), "status_code", "10002").toString(), "UTF-8"));
            java.util.Map<String, String> card = new HashMap<>();
            if (wallet) {
                card.put("currency", b.getAsJsonObject("result").getAsJsonObject("totalPriceInfo").get("totCurrency").getAsString());
                card.put("amount", b.get("finalAmount").getAsString());
            } else {
                Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                rsa.init(Cipher.DECRYPT_MODE, key.getPrivate());
                card = AppServer.form(new String(rsa.doFinal(Base64.getDecoder().decode(r.str("enc_val"))), StandardCharsets.UTF_8));
            }
            boolean paid = b != null && d.paid(b.get("bookingId").getAsString());
            String number = card.getOrDefault("card_number", "");
            // the bank's reference of a paid order, by which the app then asks for the booking's payment status
            String ref = paid ? d.nextId("R") : "";
            if (paid) b.addProperty("bankRefNo", ref);
            JsonObject answer = obj("order_id", order, "order_status", paid ? "Success" : "Failure", "status_message", paid ? "Approved" : "Declined",
                    "failure_message", paid ? "" : "Card declined", "tracking_id", paid ? d.nextId("T") : "", "bank_ref_no", ref,
                    "currency", card.get("currency"), "amount", card.get("amount"), "payment_mode", wallet ? "Samsung Pay" : "Credit Card",
                    "card_name", wallet ? r.str("card_name") : number.startsWith("4") ? "Visa" : number.startsWith("5") ? "MasterCard" : "Card", "status_code", paid ? "0" : "05");
            for (int i = 1; i <= 5; i++) answer.addProperty("merchant_param" + i, r.str("merchant_param" + i));
            return new JsonPrimitive(r.str("redirect_url") + "?EncKey=" + URLEncoder.encode(answer.toString(), "UTF-8"));
        }, "inittrans");

        // The reason for a card failure code.
        s.on(r -> {
            String code = r.str("ResponseCode", "response_code", "code");
            String reason = code == null ? "The payment was declined" : code.startsWith("2") ? "The card issuer declined the payment (" + code + ")" : "The payment could not be processed (" + code + ")";
            return ok("errorMessageEn", reason);
        }, "getresponsecodebyprovider");

        // An e-mail queued.
        s.on(r -> {
            if (r.str("To") == null) return error("InvalidRequest", "To is required");
            synchronized (mails) { mails.add(r.body.getAsJsonObject()); }
            return ok("isSent", true);
        }, "sendemail");

        // Seat maps of the fare a PNR answer names (its Key).
        s.on(r -> {
            JsonObject res = FlightCalls.result(d, r, r.str("Key", "FareSourceCode"));
            return res == null ? new JsonArray() : FlightCalls.seatMaps(d, res.get("fareSourceCode").getAsString(), d.currency(res.getAsJsonObject("totalPriceInfo").get("totCurrency").getAsString(), r.domain));
        }, "seatavailability", "seatavailabilityapi");

        // Flexible-stay offer: none in the data.
        s.on(r -> ok("isFlexAvailable", false), "roomerflex");

        // One deal by its hub address, with the hotels it applies to when it is a hotel deal.
        s.on(r -> {
            String hub = r.str("Text", "dealsHubURL");
            for (JsonElement e : StartCalls.deals(d, r)) {
                JsonObject deal = e.getAsJsonObject();
                if (!deal.get("dealsHubURL").getAsString().equalsIgnoreCase(hub)) continue;
                JsonArray hotels = new JsonArray();
                if (deal.get("dealFor").getAsString().equals("Hotel")) for (JsonElement h : d.hotels) hotels.add(HotelCalls.summary(h.getAsJsonObject()));
                return ok("deal", deal, "hotels", hotels);
            }
            return error("NotFound", "No deal " + hub);
        }, "getallflightdealsdetails", "flightdealsdetails");

        // A booking's fare held for 72 hours against the fee its PNR offered (5% of it), the rest to be paid later. The lock
        // is taken once its fee is paid (a test's approval of the booking's payment, which the fee uses up); asked again (My
        // Trips), the lock taken is read back.
        s.on(r -> {
            JsonObject b = FlightCalls.booking(d, r);
            if (b == null || !b.has("result")) return error("NotFound", "No flight booking " + FlightCalls.bookingId(r));
            String id = b.get("bookingId").getAsString();
            if (!b.has("priceLocked")) {
                if (!d.paid(id)) throw new AppServer.Failure(402, "The price lock fee is not paid");
                d.payments.remove(id);
                Calendar until = Calendar.getInstance();
                until.add(Calendar.HOUR_OF_DAY, 72);
                b.addProperty("priceLocked", true);
                b.addProperty("priceLockedUntil", Data.format(until, Data.ISO));
            }
            // The app reads the answer as its booking record (Call<FlightInfo>).
            return flightInfo(d, b, ok());
        }, "pricelock", "getpricelockapicall");

        // The price-lock payment page (a locked booking's priceLockPaymentLink): the rest of the locked fare paid, when a test
        // has approved the booking's payment, and the booking ticketed; declined otherwise, or once the lock has run out.
        s.onText(r -> {
            AppServer.Req named = new AppServer.Req();
            named.body = obj("BookingId", r.str("id"));
            JsonObject b = FlightCalls.booking(d, named);
            if (b == null || !b.has("priceLocked")) return new JsonPrimitive("No locked fare " + r.str("id"));
            String id = b.get("bookingId").getAsString();
            if ("Confirmed".equals(b.get("status").getAsString())) return new JsonPrimitive("Booking " + id.substring(1) + " is paid; ticket " + b.get("ticketNumber").getAsString());
            if (Data.format(Calendar.getInstance(), Data.ISO).compareTo(b.get("priceLockedUntil").getAsString()) > 0)
                return new JsonPrimitive("The price lock of booking " + id.substring(1) + " ran out on " + b.get("priceLockedUntil").getAsString());
            double rest = b.get("finalAmount").getAsDouble() - b.get("priceLockFee").getAsDouble();
            String due = FlightCalls.round(rest, d.currency(b.getAsJsonObject("result").getAsJsonObject("totalPriceInfo").get("totCurrency").getAsString(), r.domain))
                    + " " + b.getAsJsonObject("result").getAsJsonObject("totalPriceInfo").get("totCurrency").getAsString();
            synchronized (transactions) { transactions.add(obj("id", d.nextId("T"), "at", Data.format(Calendar.getInstance(), Data.ISO), "request", obj("bookingId", id, "amount", rest))); }
            if (!d.paid(id)) return new JsonPrimitive("The payment of " + due + " for booking " + id.substring(1) + " was declined");
            b.addProperty("status", "Confirmed");
            b.addProperty("booking_status", "Confirmed");
            b.addProperty("ticketNumber", "065" + id.substring(1) + "0001");
            return new JsonPrimitive("Paid " + due + " for booking " + id.substring(1) + "; ticket " + b.get("ticketNumber").getAsString());
        }, "pricelockpayment");

        // PNR info and final ticket info: the booking as its record (FlightInfo's fields at the top), with what the
        // payment step reads of it (isLcc: the data's flights are ticketed directly).
        s.on(r -> {
            JsonObject b = FlightCalls.booking(d, r);
            if (b == null || !b.has("result")) return error("NotFound", "No flight booking " + FlightCalls.bookingId(r));
            JsonObject v = flightInfo(d, b, FlightCalls.view(d, b));
            v.addProperty("isLcc", false);
            v.addProperty("sessionId", v.get("fareSourceCode").getAsString());
            return v;
        }, "getpnrinfobyid", "pnrinfo", "finalticketinfo");

        // Coupon images: one object whose slots image1..image4 (as SignInFragment reads them) hold the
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

    /**
     * A flight booking in the shape of the app's booking record (mytrips FlightInfo, SegmentInfo, PaxInfo), added to
     * {@code into}: the numeric id, the status codes the screens switch on (TXNS ticketed, PRCL fare locked, PTKT paid and
     * waiting for its ticket, TXNF unpaid), the lock's deadline, the legs and the travellers of the PNR request. A leg's
     * availJrnyNum is 1 going out and 2 coming back, its currentStatus and bookingStatus say whether it is ticketed and
     * its baseCurr is the conversion factor, as the final-ticket parser reads them.
     */
    static JsonObject flightInfo(Data d, JsonObject b, JsonObject into) {
        JsonObject res = b.getAsJsonObject("result");
        JsonObject price = res.getAsJsonObject("totalPriceInfo");
        String id = b.get("bookingId").getAsString();
        String st = b.get("status").getAsString();
        String code = "Confirmed".equals(st) ? "TXNS" : "Cancelled".equals(st) ? "CANC" : d.paid(id) ? "PTKT" : b.has("priceLocked") ? "PRCL" : "TXNF";
        String created = b.get("bookingDate").getAsString();
        int num = Integer.parseInt(id.substring(1));
        double total = price.get("totalAmountwithMarkUp").getAsDouble();
        JsonArray segs = new JsonArray();
        for (String dir : new String[]{"outBoundFlightDetails", "inBoundFlightDetails"})
            for (JsonElement e : res.getAsJsonArray(dir)) {
                JsonObject g = e.getAsJsonObject();
                boolean first = segs.size() == 0;
                // layourtime null: the trip screens show a leg with one as a stop, and work out the stops between legs themselves
                segs.add(obj("pnr", b.get("pnr"), "pnrId", num, "airLinePNR", b.get("pnr"), "tripType", g.get("tripType"), "availJrnyNum", dir.startsWith("out") ? "1" : "2", "airV", g.get("airV"), "mAirV", g.get("mAirV"),
                        "fltNum", g.get("fltNum"), "airlineName", g.get("airlineName"), "operatedAirlineName", g.get("operatedAirlineName"), "operatedAirlineNameArb", g.get("operatedAirlineNameArb"),
                        "startAirp", g.get("startAirp"), "endAirp", g.get("endAirp"), "startCityName", g.get("startCity"), "endCityName", g.get("endCity"),
                        "startCityNameArb", g.get("startCity_Arb"), "endCityNameArb", g.get("endCity_Arb"), "departureAirportName", g.get("startAirpFullName"),
                        "arrivalAirportName", g.get("endAirpFullName"), "departureAirportNameArb", g.get("startAirpFullName_Ar"), "arrivalAirportNameArb", g.get("endAirpFullName_Ar"),
                        "class", g.get("class"), "cabinClass", g.get("class"), "startDate", g.get("deptDateTime"), "returnDate", g.get("arrDateTime"),
                        "departDateTime", g.get("deptDateTime"), "arrivalDateTime", g.get("arrDateTime"), "startTime", g.get("startTime"), "endTime", g.get("endTime"),
                        "journeyTime", g.get("jrnyTm"), "flightTime", g.get("fltTm"), "dayChg", g.get("dayChg"), "dayChange", g.get("dayChg"), "layourtime", null,
                        "baggage", g.get("adtbg"), "adultBaggage", g.get("adtbg"),
                        // allowances of the passenger types booked only (the trip screen adds them up)
                        "childBaggage", price.get("childNo").getAsInt() > 0 ? g.get("chdbg") : "", "infantBaggage", price.get("infantNo").getAsInt() > 0 ? g.get("infbg") : "",
                        "createdOn", created, "currentStatus", "Confirmed".equals(st), "bookingStatus", "Confirmed".equals(st), "status", code, "supplierId", res.get("supplierId"), "fareSourceCode", res.get("fareSourceCode"),
                        "baseCurr", price.get("conversionFactor"), "effectiveCurrency", price.get("totCurrency"),
                        "effectiveFare", first ? price.get("totalBaseFare") : 0, "effectiveTax", first ? price.get("totalTaxes") : 0,
                        "totalAmount", first ? total : 0, "totalAmountwithMarkUp", first ? total : 0, "disPlayTotalAmountwithMarkUp", price.get("disPlayTotalAmountwithMarkUp"),
                        "disPlayTotalAmount", first ? price.get("disPlayTotalAmountwithMarkUp") : "0"));
            }
        JsonArray pax = new JsonArray();
        travellers(b.get("request"), pax, num, b.get("pnr"), b.get("email").isJsonNull() ? "" : b.get("email").getAsString(), b.has("phone") ? b.get("phone").getAsString() : "");
        Calendar ftl = Calendar.getInstance();
        try {
            ftl.setTime(new java.text.SimpleDateFormat(Data.ISO, java.util.Locale.ENGLISH).parse(b.has("priceLockedUntil") ? b.get("priceLockedUntil").getAsString() : created));
        } catch (java.text.ParseException e) {
            throw new IllegalStateException(e);
        }
        if (!b.has("priceLockedUntil")) ftl.add(Calendar.HOUR_OF_DAY, 1);
        JsonObject first = res.getAsJsonArray("outBoundFlightDetails").get(0).getAsJsonObject();
        for (java.util.Map.Entry<String, JsonElement> e : obj("id", num, "pnr", b.get("pnr"), "currentStatus", code, "createdOn", created, "bookingDate", created, "updatedOn", created,
                "domainFTL", Data.format(ftl, Data.ISO), "domainFTLDisplay", Data.format(ftl, "EEE, dd MMM yyyy, hh:mm a"), "departDate", first.get("deptDateTime"),
                "fromCity", first.get("startCity"), "toCity", first.get("endCity"), "tripType", res.getAsJsonArray("inBoundFlightDetails").size() > 0 ? "RoundTrip" : "OneWay",
                "supplierId", res.get("supplierId"), "fareSourceCode", res.get("fareSourceCode"), "fareSourceType", "Public", "baseCurr", price.get("totCurrency"), "totCurrency", price.get("totCurrency"),
                "effectiveCurrency", price.get("totCurrency"), "conversionFactor", price.get("conversionFactor"), "baseFare", price.get("totalBaseFare"),
                "totalTax", price.get("totalTaxes"), "taxesAndFees", price.get("totalTaxes"), "totalFare", total, "totalAmount", total, "totalAmountwithMarkUp", total,
                "paymentStatus", d.paid(id), "isPriceLock", b.has("priceLocked"), "srpPriceLock", b.has("priceLocked"),
                "priceLockAmount", b.has("priceLockFee") ? b.get("priceLockFee") : 0, "priceLockCurrency", price.get("totCurrency"),
                "priceLockPaidStatus", b.has("priceLocked") ? "Success" : null, "encPnrId", String.valueOf(num),
                // where the rest of a locked fare is paid (the stand-in's price-lock payment page)
                "priceLockPaymentLink", b.has("priceLocked") ? "/web/en/pricelockpayment?id=" + num : null,
                // a ticketed booking's e-ticket page (on the stand-in's web pages, as the app's other pages), and what the card paid
                // (or, not approved, what the app reported paid)
                "ticketURL", "Confirmed".equals(st) ? "/web/en/eticket/" + num : "", "paidByCard", d.paid(id) ? total : b.has("reportedPaid") ? b.get("reportedPaid").getAsDouble() : 0,
                "segmentInfo", segs, "paxInfo", pax, "paymentDetails", new JsonArray(), "termsAndConditions", new JsonArray()).entrySet())
            into.add(e.getKey(), e.getValue());
        return into;
    }

    /** The travellers named in a PNR request (any object carrying a first name), as the booking record lists them, each with the booking's contact. */
    private static void travellers(JsonElement e, JsonArray out, int bookingId, JsonElement pnr, String email, String phone) {
        if (e == null || e.isJsonNull() || e.isJsonPrimitive()) return;
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) travellers(x, out, bookingId, pnr, email, phone);
            return;
        }
        JsonObject o = e.getAsJsonObject();
        String first = null, last = null, type = null, title = null;
        for (java.util.Map.Entry<String, JsonElement> m : o.entrySet()) {
            if (!m.getValue().isJsonPrimitive()) continue;
            String k = m.getKey().toLowerCase(java.util.Locale.ENGLISH);
            if (k.equals("firstname")) first = m.getValue().getAsString();
            else if (k.equals("lastname")) last = m.getValue().getAsString();
            else if (k.equals("paxtype") || k.equals("passengertype") || k.equals("type")) type = m.getValue().getAsString();
            else if (k.equals("title")) title = m.getValue().getAsString();
        }
        if (first != null) {
            out.add(obj("id", out.size() + 1, "bookingId", bookingId, "pnrId", bookingId, "pnr", pnr, "paxType", type == null ? "ADT" : type, "title", title,
                    "firstName", first, "lastName", last, "email", email, "phoneNumber", phone));
            return;
        }
        for (java.util.Map.Entry<String, JsonElement> m : o.entrySet()) travellers(m.getValue(), out, bookingId, pnr, email, phone);
    }

    /** A card number that can be a card's: 12 digits or more, with a right check digit (Luhn). */
    static boolean cardNumber(String number) {
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int digit = number.charAt(number.length() - 1 - i) - '0';
            if (digit < 0 || digit > 9) return false;
            sum += i % 2 == 0 ? digit : digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
        }
        return number.length() >= 12 && sum % 10 == 0;
    }

    /** The card-token service's private key, from its data file. */
    static java.security.PrivateKey tokenExKey(String json) {
        try {
            return java.security.KeyFactory.getInstance("RSA").generatePrivate(new java.security.spec.PKCS8EncodedKeySpec(
                    Base64.getDecoder().decode(JsonParser.parseString(json).getAsJsonObject().get("privateKey").getAsString())));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    static KeyPair rsa() {
        try {
            KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
            g.initialize(2048);
            return g.generateKeyPair();
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    static KeyPair ccavenueKey(String order) throws java.security.GeneralSecurityException {
        synchronized (ccavenueKeys) {
            KeyPair k = ccavenueKeys.get(order);
            if (k == null) {
                KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
                g.initialize(2048);
                ccavenueKeys.put(order, k = g.generateKeyPair());
            }
            return k;
        }
    }

    static JsonArray load(File dir, String name) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8)).getAsJsonArray();
    }
}
