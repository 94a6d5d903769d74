// Stand-in for the app's server: chalet calls (list, one chalet, its date packages and prices over
// the next four weeks, a booking request, booking details), from chalets.json.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;

import static server.AppServer.error;
import static server.AppServer.obj;
import static server.AppServer.ok;

/**
 * Serves chalet requests from chalets.json, with prices and availability recomputed on every
 * request from today's date, so the lists change day by day. packages is the core: it walks the 28
 * days after today, keeps those that fall on a price type's check-in weekday, converts the
 * chalet's US-dollar price into the request's currency, and marks a day taken when booked finds a
 * non-cancelled booking of that chalet overlapping its nights in the shared d.bookings map. chalet
 * and the list handlers build their cheapest-price summaries on top of packages, and drop any
 * chalet with no free package. The booking handler matches a package by price type and check-in
 * date, then checks that it is free, the guest count and the email. It stores the new booking in
 * d.bookings, so later calls to packages show those dates as taken.
 */
class ChaletCalls {
    /** Price types: id (the app's: 1 weekend, 2 week days, 3 one day, 4 one week), key in pricesUsd, English and Arabic name, check-in weekday (0 = every day), nights. */
    static final Object[][] TYPES = {
            {2, "weekDay", "Week days", "أيام الأسبوع", Calendar.SUNDAY, 3},
            {1, "weekEnd", "Weekend", "عطلة نهاية الأسبوع", Calendar.THURSDAY, 2},
            {4, "oneWeek", "One week", "أسبوع", Calendar.SUNDAY, 6},
            {3, "oneDay", "One day", "يوم واحد", 0, 1}};

    static void register(AppServer s, File dataDir) throws IOException {
        Data d = s.data;
        JsonArray chalets = PaymentCalls.load(dataDir, "chalets.json");

        // All chalets, each with its cheapest free package and the cheapest of each type, cheapest chalet first.
        s.on(r -> {
            java.util.List<JsonObject> list = new java.util.ArrayList<>();
            for (JsonElement e : chalets) {
                JsonObject c = chalet(d, r, e.getAsJsonObject());
                if (c != null) list.add(c);
            }
            list.sort(java.util.Comparator.comparingDouble(c -> c.getAsJsonObject("priceModel").get("price").getAsDouble()));
            JsonArray out = new JsonArray();
            for (JsonObject c : list) out.add(c);
            return out;
        }, "chaletsrp", "getchaletsrp", "chalets");

        // One chalet.
        s.on(r -> {
            JsonObject c = d.find(chalets, "id", r.str("LocationId", "ChaletId", "propertyId"));
            JsonArray out = new JsonArray();
            if (c != null) out.add(chalet(d, r, c));
            return out;
        }, "chaletsearch", "chaletprofile", "chaletdetails");

        // The chalet's packages by type.
        s.on(r -> {
            JsonObject c = d.find(chalets, "id", r.str("propertyId", "LocationId", "ChaletId"));
            if (c == null) return error("NotFound", "No chalet " + r.str("propertyId"));
            String[] lists = {"weekDayChaletPriceList", "weekEndChaletPriceList", "oneWeekChaletPriceList", "oneDayChaletPriceList"};
            JsonObject out = new JsonObject();
            for (int t = 0; t < TYPES.length; t++) out.add(lists[t], packages(d, r, c, TYPES[t]));
            return out;
        }, "propertypriceslist", "getpropertypriceslist", "propertyprices");

        // A booking request for a free package; it waits for payment (PaymentStatus 0).
        s.on(r -> {
            JsonObject c = d.find(chalets, "id", r.str("LocationId"));
            if (c == null) return error("NotFound", "No chalet " + r.str("LocationId"));
            Calendar in = Data.parseDate(r.str("CheckInDate")), outDay = Data.parseDate(r.str("CheckOutDate"));
            int type = r.num("PriceTypeId", 0);
            JsonObject pkg = null;
            for (Object[] t : TYPES)
                if ((int) t[0] == type)
                    for (JsonElement p : packages(d, r, c, t))
                        if (in != null && p.getAsJsonObject().get("cin").getAsString().equals(Data.format(in, "yyyy-MM-dd"))) pkg = p.getAsJsonObject();
            if (pkg == null || outDay == null) return error("NotAvailable", "The dates are not offered");
            if (!pkg.get("isAvailable").getAsBoolean()) return error("NotAvailable", "The chalet is already booked for these dates");
            if (r.num("Guest", 1) > c.get("maxGuests").getAsInt()) return error("TooManyGuests", "The chalet takes at most " + c.get("maxGuests").getAsInt() + " guests");
            String email = r.str("EmailId");
            if (email == null || !email.contains("@")) return error("InvalidEmail", "A valid email is required");
            String id = d.nextId("C");
            JsonObject price = priceModel(pkg, c);
            JsonObject b = obj("bookingId", id, "id", id, "type", "chalet", "bookingType", "Chalet", "status", "PaymentPending", "booking_status", "PaymentPending",
                    "domain", r.domain, "email", email, "chaletId", c.get("id"), "chaletName", c.get("chaletNameEn"), "chaletNameAr", c.get("chaletNameAr"),
                    "customerName", r.str("CustomerName"), "phoneNumber", r.str("PhoneNumber"), "guest", r.num("Guest", 1),
                    "checkInDate", pkg.get("cin"), "checkOutDate", pkg.get("cout"), "priceModel", price, "bookingDate", Data.format(Calendar.getInstance(), Data.ISO));
            synchronized (d.bookings) { d.bookings.put(id, b); }
            return obj("bookingId", id, "emailId", email, "customerName", b.get("customerName"), "phoneNumber", b.get("phoneNumber"), "guest", b.get("guest"),
                    "language", r.str("Language"), "searchId", r.str("SearchId"), "nationality", r.str("Nationality"), "remarks", r.str("Remarks"),
                    "priceModel", price, "isFareJump", false, "oldPrice", null, "paymentStatus", 0);
        }, "addpax");

        // A chalet booking's details.
        s.on(r -> {
            JsonObject b = FlightCalls.booking(d, r);
            return b == null || !b.has("chaletId") ? error("NotFound", "No chalet booking " + FlightCalls.bookingId(r)) : FlightCalls.view(d, b);
        }, "chaletbookingdetails", "getchaletbookingdeatils", "getchaletbookingdetails");
    }

    /** A chalet as the list reads it, or null when none of its packages is free. */
    static JsonObject chalet(Data d, AppServer.Req r, JsonObject c) {
        JsonObject out = c.deepCopy();
        out.remove("pricesUsd");
        out.addProperty("searchId", "CH-" + c.get("id").getAsString());
        out.addProperty("minNights", 1);
        JsonArray all = new JsonArray();
        JsonObject best = null;
        for (Object[] t : TYPES) {
            JsonObject cheapest = null;
            for (JsonElement p : packages(d, r, c, t)) {
                JsonObject o = p.getAsJsonObject();
                if (o.get("isAvailable").getAsBoolean() && (cheapest == null || o.get("price").getAsDouble() < cheapest.get("price").getAsDouble())) cheapest = o;
            }
            if (cheapest == null) continue;
            all.add(priceModel(cheapest, c));
            if (best == null || cheapest.get("price").getAsDouble() < best.get("price").getAsDouble()) best = cheapest;
        }
        if (best == null) return null;
        out.add("allPriceTypes", all);
        out.add("priceModel", priceModel(best, c));
        out.add("oldPrice", null);
        out.addProperty("isFareJump", false);
        return out;
    }

    static JsonObject priceModel(JsonObject pkg, JsonObject c) {
        return obj("priceTypeId", pkg.get("priceTypeId"), "priceTypeNameEn", pkg.get("priceTypeName"), "priceTypeNameAr", pkg.get("priceTypeNameAr"),
                "checkInDate", pkg.get("checkInDate"), "checkOutDate", pkg.get("checkOutDate"), "cin", pkg.get("cin"), "cout", pkg.get("cout"),
                "checkInDateStr", pkg.get("checkInDateStr"), "daysFormat", pkg.get("daysFormat"), "day", pkg.get("day"),
                "price", pkg.get("price").getAsDouble(), "basePrice", pkg.get("price").getAsDouble(), "tax", 0.0, "discount", 0.0,
                "userCurrency", pkg.get("userCurrency"), "baseCurrency", pkg.get("userCurrency"), "isAvailable", pkg.get("isAvailable"), "blockDate", null);
    }

    /** The packages of one type over the next four weeks, with whether a booking already holds their dates. */
    static JsonArray packages(Data d, AppServer.Req r, JsonObject c, Object[] type) {
        JsonObject cur = d.currency(r.str("Currency", "UserCurrency"), r.domain);
        double priceUsd = c.getAsJsonObject("pricesUsd").get((String) type[1]).getAsDouble();
        int nights = (int) type[5];
        JsonArray out = new JsonArray();
        Calendar day = Data.today();
        for (int i = 1; i <= 28; i++) {
            day.add(Calendar.DATE, 1);
            if ((int) type[4] != 0 && day.get(Calendar.DAY_OF_WEEK) != (int) type[4]) continue;
            Calendar end = (Calendar) day.clone();
            end.add(Calendar.DATE, nights);
            boolean free = !booked(d, c.get("id").getAsString(), day, end);
            double price = d.price(priceUsd, cur);
            out.add(obj("priceId", c.get("id").getAsInt() * 1000 + (int) type[0] * 100 + i, "chaletId", c.get("id"), "chaletName", c.get("chaletNameEn"),
                    "priceTypeId", type[0], "priceTypeName", type[2], "priceTypeNameAr", type[3], "propertyTypeName", c.get("propertTypeEn"),
                    "cin", Data.format(day, "yyyy-MM-dd"), "cout", Data.format(end, "yyyy-MM-dd"),
                    "checkInDate", Data.format(day, Data.ISO), "checkOutDate", Data.format(end, Data.ISO),
                    "checkInDateStr", Data.format(day, "dd MMM"), "daysFormat", Data.format(day, "EEE") + " - " + Data.format(end, "EEE"),
                    "day", day.get(Calendar.DAY_OF_MONTH), "dayOfWeek", day.get(Calendar.DAY_OF_WEEK), "priceTypeCheckInDay", day.get(Calendar.DAY_OF_WEEK),
                    "priceTypeCheckOutDay", end.get(Calendar.DAY_OF_WEEK), "priceTypeMinNights", nights, "leadTime", i,
                    "price", (int) Math.round(price), "basePrice", price, "partialPaymentPrice", FlightCalls.round(price * 0.25, cur),
                    "userCurrency", cur.get("currency"), "baseCurrency", cur.get("currency"), "isAvailable", free, "status", free,
                    "blockDate", free ? "" : Data.format(day, "yyyy-MM-dd")));
        }
        return out;
    }

    static boolean booked(Data d, String chaletId, Calendar in, Calendar out) {
        synchronized (d.bookings) {
            for (JsonObject b : d.bookings.values()) {
                if (!b.has("chaletId") || !b.get("chaletId").getAsString().equals(chaletId) || "Cancelled".equals(b.get("status").getAsString())) continue;
                Calendar bi = Data.parseDate(b.get("checkInDate").getAsString()), bo = Data.parseDate(b.get("checkOutDate").getAsString());
                if (bi.before(out) && in.before(bo)) return true;
            }
        }
        return false;
    }
}
