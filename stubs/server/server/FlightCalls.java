// Stand-in for the app's server: flight calls (airport autosearch, search over the timetable in
// routes.json, fare quote, fees, coupons, PNR, payment status, ticketing, booking and baggage info).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Calendar;
import java.util.Locale;

import static server.AppServer.error;
import static server.AppServer.obj;
import static server.AppServer.ok;

class FlightCalls {

    static void register(AppServer s) {
        Data d = s.data;

        // Airports matching the typed text (code, city, airport or country, English or Arabic).
        s.on(r -> airports(d, term(r), false), "getflightsairports", "flightsairports", "airportsearch");
        // The same, and the flight search form's GET airports?lang=&search= (FlightSearch): PascalCase fields.
        s.on(r -> airports(d, term(r), true), "searchairports", "getsearchairports", "autosearchairports", "airports");

        // Search.
        s.on(r -> search(d, r), "search", "flightssearch", "flightssearchapicalling", "searchflights", "flightsearch", "getsupplierflights", "supplierflights", "searchresult");

        // Fare quote: the chosen fare priced again, with the seats still open.
        s.on(r -> {
            JsonObject res = result(d, r, r.str("FareSourceCode", "fareSourceCode", "Key", "ResultKey"));
            if (res == null) return error("FareNotAvailable", "The selected fare is no longer available");
            // The quote under the names the fare-quote bean reads (PaymentInfoUtils.parseResultJson).
            JsonObject q = res.deepCopy();
            JsonObject price = res.getAsJsonObject("totalPriceInfo");
            q.add("totalPriceInfoVM", price);
            q.add("baggageInfo", res.get("baggareInfo"));
            JsonArray all = new JsonArray();
            all.addAll(res.getAsJsonArray("outBoundFlightDetails"));
            all.addAll(res.getAsJsonArray("inBoundFlightDetails"));
            q.add("flightDetails", all);
            JsonObject seg = res.getAsJsonArray("outBoundFlightDetails").get(0).getAsJsonObject();
            int ad = price.get("adultNo").getAsInt(), ch = price.get("childNo").getAsInt(), in = price.get("infantNo").getAsInt();
            q.add("totalPaxInfo", obj("adults", ad, "children", ch, "infant", in, "totalPax", ad + ch + in, "totalSeats", ad + ch,
                    "class", seg.get("class"), "tripType", res.getAsJsonArray("inBoundFlightDetails").size() > 0 ? "RoundTrip" : "OneWay", "refundable", res.get("refundable")));
            q.add("additionFares", new JsonArray());
            q.addProperty("tokenId", r.str("TokenId"));
            q.addProperty("isPriceChanged", false);
            q.add("uniqueKey", res.get("fareSourceCode"));
            q.addProperty("apiStatus", "true");
            q.add("ispassport", res.get("isPassport"));
            q.add("tripType", q.getAsJsonObject("totalPaxInfo").get("tripType"));
            q.addProperty("fareType", "Refundable".equals(res.get("refundable").getAsString()) ? "Refundable" : "NonRefundable");
            // add-ons the stand-in does not sell: WhatsApp updates, cancel-for-any-reason
            q.addProperty("iswupOn", false);
            q.addProperty("displayFSAmount", 0);
            q.addProperty("iscfar", false);
            q.addProperty("iscfarApplicable", false);
            q.addProperty("cfarAmount", 0);
            // the extra baggage the airline of each leg sells (airlines.json), under the key the quote bean reads it by
            q.add("extraServiceMystiFly", extraBaggage(d, res, d.currency(price.get("totCurrency").getAsString(), r.domain)));
            // the seats of each leg (read by the seat screen), no nearby-airport offer, and no PNR yet
            q.add("seatMaps", seatMaps(d, res.get("fareSourceCode").getAsString(), d.currency(res.getAsJsonObject("totalPriceInfo").get("totCurrency").getAsString(), r.domain)));
            q.addProperty("pnrId", 0);
            q.addProperty("isNearByAirport", false);
            for (String t : new String[]{"nbaOneWayText", "nbaRoundtripText", "nbaOneWayTextAr", "nbaRoundtripTextAr"}) q.addProperty(t, "");
            return q;
        }, "farequote", "farequotesflightspecific", "farequotesflightspecificapicalling", "farequoteflightspecific");

        // Cancellation and change fees of a fare (refundable fares: 25% / 10% of the fare).
        s.on(r -> {
            JsonObject res = result(d, r, r.str("FareSourceCode", "fareSourceCode", "Key"));
            JsonObject cur = d.currency(r.str("Currency"), r.domain);
            // The review sends only the fare's TotalAmount (FeeType 1): the admin fee is then 2% of it.
            String sent = r.str("TotalAmount");
            double total = res == null ? (sent == null ? 0 : Double.parseDouble(sent)) : res.getAsJsonObject("totalPriceInfo").get("totalAmountwithMarkUp").getAsDouble();
            boolean refundable = res != null && "Refundable".equals(res.get("refundable").getAsString());
            double fee = res == null ? round(total * 0.02, cur) : refundable ? round(total * 0.25, cur) : total;
            // "fee" is the key AdminCancellationFee reads.
            return obj("fee", fee, "CancellationAmount", fee, "CancellationCurrency", cur.get("currency"),
                    "ItenaryChangeAmount", round(total * 0.10, cur), "ItenaryChangeCurrency", cur.get("currency"));
        }, "getcancellationfee", "cancellationfee", "getitenaryfee");

        // A coupon checked against its rules.
        s.on(r -> coupon(d, r), "checkcoupon", "checkcouponapicalling", "applycoupon", "hotelapplycouponcode");

        // The coupons that apply to the product in the domain.
        s.on(r -> {
            String product = r.str("Product", "ProductType", "Type");
            product = product != null && product.toLowerCase(Locale.ENGLISH).startsWith("h") ? "hotel" : "flight";
            JsonObject cur = d.currency(r.str("Currency", "UserCurrency", "CurrencyCode"), r.domain);
            JsonArray out = new JsonArray();
            for (JsonElement e : d.coupons) {
                JsonObject c = e.getAsJsonObject();
                if (!c.get("product").getAsString().equals(product)) continue;
                if (c.has("domains") && !c.getAsJsonArray("domains").contains(new com.google.gson.JsonPrimitive(r.domain))) continue;
                boolean percent = "percent".equals(c.get("type").getAsString());
                // The fields CouponsBean reads: amount is the money off in the currency, which the offers list shows as
                // "flat ... off"; for a percent coupon that is its share of the fare the request carries (none without one).
                double fare = requestAmount(r);
                double amount = !percent ? d.price(c.get("valueUsd").getAsDouble(), cur)
                        : fare > 0 && couponRefusal(d, c.get("code").getAsString(), product, fare, cur, r.domain, 0) == null ? couponDiscount(d, c, fare, cur) : 0;
                String offer = percent ? c.get("value").getAsInt() + "% off" : amount + " " + cur.get("currency").getAsString() + " off";
                out.add(obj("id", out.size() + 1, "couponId", out.size() + 1, "couponName", c.get("code"), "couponCode", c.get("code"), "promoCode", c.get("code"),
                        "domain", r.domain, "currencyCode", cur.get("currency"), "amount", amount, "couponType", percent ? "Percentage" : "Amount",
                        "couponStatus", true, "offerText", offer, "offerText_Ar", offer,
                        "maxDiscount", c.has("maxUsd") ? d.price(c.get("maxUsd").getAsDouble(), cur) : null));
            }
            return out;
        }, "availablecouponlist", "getavailablecouponlist", "loginavailablecouponlist", "getloginavailablecouponlist", "couponlist");

        // PNR creation: a booking waiting for payment.
        s.on(r -> {
            JsonObject res = result(d, r, r.str("FareSourceCode", "fareSourceCode", "Key", "ResultKey"));
            if (res == null) return error("FareNotAvailable", "The selected fare is no longer available");
            String id = d.nextId("F");
            JsonObject b = obj("bookingId", id, "id", id, "type", "flight", "bookingType", "Flight", "pnr", pnr(id),
                    "status", "PaymentPending", "booking_status", "PaymentPending", "domain", r.domain,
                    "email", r.str("Email", "UserEmail", "ContactEmail", "LoginUserEmail"), "bookingDate", Data.format(Calendar.getInstance(), Data.ISO),
                    "result", res, "request", r.body);
            synchronized (d.bookings) { d.bookings.put(id, b); }
            // what it costs: the fare less the coupon sent with it, when that coupon applies to the fare
            double total = res.getAsJsonObject("totalPriceInfo").get("totalAmountwithMarkUp").getAsDouble();
            JsonObject cur = d.currency(res.getAsJsonObject("totalPriceInfo").get("totCurrency").getAsString(), r.domain);
            String code = find(r.body, "CouponCode");
            double disc = code == null || couponRefusal(d, code, "flight", total, cur, r.domain, 0) != null ? 0 : couponDiscount(d, d.find(d.coupons, "code", code), total, cur);
            b.addProperty("couponCode", disc > 0 ? code : null);
            // and the extra baggage chosen (ExtraService: traveller -> extraServiceId(s) of the quote) at the quote's prices
            JsonElement chosen = r.field("ExtraService");
            JsonArray offers = extraBaggage(d, res, cur);
            double bags = 0;
            if (chosen != null && chosen.isJsonObject())
                for (java.util.Map.Entry<String, JsonElement> e : chosen.getAsJsonObject().entrySet())
                    for (String sid : e.getValue().getAsString().split(",")) {
                        JsonObject o = d.find(offers, "extraServiceId", sid.trim());
                        if (o != null) bags += o.get("amount").getAsDouble();
                    }
            b.add("extraServices", chosen);
            b.addProperty("baggageAmount", round(bags, cur));
            b.addProperty("finalAmount", round(total - disc + bags, cur));
            b.addProperty("phone", r.str("PhoneNumber", "MobileNumber") == null ? "" : r.str("PhoneNumber", "MobileNumber"));
            // the fare may be locked for 72 hours against a fee of 5% of it, when it departs after that
            Calendar until = Calendar.getInstance();
            until.add(Calendar.HOUR_OF_DAY, 72);
            String ftl = Data.format(until, Data.ISO);
            boolean lockable = ftl.compareTo(res.getAsJsonArray("outBoundFlightDetails").get(0).getAsJsonObject().get("deptDateTime").getAsString()) < 0;
            b.addProperty("priceLockFee", round(total * 0.05, cur));
            return ok("bookingId", id, "BookingId", id, "pnrId", Integer.parseInt(id.substring(1)), "Key", res.get("fareSourceCode"), "SupplierId", res.get("supplierId"), "pnr", b.get("pnr"), "PNR", b.get("pnr"), "status", b.get("status"),
                    "totalAmount", res.getAsJsonObject("totalPriceInfo").get("totalAmountwithMarkUp"), "currency", res.getAsJsonObject("totalPriceInfo").get("totCurrency"),
                    // what the review and payment steps read: the amount due and the PNR as the payment request names it
                    "finalAmount", b.get("finalAmount"), "encPnr", id.substring(1),
                    // created, with the coupon's discount, passport still to give; no add-ons, from the app
                    "pnrStatus", "Success", "couponDiscount", disc, "isPassport", res.get("isPassport").getAsBoolean() && find(r.body, "PassportNo") == null, "clientCode", "MOBAPP", "fsAmount", 0,
                    // the price lock offered: its fee and until when the locked fare waits (here and at the departure city)
                    "isPriceLock", lockable, "priceLockAmount", b.get("priceLockFee"), "domainFTL", ftl, "fromCityFTL", ftl);
        }, "pnrcreate", "pnrcreation", "pnrcreationapicalling", "createpnr", "pnrcreatelcc");

        // Seats chosen on the seat screen, saved on the PNR (SeatSelectDetails.PNRId) and added to what it costs.
        s.on(r -> {
            JsonElement sel = r.field("SeatSelectDetails");
            if (sel == null || !sel.isJsonObject()) return error("InvalidRequest", "SeatSelectDetails is required");
            JsonObject seats = sel.getAsJsonObject();
            String id = seats.has("PNRId") && !seats.get("PNRId").isJsonNull() ? seats.get("PNRId").getAsString() : null;
            JsonObject b;
            // the app names the PNR by its numeric pnrId
            synchronized (d.bookings) { b = id == null ? null : d.bookings.containsKey(id) ? d.bookings.get(id) : d.bookings.get("F" + id); }
            if (b == null) return error("NotFound", "No booking " + id);
            double amount = 0;
            // SeatPrice: the seats chosen on a leg (TotalSeatAmount is the whole fare with them)
            for (JsonElement e : seats.getAsJsonArray("SeatDetailsList"))
                if (e.getAsJsonObject().has("SeatPrice")) amount += e.getAsJsonObject().get("SeatPrice").getAsDouble();
            b.add("seats", seats.get("SeatDetailsList"));
            b.addProperty("seatAmount", amount);
            return ok("bookingId", id, "seatAmount", amount, "status", b.get("status"));
        }, "flightspnrseatsave", "pnrseatsave");

        // A booking by its id; asked by EmailId (after a payment), that customer's bookings of the kind asked
        // (FlightOrHotel), by kind and all in one list (bookingsList, the trips the confirmation screens keep).
        s.on(r -> {
            String mail = r.str("EmailId");
            if (bookingId(r) == null && mail != null) {
                String t = String.valueOf(r.str("FlightOrHotel")).toLowerCase(Locale.ENGLISH);
                JsonObject who = obj("email", mail);
                JsonArray flights = t.startsWith("h") ? new JsonArray() : AccountCalls.trips(d, who, "flight"), hotels = t.startsWith("f") ? new JsonArray() : AccountCalls.trips(d, who, "hotel");
                JsonArray all = flights.deepCopy();
                all.addAll(hotels);
                return ok("flight_MyBookings", flights, "hotel_MyBookings", hotels, "bookingsList", all);
            }
            JsonObject b = booking(d, r);
            return b == null ? error("NotFound", "No booking " + bookingId(r)) : b.has("room") ? HotelCalls.hotelView(d, b) : view(d, b);
        }, "getbookings", "getmybooking", "mybooking", "getbookingdetails", "getbookingdetailsapicalling", "bookingdetails");

        // Payment status of a booking (its PnrId, or the bank reference of its CCAvenue payment): unpaid unless a test has
        // approved that booking's payment. The payment dialog seals its ask with one key and opens the answer with another.
        s.on(r -> {
            JsonObject b = booking(d, r);
            String ref = r.str("reference_no");
            if (b == null && ref != null) synchronized (d.bookings) { for (JsonObject o : d.bookings.values()) if (o.has("bankRefNo") && o.get("bankRefNo").getAsString().equals(ref)) b = o; }
            String id = b == null ? bookingId(r) : b.get("bookingId").getAsString();
            boolean paid = id != null && d.paid(id);
            if (r.key != null && r.key.endsWith("YOUR_KEY_SUFFIX")) r.key = r.key.substring(0, 6) + "<CRYPTO_KEY_SUFFIX>";
            return ok("bookingId", id, "isPaid", paid, "Status", paid, "status", paid ? "Success" : "Failed", "paymentStatus", paid ? "Success" : "Failed");
        }, "paymentstatus", "checkpaymentstatus", "getpaymentstatus", "paymentstatuscheck", "payment");

        // Ticketing: only a paid booking is ticketed.
        s.on(r -> {
            JsonObject b = booking(d, r);
            if (b == null) return error("NotFound", "No booking " + bookingId(r));
            if (!d.paid(b.get("bookingId").getAsString())) return error("PaymentNotReceived", "The booking is not paid");
            b.addProperty("status", "Confirmed");
            b.addProperty("booking_status", "Confirmed");
            b.addProperty("ticketNumber", "065" + b.get("bookingId").getAsString().substring(1) + "0001");
            return ok("bookingId", b.get("bookingId"), "status", "Confirmed", "ticketNumber", b.get("ticketNumber"), "ticketingStatus", true);
        }, "ticketing", "ticket", "issueticket");

        // Baggage allowance of a booking's (or a route's) airline.
        s.on(r -> {
            JsonObject b = booking(d, r);
            String code = r.str("AirlineCode", "airV");
            if (b != null) code = b.getAsJsonObject("result").getAsJsonArray("outBoundFlightDetails").get(0).getAsJsonObject().get("airV").getAsString();
            JsonObject a = d.find(d.airlines, "airLineCode", code);
            // the trip screens ask by the airline as they show it (AirLine: its name or code)
            if (a == null && code == null) a = d.find(d.airlines, "airLineName", r.str("AirLine"));
            if (a == null && code == null) a = d.find(d.airlines, "airLineCode", code = r.str("AirLine"));
            if (a == null) return error("NotFound", "No airline " + code);
            code = a.get("airLineCode").getAsString();
            return ok("airlineCode", code, "airlineName", a.get("airLineName"), "cabinBaggage", a.get("cabinBaggage"), "checkinBaggage", a.get("checkinBaggage"),
                    "economyHandLuggage", a.get("cabinBaggage"), "urLtocheckinRealtime", "",
                    "adultBaggage", a.get("checkinBaggage"), "childBaggage", a.get("checkinBaggage"), "infantBaggage", "10 Kg");
        }, "flightbaggageinfo", "baggageinfo", "getbaggageinfo", "getbaggageinfoapicalling");
    }

    static String term(AppServer.Req r) {
        String t = r.str("search", "searchKey", "term", "q", "key", "text");
        if (t == null && !r.args.isEmpty()) t = r.args.get(r.args.size() - 1);
        return t == null ? "" : t.trim();
    }

    static JsonArray airports(Data d, String term, boolean pascal) {
        String t = term.toLowerCase(Locale.ENGLISH);
        JsonArray out = new JsonArray();
        int priority = 1;
        for (JsonElement e : d.airports) {
            JsonObject a = e.getAsJsonObject();
            boolean code = a.get("airportCode").getAsString().equalsIgnoreCase(t) || a.get("cityCode").getAsString().equalsIgnoreCase(t);
            boolean text = false;
            for (String f : new String[]{"airPortName_En", "airPortName_Ar", "cityName_En", "cityName_Ar", "countryName_En", "countryName_Ar"})
                text |= a.get(f).getAsString().toLowerCase(Locale.ENGLISH).contains(t);
            if (!(code || text)) continue;
            if (pascal) {
                out.add(obj("AirportCode", a.get("airportCode"), "AirPortName_En", a.get("airPortName_En"), "AirPortName_Arb", a.get("airPortName_Ar"),
                        "CityCode", a.get("cityCode"), "CityName_En", a.get("cityName_En"), "CityName_Arb", a.get("cityName_Ar"),
                        "CountryCode", a.get("countryCode"), "CountryName_En", a.get("countryName_En"), "CountryName_Arb", a.get("countryName_Ar"), "Category", "Airport",
                        "AirPortName", a.get("airPortName_En"), "CityName", a.get("cityName_En"), "CountryName", a.get("countryName_En")));
            } else {
                JsonObject o = a.deepCopy();
                o.remove("domain");
                o.remove("utcOffset");
                o.addProperty("category_En", "Airport");
                o.addProperty("category_Ar", "مطار");
                o.addProperty("displayPriority", code ? 0 : priority++);
                out.add(o);
            }
        }
        return out;
    }

    /** Travellers of a request: adults, children, infants. */
    static int[] pax(AppServer.Req r) {
        return new int[]{Math.max(1, r.num("Adults", r.num("AdultCount", 1))), r.num("Children", r.num("ChildCount", 0)), r.num("Infant", r.num("Infants", r.num("InfantCount", 0)))};
    }

    /** Legs asked for: [from, to, date] each; Segments array or From/To/DepartureDate(/ReturnDate). */
    static String[][] legs(AppServer.Req r) {
        JsonElement segs = r.field("Segments");
        if (segs != null && segs.isJsonArray() && segs.getAsJsonArray().size() > 0) {
            JsonArray a = segs.getAsJsonArray();
            AppServer.Req first = new AppServer.Req();
            first.body = a.get(0);
            String ret = first.str("ReturnDate");
            // A round trip comes as one segment with a ReturnDate, or as two segments.
            if (a.size() == 1 && ret != null && !ret.isEmpty())
                return new String[][]{{first.str("From"), first.str("To"), first.str("DepartureDate")}, {first.str("To"), first.str("From"), ret}};
            String[][] out = new String[Math.min(a.size(), 2)][];
            for (int i = 0; i < out.length; i++) {
                AppServer.Req leg = new AppServer.Req();
                leg.body = a.get(i);
                out[i] = new String[]{leg.str("From", "Origin"), leg.str("To", "Destination"), leg.str("DepartureDate", "Date")};
            }
            return out;
        }
        String from = r.str("From", "Origin"), to = r.str("To", "Destination"), ret = r.str("ReturnDate");
        String dep = r.str("DepartureDate");
        return ret == null || ret.isEmpty() ? new String[][]{{from, to, dep}} : new String[][]{{from, to, dep}, {to, from, ret}};
    }

    static JsonObject search(Data d, AppServer.Req r) {
        String[][] legs = legs(r);
        int[] pax = pax(r);
        JsonObject cur = d.currency(r.str("Currency"), r.domain);
        JsonArray results = new JsonArray();
        JsonArray out = new JsonArray(), back = new JsonArray();
        // each cabin of a flight is its own row of routes.json (cls: Y economy, C business, F first; economy when none is asked)
        String cabin = r.str("Class") == null || r.str("Class").isEmpty() ? "Y" : r.str("Class");
        for (int i = 0; i < d.routes.size(); i++) if (runs(d, i, legs[0]) && inCabin(d, i, cabin)) out.add(i);
        if (legs.length > 1) for (int i = 0; i < d.routes.size(); i++) if (runs(d, i, legs[1]) && inCabin(d, i, cabin)) back.add(i);
        for (JsonElement o : out) {
            if (legs.length == 1) add(results, build(d, key(o.getAsInt(), legs[0][2], -1, null, pax, cur), pax, cur));
            else for (JsonElement b : back) add(results, build(d, key(o.getAsInt(), legs[0][2], b.getAsInt(), legs[1][2], pax, cur), pax, cur));
        }
        JsonArray airlines = new JsonArray(), airports = new JsonArray();
        java.util.Set<String> seen = new java.util.HashSet<>();
        for (JsonElement e : results) {
            for (String dir : new String[]{"outBoundFlightDetails", "inBoundFlightDetails"})
                for (JsonElement seg : e.getAsJsonObject().getAsJsonArray(dir)) {
                    JsonObject sg = seg.getAsJsonObject();
                    if (seen.add("A" + sg.get("airV").getAsString())) airlines.add(d.find(d.airlines, "airLineCode", sg.get("airV").getAsString()));
                    for (String ap : new String[]{sg.get("startAirp").getAsString(), sg.get("endAirp").getAsString()})
                        if (seen.add("P" + ap)) airports.add(d.find(d.airports, "airportCode", ap));
                }
        }
        JsonObject res = ok("results", results, "airlines", airlines, "airports", airports, "allAirlines", airlines.deepCopy());
        res.addProperty("uniqueKey", d.nextId("S"));
        return res;
    }

    private static void add(JsonArray a, JsonObject o) { if (o != null) a.add(o); }

    private static boolean runs(Data d, int i, String[] leg) {
        JsonObject rt = d.routes.get(i).getAsJsonObject();
        Calendar day = Data.parseDate(leg[2]);
        if (day == null || day.before(Data.today()) || leg[0] == null || leg[1] == null) return false;
        if (!matches(d, rt.get("from").getAsString(), leg[0]) || !matches(d, rt.get("to").getAsString(), leg[1])) return false;
        int dow = (day.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1; // Monday 1 .. Sunday 7
        for (JsonElement e : rt.getAsJsonArray("days")) if (e.getAsInt() == dow) return true;
        return false;
    }

    private static boolean inCabin(Data d, int i, String cabin) {
        return d.routes.get(i).getAsJsonObject().get("cls").getAsString().equalsIgnoreCase(cabin);
    }

    private static boolean matches(Data d, String airport, String asked) {
        if (airport.equalsIgnoreCase(asked)) return true;
        JsonObject a = d.find(d.airports, "airportCode", airport);
        return a != null && a.get("cityCode").getAsString().equalsIgnoreCase(asked);
    }

    /** A fare's key: route index and date of each direction, and the travellers; everything later calls need to find it again. */
    static String key(int out, String outDate, int back, String backDate, int[] pax, JsonObject cur) {
        String od = Data.format(Data.parseDate(outDate), "yyyy-MM-dd");
        String bd = back < 0 ? "-" : Data.format(Data.parseDate(backDate), "yyyy-MM-dd");
        return "F_" + out + "_" + od + "_" + back + "_" + bd + "_" + pax[0] + "_" + pax[1] + "_" + pax[2] + "_" + cur.get("currency").getAsString();
    }

    /** The fare a key names, priced now; null when the route no longer runs or too few seats are left. */
    static JsonObject result(Data d, AppServer.Req r, String key) {
        if (key == null) return null;
        String[] k = key.split("_");
        if (k.length != 9 || !k[0].equals("F")) return null;
        try {
            int out = Integer.parseInt(k[1]), back = Integer.parseInt(k[3]);
            int[] pax = {Integer.parseInt(k[5]), Integer.parseInt(k[6]), Integer.parseInt(k[7])};
            JsonObject cur = d.currency(k[8], r.domain);
            if (!runs(d, out, new String[]{d.routes.get(out).getAsJsonObject().get("from").getAsString(), d.routes.get(out).getAsJsonObject().get("to").getAsString(), k[2]})) return null;
            return build(d, key, pax, cur);
        } catch (RuntimeException e) {
            return null;
        }
    }

    static JsonObject build(Data d, String key, int[] pax, JsonObject cur) {
        String[] k = key.split("_");
        int out = Integer.parseInt(k[1]), back = Integer.parseInt(k[3]);
        int travellers = pax[0] + pax[1];
        int seats = seatsLeft(d, out, k[2]);
        if (back >= 0) seats = Math.min(seats, seatsLeft(d, back, k[4]));
        if (seats < travellers) return null;
        JsonObject outRt = d.routes.get(out).getAsJsonObject();
        JsonObject backRt = back < 0 ? null : d.routes.get(back).getAsJsonObject();
        double fare = outRt.get("fareUsd").getAsDouble() + (backRt == null ? 0 : backRt.get("fareUsd").getAsDouble());
        // Base fare 85%, taxes 15%; children pay 75% of the adult fare, infants 10%.
        double adultBase = d.price(fare * 0.85, cur), adultTax = d.price(fare * 0.15, cur);
        double childBase = d.price(fare * 0.75 * 0.85, cur), childTax = d.price(fare * 0.75 * 0.15, cur);
        double infantBase = d.price(fare * 0.10 * 0.85, cur), infantTax = d.price(fare * 0.10 * 0.15, cur);
        double totalBase = adultBase * pax[0] + childBase * pax[1] + infantBase * pax[2];
        double totalTax = adultTax * pax[0] + childTax * pax[1] + infantTax * pax[2];
        double total = round(totalBase + totalTax, cur);
        String c = cur.get("currency").getAsString();
        String fmt = "%." + cur.get("decimals").getAsInt() + "f";
        JsonObject price = obj("adultNo", pax[0], "childNo", pax[1], "infantNo", pax[2],
                "adultBasePrice", adultBase, "adultBasePriceWithMarkup", adultBase, "adultTaxes", adultTax, "adultTaxesWithMarkup", adultTax,
                "childBasePrice", childBase, "childBasePriceWithMarkup", childBase, "childTaxes", childTax, "childTaxesWithMarkup", childTax,
                "infantBasePrice", infantBase, "infantBasePriceWithMarkup", infantBase, "infantTaxes", infantTax, "infantTaxesWithMarkup", infantTax,
                // as the fare-details dialogs' bean spells them
                "adultBasePriceWithMarkUp", adultBase, "childBasePriceWithMarkUp", childBase, "infantBasePriceWithMarkUp", infantBase,
                "allAdultPriceWithMarkUp", round((adultBase + adultTax) * pax[0], cur), "allChildPriceWithMarkUp", round((childBase + childTax) * pax[1], cur),
                "allInfantPriceWithMarkUp", round((infantBase + infantTax) * pax[2], cur),
                "totalBaseFare", round(totalBase, cur), "totalTaxes", round(totalTax, cur), "taxesAndFees", round(totalTax, cur),
                "totalAmountwithMarkUp", total, "totalApiFare", total, "totalApiBookingValue", total,
                "disPlayTotalAmountwithMarkUp", String.format(Locale.ENGLISH, fmt, total), "totCurrency", c, "effectiveCurrency", c,
                "conversionFactor", cur.get("perUsd"), "baseDecPos", cur.get("decimals"), "customDecPos", cur.get("decimals"),
                // no sale on the stand-in: no discount code, no struck-off price, no coupon off
                "discountCode", "", "strikeOff", "N", "strikeOffAmount", 0, "disPlayStrikeOffAmount", "0", "srpCouponDisc", 0);
        JsonObject airline = d.find(d.airlines, "airLineCode", outRt.get("airline").getAsString());
        JsonObject res = obj("fareSourceCode", key, "sortkingKey", key, "sessionId", key, "supplierId", "1",
                // as the app compares it (FlightSummaryDialog: R.string.refundable; the review: any other value is non-refundable)
                "refundable", outRt.get("refundable").getAsBoolean() && (backRt == null || backRt.get("refundable").getAsBoolean()) ? "Refundable" : "Non-Refundable",
                "minseatsLeft", seats, "totalPriceInfo", price, "isPassport", !sameCountry(d, outRt),
                "baggareInfo", obj("adultBaggage", airline.get("checkinBaggage"), "childBaggage", airline.get("checkinBaggage"), "infantBaggage", "10 Kg"));
        JsonArray ob = new JsonArray();
        ob.add(segment(d, outRt, k[2], "O", seats));
        res.add("outBoundFlightDetails", ob);
        JsonArray ib = new JsonArray();
        if (backRt != null) ib.add(segment(d, backRt, k[4], "I", seats));
        res.add("inBoundFlightDetails", ib);
        // each segment carries its fare's price too (the pairing screen sorts legs by it)
        for (JsonElement sg : ob) sg.getAsJsonObject().add("totalPriceInfo", price);
        for (JsonElement sg : ib) sg.getAsJsonObject().add("totalPriceInfo", price);
        res.add("feeTypes", new JsonArray());
        // the airline's fees (refundable: 25% to cancel, else the whole fare; 10% to change)
        res.addProperty("cancellationAmount", "Refundable".equals(res.get("refundable").getAsString()) ? round(total * 0.25, cur) : total);
        res.addProperty("itenaryChangeAmount", round(total * 0.10, cur));
        // price and total flying minutes the results list groups and sorts by
        int minutes = outRt.get("minutes").getAsInt() + (backRt == null ? 0 : backRt.get("minutes").getAsInt());
        JsonObject last = (backRt == null ? ob : ib).get(0).getAsJsonObject();
        res.addProperty("srpPrice", total);
        res.addProperty("total", total);
        res.addProperty("duration", minutes);
        res.addProperty("totalDuration", minutes);
        res.addProperty("totaltimeInMinutes", minutes);
        res.addProperty("jrnyTm", String.valueOf(minutes));
        res.add("cabin", outRt.get("cls"));
        res.add("departureTime", ob.get(0).getAsJsonObject().get("startTime"));
        res.add("arrivalTime", last.get("endTime"));
        return res;
    }

    private static boolean sameCountry(Data d, JsonObject rt) {
        return d.find(d.airports, "airportCode", rt.get("from").getAsString()).get("countryCode").getAsString()
                .equals(d.find(d.airports, "airportCode", rt.get("to").getAsString()).get("countryCode").getAsString());
    }

    static JsonObject segment(Data d, JsonObject rt, String date, String dir, int seats) {
        JsonObject from = d.find(d.airports, "airportCode", rt.get("from").getAsString());
        JsonObject to = d.find(d.airports, "airportCode", rt.get("to").getAsString());
        JsonObject al = d.find(d.airlines, "airLineCode", rt.get("airline").getAsString());
        Calendar dep = Data.parseDate(date);
        String[] hm = rt.get("dep").getAsString().split(":");
        dep.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hm[0]));
        dep.set(Calendar.MINUTE, Integer.parseInt(hm[1]));
        int minutes = rt.get("minutes").getAsInt();
        Calendar arr = (Calendar) dep.clone();
        // Local arrival time: flying time plus the time-zone difference.
        arr.add(Calendar.MINUTE, minutes + 60 * (to.get("utcOffset").getAsInt() - from.get("utcOffset").getAsInt()));
        int dayChg = arr.get(Calendar.DAY_OF_YEAR) - dep.get(Calendar.DAY_OF_YEAR);
        // Journey and flight time in whole minutes, as the app reads them (jrnyTm.toInt() / 60).
        String jrny = String.valueOf(minutes);
        return obj("tripType", dir, "airV", rt.get("airline"), "mAirV", rt.get("airline"), "airlineName", al.get("airLineName"), "airlineName_Arb", al.get("airlineName_Arb"),
                "operatedAirlineName", al.get("airLineName"), "operatedAirlineNameArb", al.get("airlineName_Arb"),
                "fltNum", rt.get("fltNum"), "opFltNum", rt.get("fltNum"), "class", rt.get("cls"), "bic", rt.get("cls"), "noOfSeats", String.valueOf(seats),
                "startAirp", from.get("airportCode"), "startCity", from.get("cityName_En"), "startCity_Arb", from.get("cityName_Ar"),
                "startAirpFullName", from.get("airPortName_En"), "startAirpFullName_Ar", from.get("airPortName_Ar"), "depCtrCode", from.get("countryCode"),
                "endAirp", to.get("airportCode"), "endCity", to.get("cityName_En"), "endCity_Arb", to.get("cityName_Ar"),
                "endAirpFullName", to.get("airPortName_En"), "endAirpFullName_Ar", to.get("airPortName_Ar"), "arrCtrCode", to.get("countryCode"),
                "startDt", Data.format(dep, "yyyyMMdd"), "startTm", Data.format(dep, "HHmm"), "startTime", Data.format(dep, "HH:mm"),
                "endDt", Data.format(arr, "yyyyMMdd"), "endTm", Data.format(arr, "HHmm"), "endTime", Data.format(arr, "HH:mm"),
                "departureDate", Data.format(dep, "yyyy-MM-dd"), "arrivalDate", Data.format(arr, "yyyy-MM-dd"),
                "deptDateTime", Data.format(dep, Data.ISO), "arrDateTime", Data.format(arr, Data.ISO),
                "jrnyTm", jrny, "fltTm", jrny, "dayChg", String.valueOf(dayChg), "transitVisa", false, "availJrnyNum", "O".equals(dir) ? "1" : "2", "adtbg", al.get("checkinBaggage"), "chdbg", al.get("checkinBaggage"), "infbg", "10 Kg");
    }

    /** Seats of one flight on one day, less those held by bookings. */
    static int seatsLeft(Data d, int route, String date) {
        int left = d.routes.get(route).getAsJsonObject().get("seats").getAsInt();
        synchronized (d.bookings) {
            for (JsonObject b : d.bookings.values()) {
                if (!b.has("result") || "Cancelled".equals(b.get("status").getAsString())) continue;
                String[] k = b.getAsJsonObject("result").get("fareSourceCode").getAsString().split("_");
                if ((k[1].equals(String.valueOf(route)) && k[2].equals(date)) || (k[3].equals(String.valueOf(route)) && k[4].equals(date)))
                    left -= Integer.parseInt(k[5]) + Integer.parseInt(k[6]);
            }
        }
        return left;
    }

    /** The cheapest one-way adult economy fare of a route on a day (0 when none flies). */
    static double cheapestUsd(Data d, String from, String to, Calendar day) {
        double best = 0;
        String date = Data.format(day, "yyyy-MM-dd");
        for (int i = 0; i < d.routes.size(); i++) {
            if (!runs(d, i, new String[]{from, to, date}) || !inCabin(d, i, "Y")) continue;
            double f = d.routes.get(i).getAsJsonObject().get("fareUsd").getAsDouble();
            if (best == 0 || f < best) best = f;
        }
        return best;
    }

    static JsonObject coupon(Data d, AppServer.Req r) {
        String code = r.str("CouponCode", "Coupon", "PromoCode", "couponCode", "Code");
        JsonObject cur = d.currency(r.str("Currency", "UserCurrency", "CurrencyCode"), r.domain);
        double amount = requestAmount(r);
        // the product it is for (Product: hotel; the flight review sends none)
        String product = r.str("Product") != null && r.str("Product").toLowerCase(Locale.ENGLISH).startsWith("h") ? "hotel" : "flight";
        String refused = couponRefusal(d, code, product, amount, cur, r.domain, r.num("Nights", r.num("NoOfNights", 0)));
        if (refused != null) {
            // with the fields the flight review reads a refusal by
            JsonObject e = error("InvalidCoupon", refused);
            e.addProperty("couponStatus", false);
            e.addProperty("emailValidationStatus", true);
            e.addProperty("couponFailMessage_En", refused);
            e.addProperty("couponFailMessage_Ar", refused);
            e.addProperty("couponValidMessage", refused);
            return e;
        }
        JsonObject c = d.find(d.coupons, "code", code);
        double disc = couponDiscount(d, c, amount, cur);
        return ok("couponCode", c.get("code"), "isValid", true, "discountAmount", disc, "DiscountAmount", disc, "couponDiscount", disc,
                "currency", cur.get("currency"), "amountAfterDiscount", round(amount - disc, cur),
                "couponStatus", true, "emailValidationStatus", true, "isBankOffer", false, "amount", disc, "currencyCode", cur.get("currency"),
                "couponType", "percent".equals(c.get("type").getAsString()) ? "Percentage" : "Amount", "id", java.util.stream.IntStream.range(0, d.coupons.size()).filter(i -> d.coupons.get(i) == c).findFirst().orElse(-1) + 1,
                "promoCode", c.get("code"), "messageBox", disc + " " + cur.get("currency").getAsString() + " off", "messageBoxAr", disc + " " + cur.get("currency").getAsString());
    }

    /** The amount a coupon request is for: its total, or the fare's price info that the flight review sends instead. */
    static double requestAmount(AppServer.Req r) {
        String amountText = r.str("TotalAmount", "Amount", "TotalFare", "BookingAmount");
        JsonElement info = r.field("TotalPriceInfo");
        if (amountText == null && info != null && info.isJsonObject() && info.getAsJsonObject().has("totalAmountwithMarkUp"))
            amountText = info.getAsJsonObject().get("totalAmountwithMarkUp").getAsString();
        return amountText == null ? 0 : Double.parseDouble(amountText);
    }

    /** Why a coupon does not apply to an amount of a product (flight, hotel), or null when it does. */
    static String couponRefusal(Data d, String code, String product, double amount, JsonObject cur, String domain, int nights) {
        JsonObject c = d.find(d.coupons, "code", code);
        if (c == null) return "The coupon code is not valid";
        if (!c.get("product").getAsString().equals(product)) return "The coupon is not valid for " + (product.equals("hotel") ? "hotels" : "flights");
        if (c.has("domains")) {
            boolean ok = false;
            for (JsonElement e : c.getAsJsonArray("domains")) ok |= e.getAsString().equalsIgnoreCase(domain);
            if (!ok) return "The coupon is not valid in this country";
        }
        if (c.has("minUsd") && d.toUsd(amount, cur) < c.get("minUsd").getAsDouble())
            return "The coupon needs a booking of at least " + d.price(c.get("minUsd").getAsDouble(), cur) + " " + cur.get("currency").getAsString();
        if (c.has("minNights") && nights < c.get("minNights").getAsInt())
            return "The coupon needs a stay of at least " + c.get("minNights").getAsInt() + " nights";
        return null;
    }

    static double couponDiscount(Data d, JsonObject c, double amount, JsonObject cur) {
        double usd = d.toUsd(amount, cur);
        double discUsd = "percent".equals(c.get("type").getAsString()) ? usd * c.get("value").getAsDouble() / 100 : c.get("valueUsd").getAsDouble();
        if (c.has("maxUsd")) discUsd = Math.min(discUsd, c.get("maxUsd").getAsDouble());
        return d.price(discUsd, cur);
    }

    /**
     * The cabin of each leg of a fare: rows of six seats (A-C, aisle, D-F) enough for the flight's seats, those past
     * them or chosen on another booking of that flight and day not available. Prices in USD: extra leg room in row 1
     * 8, window 5, aisle 4, middle 3. No column is typed Aisle (C and D have no seatType): the seat map widens its grid
     * by one cell per two Aisle columns but puts a spacer before each, so marked aisles would push seats off their letters.
     */
    static JsonArray seatMaps(Data d, String key, JsonObject cur) {
        String[] k = key.split("_");
        JsonArray maps = new JsonArray();
        String c = cur.get("currency").getAsString();
        String[] cols = {"A", "B", "C", "D", "E", "F"}, types = {"Window", "Middle", null, null, "Middle", "Window"};
        double[] usd = {5, 3, 4, 4, 3, 5};
        for (int leg = 0; leg < 2; leg++) {
            int route = Integer.parseInt(k[1 + 2 * leg]);
            if (route < 0) continue;
            String date = k[2 + 2 * leg];
            JsonObject rt = d.routes.get(route).getAsJsonObject();
            java.util.Set<String> taken = takenSeats(d, route, date);
            int capacity = rt.get("seats").getAsInt();
            JsonArray rows = new JsonArray();
            for (int row = 1; (row - 1) * 6 < capacity; row++) {
                JsonArray columns = new JsonArray(), details = new JsonArray();
                for (int i = 0; i < 6; i++) {
                    columns.add(obj("columnNumber", cols[i], "seatType", types[i]));
                    double p = d.price(row == 1 ? 8 : usd[i], cur);
                    boolean open = (row - 1) * 6 + i < capacity && !taken.contains(row + cols[i]);
                    details.add(obj("rowNumber", String.valueOf(row), "seatNumber", cols[i], "price", p, "effectivePrice", p, "effectiveCurrency", c,
                            "markUp", 0, "markUpId", 0, "isSeatAvailable", open, "isLegSpaceSeat", row == 1));
                }
                rows.add(obj("rowNumber", String.valueOf(row), "isExitRow", false, "isFacility", false, "seatColumn", columns, "seatMapDetails", details));
            }
            maps.add(obj("flightDetails", obj("startAirp", rt.get("from"), "endAirp", rt.get("to"), "airV", rt.get("airline"), "fltNum", rt.get("fltNum")),
                    "resSeatMap", rows, "lowPrice", d.price(3, cur), "mediumPrice", d.price(4, cur), "highPrice", d.price(5, cur), "xlPrice", d.price(8, cur)));
        }
        return maps;
    }

    /**
     * The extra baggage sold with a fare, per traveller: for each leg, the offers (kg, USD) of its airline in airlines.json,
     * in the shape of the fare quote's extraServiceMystiFly (id airline-leg-kg, per_pax_outbound / per_pax_inbound).
     */
    static JsonArray extraBaggage(Data d, JsonObject res, JsonObject cur) {
        JsonArray out = new JsonArray();
        String[] dirs = {"outBoundFlightDetails", "inBoundFlightDetails"};
        for (int leg = 0; leg < 2; leg++) {
            JsonArray segs = res.getAsJsonArray(dirs[leg]);
            if (segs.size() == 0) continue;
            String code = segs.get(0).getAsJsonObject().get("airV").getAsString();
            JsonObject a = d.find(d.airlines, "airLineCode", code);
            if (a == null || !a.has("extraBaggage")) continue;
            for (JsonElement e : a.getAsJsonArray("extraBaggage")) {
                int kg = e.getAsJsonObject().get("kg").getAsInt();
                out.add(obj("extraServiceId", code + "-" + (leg == 0 ? "O" : "I") + "-" + kg, "behavior", leg == 0 ? "per_pax_outbound" : "per_pax_inbound",
                        "type", "Baggage", "amount", d.price(e.getAsJsonObject().get("usd").getAsDouble(), cur), "currencyCode", cur.get("currency"),
                        "description", "Extra checked baggage", "fullDescription", kg + " KG - Extra checked baggage", "kgs", kg + " kg", "bagType", "Kg",
                        "bagValue", kg + " Kg", "bagValueArb", kg + " كغ", "quantity", 0, "IsMandatory", false));
            }
        }
        return out;
    }

    /** Seats ("1A") saved on bookings of one flight on one day. */
    static java.util.Set<String> takenSeats(Data d, int route, String date) {
        java.util.Set<String> taken = new java.util.HashSet<>();
        synchronized (d.bookings) {
            for (JsonObject b : d.bookings.values()) {
                if (!b.has("result") || !b.has("seats") || "Cancelled".equals(b.get("status").getAsString())) continue;
                String[] k = b.getAsJsonObject("result").get("fareSourceCode").getAsString().split("_");
                for (JsonElement e : b.getAsJsonArray("seats")) {
                    JsonObject seg = e.getAsJsonObject();
                    int leg = seg.has("SegNo") ? seg.get("SegNo").getAsInt() : 0;
                    if (!k[1 + 2 * leg].equals(String.valueOf(route)) || !k[2 + 2 * leg].equals(date) || !seg.has("SeatSelection")) continue;
                    for (String seat : seg.get("SeatSelection").getAsString().split(",")) if (!seat.trim().isEmpty()) taken.add(seat.trim());
                }
            }
        }
        return taken;
    }

    /** The first non-empty text value of a field of that name anywhere in a body. */
    static String find(JsonElement e, String name) {
        if (e == null) return null;
        if (e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) { String v = find(x, name); if (v != null) return v; }
        if (!e.isJsonObject()) return null;
        for (java.util.Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
            if (f.getKey().equalsIgnoreCase(name) && f.getValue().isJsonPrimitive() && !f.getValue().getAsString().isEmpty()) return f.getValue().getAsString();
            String v = find(f.getValue(), name);
            if (v != null) return v;
        }
        return null;
    }

    static double round(double v, JsonObject cur) {
        return java.math.BigDecimal.valueOf(v).setScale(cur.get("decimals").getAsInt(), java.math.RoundingMode.HALF_UP).doubleValue();
    }

    static String pnr(String id) {
        String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ";
        int n = Math.abs(id.hashCode());
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < 6; i++) { b.append(letters.charAt(n % letters.length())); n = n / letters.length() + 7 * i; }
        return b.toString();
    }

    static String bookingId(AppServer.Req r) {
        String id = r.str("RecLoc", "BookingId", "bookingId", "Id", "TripId", "PnrId", "BookingID", "id", "ReferenceNumber");
        if (id == null && r.body != null && r.body.isJsonPrimitive()) id = r.body.getAsString();
        if (id == null && !r.args.isEmpty()) id = r.args.get(r.args.size() - 1);
        return id;
    }

    /** The booking a request names, by id or PNR; with EmailOrPhone, only when it is that customer's. */
    static JsonObject booking(Data d, AppServer.Req r) {
        String id = bookingId(r);
        if (id == null) return null;
        JsonObject b;
        synchronized (d.bookings) {
            b = d.bookings.get(id);
            if (b == null)
                for (JsonObject o : d.bookings.values()) if (o.has("pnr") && o.get("pnr").getAsString().equalsIgnoreCase(id)) b = o;
            // the bare number of the id, as the trip entries give it
            for (String k : new String[]{"F", "H", "C"}) if (b == null) b = d.bookings.get(k + id);
        }
        String who = r.str("EmailOrPhone");
        if (b != null && who != null && (b.get("email").isJsonNull() || !b.get("email").getAsString().equalsIgnoreCase(who))) return null;
        return b;
    }

    /** A booking as the app reads it: the record, its paid state and its trip fields. */
    static JsonObject view(Data d, JsonObject b) {
        JsonObject v = ok();
        for (java.util.Map.Entry<String, JsonElement> e : b.entrySet()) v.add(e.getKey(), e.getValue());
        v.addProperty("isPaid", d.paid(b.get("bookingId").getAsString()));
        JsonObject trip = AccountCalls.trip(d, b);
        v.add("trip", trip);
        JsonObject info = trip.deepCopy();
        if (b.has("result")) info.add("result", b.get("result"));
        // a flight booking also in the shape of the app's booking record (read with Gson as FlightInfo)
        if (b.has("result")) PaymentCalls.flightInfo(d, b, info);
        v.add(b.has("result") ? "flightInfo" : b.has("chaletId") ? "chaletInfo" : "hotelInfo", info);
        return v;
    }
}
