// Stand-in for the app's server: hotel calls (destination autosearch, search and prices over
// hotels.json, hotel profile, rate check, booking, confirmation after payment, booking info, cancel).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Calendar;
import java.util.Locale;

import static server.AppServer.error;
import static server.AppServer.obj;
import static server.AppServer.ok;

class HotelCalls {

    static void register(AppServer s) {
        Data d = s.data;

        // E80: cities and hotels matching the typed text (the hotel API's autosearch shape).
        s.on(r -> {
            String t = FlightCalls.term(r).toLowerCase(Locale.ENGLISH);
            JsonArray cities = new JsonArray(), hotels = new JsonArray(), countries = new JsonArray();
            java.util.Map<String, Integer> count = new java.util.LinkedHashMap<>();
            for (JsonElement e : d.hotels) {
                JsonObject h = e.getAsJsonObject();
                if (h.get("city").getAsString().toLowerCase(Locale.ENGLISH).contains(t) || h.get("cityAr").getAsString().contains(t))
                    count.merge(h.get("city").getAsString(), 1, Integer::sum);
                if (h.get("name").getAsString().toLowerCase(Locale.ENGLISH).contains(t) || h.get("nameAr").getAsString().contains(t))
                    hotels.add(obj("Id", h.get("code"), "Name", h.get("name"), "UrlParams", h.get("city"), "HotelCount", 1));
            }
            for (java.util.Map.Entry<String, Integer> c : count.entrySet()) {
                JsonObject h = d.find(d.hotels, "city", c.getKey());
                cities.add(obj("Id", h.get("cityCode"), "Name", c.getKey(), "UrlParams", c.getKey(), "HotelCount", c.getValue()));
            }
            return obj("identifier", "auto-" + t, "Countries", countries, "Cities", cities, "Localities", new JsonArray(), "Hotels", hotels);
        }, "hotelautosearch", "autosearch");

        // E79: the same search, as a list (the older search's shape).
        s.on(r -> {
            String t = FlightCalls.term(r).toLowerCase(Locale.ENGLISH);
            JsonArray out = new JsonArray();
            java.util.Set<String> seen = new java.util.HashSet<>();
            for (JsonElement e : d.hotels) {
                JsonObject h = e.getAsJsonObject();
                JsonObject ap = d.find(d.airports, "cityCode", h.get("cityCode").getAsString());
                if ((h.get("city").getAsString().toLowerCase(Locale.ENGLISH).contains(t) || h.get("cityAr").getAsString().contains(t)) && seen.add(h.get("city").getAsString()))
                    out.add(obj("Name", h.get("city"), "NameEn", h.get("city"), "SourceName", h.get("city"), "Source", "City", "Code", h.get("cityCode"),
                            "CityName", h.get("city"), "Country", ap == null ? null : ap.get("countryCode"), "CountryName", ap == null ? null : ap.get("countryName_En"),
                            "HotelCount", count(d, h.get("city").getAsString())));
                if (h.get("name").getAsString().toLowerCase(Locale.ENGLISH).contains(t))
                    out.add(obj("Name", h.get("name"), "NameEn", h.get("name"), "SourceName", h.get("name"), "Source", "Hotel", "Code", h.get("code"),
                            "CityName", h.get("city"), "Country", ap == null ? null : ap.get("countryCode"), "CountryName", ap == null ? null : ap.get("countryName_En"), "HotelCount", 1));
            }
            return out;
        }, "searchhotels", "jigarhotelsearch", "hotelsearch");

        // E82, E84: hotels of the city with a room for the guests.
        s.on(r -> {
            String city = r.str("City", "CityName", "Destination", "cityCode", "SearchId", "City_id");
            boolean hotel = "Hotels".equalsIgnoreCase(r.str("SourceType"));
            Stay st = stay(r);
            if (st.nights <= 0) return error("InvalidDates", "Check-out must be after check-in");
            JsonArray out = new JsonArray();
            String cityId = null;
            for (JsonElement e : d.hotels) {
                JsonObject h = e.getAsJsonObject();
                if (hotel ? !h.get("code").getAsString().equalsIgnoreCase(city)
                        : city != null && !(h.get("city").getAsString().equalsIgnoreCase(city) || h.get("cityCode").getAsString().equalsIgnoreCase(city)
                        || h.get("cityAr").getAsString().equals(city))) continue;
                JsonArray rooms = rooms(d, h, st, r);
                if (rooms.size() == 0) continue;
                cityId = h.get("cityCode").getAsString();
                JsonObject o = summary(h);
                o.add("price", rooms.get(0).getAsJsonObject().get("price"));
                o.add("currency", rooms.get(0).getAsJsonObject().get("currency"));
                o.addProperty("noOfNights", st.nights);
                out.add(o);
            }
            return obj("identifier", "srp-" + city + "-" + Data.format(st.in, "yyyyMMdd") + "-" + st.nights, "City_id", cityId == null ? 0 : Math.abs(cityId.hashCode() % 10000),
                    "hotels", page(out, r), "has_soldouts", false, "has_next_availability", new JsonArray());
        }, "searchhotel", "srpsearch", "searchhotelairportbased", "hotelssearch");

        // E83: prices of the hotels named (all of the city when none are named).
        s.on(r -> {
            Stay st = stay(r);
            JsonArray out = new JsonArray();
            JsonElement codes = r.field("HotelCodes");
            java.util.List<String> wanted = new java.util.ArrayList<>();
            if (codes != null && codes.isJsonArray()) for (JsonElement c : codes.getAsJsonArray()) wanted.add(c.getAsString());
            else if (codes != null) for (String c : codes.getAsString().split(",")) wanted.add(c.trim());
            else {
                String city = r.str("City", "CityName", "Destination", "cityCode", "SearchId", "City_id");
                boolean hotel = "Hotels".equalsIgnoreCase(r.str("SourceType"));
                for (JsonElement e : d.hotels) {
                    JsonObject h = e.getAsJsonObject();
                    if (hotel ? h.get("code").getAsString().equalsIgnoreCase(city) : city == null || h.get("city").getAsString().equalsIgnoreCase(city)
                            || h.get("cityCode").getAsString().equalsIgnoreCase(city) || h.get("cityAr").getAsString().equals(city)) wanted.add(h.get("code").getAsString());
                }
            }
            boolean soldOut = false;
            for (String code : wanted) {
                JsonObject h = d.find(d.hotels, "code", code);
                if (h == null) continue;
                JsonArray rooms = rooms(d, h, st, r);
                if (rooms.size() == 0) { soldOut = true; continue; }
                JsonObject cheapest = rooms.get(0).getAsJsonObject();
                out.add(obj("hotelCode", code, "supHotelCode", code, "City_id", Math.abs(h.get("cityCode").getAsString().hashCode() % 10000), "price", cheapest.get("price"), "amount", cheapest.get("amount"), "base_amount", cheapest.get("base_amount"),
                        "tax_amount", cheapest.get("tax_amount"), "oldPrice", cheapest.get("price"), "is_freecancellation", cheapest.get("is_freecancellation"),
                        "is_paylater", false, "is_tgx", 0, "supplierId", "1", "mealType", new JsonArray(), "promotions", new JsonArray(),
                        "CheckIn", Data.format(st.in, "yyyy-MM-dd"), "CheckOut", Data.format(st.out, "yyyy-MM-dd")));
            }
            return obj("identifier", "prices-" + Data.format(st.in, "yyyyMMdd") + "-" + st.nights, "hotels", codes == null ? page(out, r) : out, "has_soldouts", soldOut, "has_next_availability", new JsonArray());
        }, "searchhotelprices", "srpprices", "hotelprices");

        // E86: a hotel's profile with its rooms for the stay.
        s.on(r -> {
            JsonObject h = d.find(d.hotels, "code", r.str("HotelCode", "hotelCode", "code"));
            if (h == null) return error("NotFound", "No hotel " + r.str("HotelCode"));
            JsonObject o = summary(h);
            o.addProperty("identifier", "profile-" + h.get("code").getAsString());
            o.addProperty("checkInTime", "14:00");
            o.addProperty("checkOutTime", "12:00");
            o.addProperty("countryName", countryOf(d, h));
            JsonArray content = new JsonArray();
            content.add(obj("header", "About", "content", h.get("name").getAsString() + " in " + h.get("area").getAsString() + ", " + h.get("city").getAsString() + "."));
            o.add("content", content);
            o.add("roomsList", roomsList(rooms(d, h, stay(r), r)));
            return o;
        }, "hotelsprofile", "newprofile", "hotelprofile", "profilehotel");

        // E88: rooms and rates for the stay.
        s.on(r -> {
            JsonObject h = d.find(d.hotels, "code", r.str("HotelCode", "hotelCode", "code"));
            if (h == null) return error("NotFound", "No hotel " + r.str("HotelCode"));
            Stay st = stay(r);
            if (st.nights <= 0) return error("InvalidDates", "Check-out must be after check-in");
            JsonArray rooms = rooms(d, h, st, r);
            String rateKey = r.str("RateKey", "rateKey");
            if (rateKey != null) {
                JsonArray one = new JsonArray();
                for (JsonElement e : rooms) if (e.getAsJsonObject().get("rateKey").getAsString().equals(rateKey)) one.add(e);
                if (one.size() == 0) return error("RoomNotAvailable", "The room is no longer available");
                rooms = one;
            }
            JsonObject hotel = obj("hotelCode", h.get("code"), "hotelName", h.get("name"), "categoryName", h.get("stars") + " STARS", "destinationCode", h.get("cityCode"),
                    "destinationName", h.get("city"), "countryName", countryOf(d, h), "checkIn", Data.format(st.in, "yyyy-MM-dd"), "checkOut", Data.format(st.out, "yyyy-MM-dd"),
                    "currency", rooms.size() > 0 ? rooms.get(0).getAsJsonObject().get("currency") : null, "rooms", roomsList(rooms));
            return obj("identifier", "rates-" + h.get("code").getAsString(), "hotel", hotel);
        }, "hotelcheckrate", "checkrates", "checkrate");

        // E93: booking saved, waiting for payment.
        s.on(r -> {
            String rateKey = r.str("RateKey", "rateKey");
            String[] k = rateKey == null ? new String[0] : rateKey.split("\\|");
            JsonObject h = d.find(d.hotels, "code", k.length == 8 ? k[0] : r.str("HotelCode", "hotelCode"));
            if (h == null) return error("NotFound", "No hotel " + r.str("HotelCode"));
            AppServer.Req asked = r;
            if (k.length == 8) {
                asked = new AppServer.Req();
                asked.domain = r.domain;
                asked.body = obj("CheckInDate", k[2], "CheckOutDate", k[3], "Rooms", k[4], "Adults", k[5], "Children", k[6], "Currency", k[7]);
            }
            Stay st = stay(asked);
            JsonObject room = null;
            for (JsonElement e : rooms(d, h, st, asked))
                if (rateKey == null || e.getAsJsonObject().get("rateKey").getAsString().equals(rateKey)) { room = e.getAsJsonObject(); break; }
            if (room == null) return error("RoomNotAvailable", "The room is no longer available");
            String id = d.nextId("H");
            JsonObject b = obj("bookingId", id, "hotelBookingId", id, "id", id, "type", "hotel", "bookingType", "Hotel", "status", "PaymentPending", "h_Status", "PaymentPending",
                    "domain", r.domain, "email", r.str("Email", "UserEmail", "ContactEmail"), "hotelCode", h.get("code"), "name", h.get("name"), "cityName", h.get("city"),
                    "rating", h.get("stars"), "imageUrl", h.get("image"), "checkInDate", Data.format(st.in, "yyyy-MM-dd"), "checkOutDate", Data.format(st.out, "yyyy-MM-dd"),
                    "room", room, "h_TotalAmount", room.get("price"), "userCurrency", room.get("currency"), "bookingDate", Data.format(Calendar.getInstance(), Data.ISO),
                    "noOfRoom", st.rooms, "noOfAdults", st.adults, "noOfChildren", st.children);
            synchronized (d.bookings) { d.bookings.put(id, b); }
            return ok("hotelBookingId", id, "encryptedHotelBookingId", id, "bookingId", id, "hotelCode", h.get("code"), "hotelName", h.get("name"),
                    "hotelName_En", h.get("name"), "hotelName_Ar", h.get("nameAr"), "cityName", h.get("city"), "destinationCode", h.get("cityCode"), "starRating", h.get("stars"),
                    "currency", room.get("currency"), "noOfRoom", st.rooms, "noOfAdults", st.adults, "noOfChildren", st.children, "supplierId", "1",
                    "status", "PaymentPending", "totalAmount", room.get("price"));
        }, "savebookings", "savebooking", "hotelsavebooking");

        // E96: confirmation: only after the payment was approved.
        s.on(r -> {
            JsonObject b = FlightCalls.booking(d, r);
            if (b == null) return error("NotFound", "No booking " + FlightCalls.bookingId(r));
            if (!d.paid(b.get("bookingId").getAsString())) return error("PaymentNotReceived", "The booking is not paid");
            b.addProperty("status", "Confirmed");
            b.addProperty("h_Status", "Confirmed");
            b.addProperty("confirmationNumber", "C" + b.get("bookingId").getAsString().substring(1));
            return FlightCalls.view(d, b);
        }, "hotelconfirmbooking", "confirmbooking", "htlconfirmbooking");

        // E98, E99: a hotel booking's details.
        s.on(r -> {
            JsonObject b = FlightCalls.booking(d, r);
            return b == null ? error("NotFound", "No booking " + FlightCalls.bookingId(r)) : FlightCalls.view(d, b);
        }, "bookinginformationbyid", "bookinginformation", "hotelbookingdetails", "hotelbookingdetailsrequest", "bookinginfobyencrypted", "bookinginformationbyencrypted", "getpaylaterbookingdetailsapicalling");

        // E102-E105: cancellation (refund: the whole amount for refundable rooms, none otherwise).
        s.on(r -> {
            JsonObject b = FlightCalls.booking(d, r);
            if (b == null) return error("NotFound", "No booking " + FlightCalls.bookingId(r));
            if ("Cancelled".equals(b.get("status").getAsString())) return error("AlreadyCancelled", "The booking is already cancelled");
            boolean refundable = b.has("room") && b.getAsJsonObject("room").get("refundable").getAsBoolean();
            b.addProperty("status", "Cancelled");
            b.addProperty("h_Status", "Cancelled");
            b.addProperty("booking_status", "Cancelled");
            double refund = refundable && d.paid(b.get("bookingId").getAsString()) ? b.get("h_TotalAmount").getAsDouble() : 0;
            return ok("bookingId", b.get("bookingId"), "status", "Cancelled", "refundAmount", refund, "currency", b.get("userCurrency"));
        }, "hotelcancelbooking", "cancelhotelbooking", "hotelcancelrequest", "hotelcancelinitialize", "cancelbookingmail", "hotelbookingcancelconfirmation");
    }

    /** The page of a list the request asks for: page number skip of limit items (all of it when it names none). */
    static JsonArray page(JsonArray all, AppServer.Req r) {
        int limit = Math.max(1, r.num("limit", all.size())), from = r.num("skip", 0) * limit;
        JsonArray out = new JsonArray();
        for (int i = from; i < all.size() && i < from + limit; i++) out.add(all.get(i));
        return out;
    }

    static class Stay {
        Calendar in, out;
        int nights, rooms, adults, children;
    }

    static Stay stay(AppServer.Req r) {
        Stay st = new Stay();
        st.in = Data.parseDate(r.str("CheckInDate", "CheckIn"));
        st.out = Data.parseDate(r.str("CheckOutDate", "CheckOut"));
        if (st.in == null) { st.in = Data.today(); st.in.add(Calendar.DATE, 1); }
        if (st.out == null) { st.out = (Calendar) st.in.clone(); st.out.add(Calendar.DATE, 1); }
        st.nights = (int) Math.round((st.out.getTimeInMillis() - st.in.getTimeInMillis()) / 86400000.0);
        JsonElement rooms = r.field("Rooms");
        if (rooms != null && rooms.isJsonArray()) {
            // One entry per room: {Adults, Children, ChildrenAges}.
            for (JsonElement e : rooms.getAsJsonArray()) {
                AppServer.Req room = new AppServer.Req();
                room.body = e;
                st.adults += room.num("Adults", 1);
                st.children += room.num("Children", 0);
            }
            st.rooms = Math.max(1, rooms.getAsJsonArray().size());
            st.adults = Math.max(1, st.adults);
        } else {
            st.rooms = Math.max(1, r.num("Rooms", 1));
            st.adults = Math.max(1, r.num("Adults", 2));
            st.children = r.num("Children", 0);
        }
        return st;
    }

    /** Rooms of a hotel that hold the guests (spread over the rooms asked) and of which enough are free, cheapest first. */
    static JsonArray rooms(Data d, JsonObject h, Stay st, AppServer.Req r) {
        JsonObject cur = d.currency(r.str("Currency"), r.domain);
        int perRoom = (int) Math.ceil((st.adults + st.children) / (double) st.rooms);
        java.util.List<JsonObject> list = new java.util.ArrayList<>();
        for (JsonElement e : h.getAsJsonArray("rooms")) {
            JsonObject rm = e.getAsJsonObject();
            if (rm.get("maxGuests").getAsInt() < perRoom || booked(d, rm.get("roomCode").getAsString(), st) + st.rooms > rm.get("count").getAsInt()) continue;
            double night = d.price(rm.get("priceUsd").getAsDouble(), cur);
            double total = FlightCalls.round(night * st.nights * st.rooms, cur);
            // Taxes are 10% of the total.
            double tax = FlightCalls.round(total / 11, cur);
            String key = String.join("|", h.get("code").getAsString(), rm.get("roomCode").getAsString(), Data.format(st.in, "yyyy-MM-dd"), Data.format(st.out, "yyyy-MM-dd"),
                    String.valueOf(st.rooms), String.valueOf(st.adults), String.valueOf(st.children), cur.get("currency").getAsString());
            list.add(obj("roomCode", rm.get("roomCode"), "code", rm.get("roomCode"), "name", rm.get("roomName"), "roomId", rm.get("roomCode"), "rateKey", key, "rateClass", "NOR",
                    "boardName", rm.get("board"), "boardCode", rm.get("board").getAsString().startsWith("B") ? "BB" : "RO", "refundable", rm.get("refundable"),
                    "is_freecancellation", rm.get("refundable"), "is_paylater", false, "adults", st.adults, "children", st.children,
                    "allotment", rm.get("count").getAsInt() - booked(d, rm.get("roomCode").getAsString(), st), "pricePerNight", night,
                    "price", total, "amount", total, "net", String.valueOf(total), "base_amount", FlightCalls.round(total - tax, cur), "tax_amount", tax,
                    "markedPrice", total, "oldMarkedPrice", total, "currency", cur.get("currency").getAsString(), "supplierName", "Stand-in",
                    "fromDate", Data.format(st.in, "yyyy-MM-dd"), "toDate", Data.format(st.out, "yyyy-MM-dd"),
                    "cancellationPolicies", new JsonArray(), "cancellationPolicies_text", new JsonArray(), "cancellationPolicies_text_Ar", new JsonArray(), "rateComments", new JsonArray()));
        }
        list.sort((a, b) -> Double.compare(a.get("price").getAsDouble(), b.get("price").getAsDouble()));
        JsonArray out = new JsonArray();
        for (JsonObject o : list) out.add(o);
        return out;
    }

    /** Rooms of one kind held by bookings that overlap the stay. */
    static int booked(Data d, String roomCode, Stay st) {
        int n = 0;
        synchronized (d.bookings) {
            for (JsonObject b : d.bookings.values()) {
                if (!b.has("room") || "Cancelled".equals(b.get("status").getAsString())) continue;
                if (!b.getAsJsonObject("room").get("roomCode").getAsString().equals(roomCode)) continue;
                Calendar in = Data.parseDate(b.get("checkInDate").getAsString()), out = Data.parseDate(b.get("checkOutDate").getAsString());
                if (in.before(st.out) && st.in.before(out)) n++;
            }
        }
        return n;
    }

    /** A hotel as the result list and the profile read it. */
    static JsonObject summary(JsonObject h) {
        JsonArray am = new JsonArray();
        for (JsonElement a : h.getAsJsonArray("amenities")) am.add(obj("name", a, "name_Ar", a, "nameAr", a, "payable", false));
        JsonArray images = new JsonArray();
        images.add(h.get("image"));
        return obj("hotelCode", h.get("code"), "code", h.get("code"), "hotelName", h.get("name"), "hotelName_Ar", h.get("nameAr"), "name", h.get("name"), "name_Ar", h.get("nameAr"),
                "address", h.get("address"), "address_Ar", h.get("address"), "area", h.get("area"), "location", h.get("area"), "location_Ar", h.get("area"),
                "cityName", h.get("city"), "cityName_Ar", h.get("cityAr"), "latitude", h.get("lat").getAsString(), "longitude", h.get("lon").getAsString(),
                "rating", h.get("stars").getAsString(), "starRating", h.get("stars").getAsString(), "score", (int) (h.get("rating").getAsDouble() * 20),
                "imageUrl", h.get("image"), "imageUrlsList", images, "image", images, "thumbnailImage", images, "amenities", am, "propertyType", "Hotel");
    }

    static JsonArray roomsList(JsonArray rates) {
        java.util.Map<String, JsonObject> byRoom = new java.util.LinkedHashMap<>();
        for (JsonElement e : rates) {
            JsonObject rate = e.getAsJsonObject();
            JsonObject room = byRoom.computeIfAbsent(rate.get("roomCode").getAsString(), c -> obj("code", c, "name", rate.get("name"), "rates", new JsonArray()));
            room.getAsJsonArray("rates").add(rate);
        }
        JsonArray out = new JsonArray();
        for (JsonObject o : byRoom.values()) out.add(o);
        return out;
    }

    static int count(Data d, String city) {
        int n = 0;
        for (JsonElement e : d.hotels) if (e.getAsJsonObject().get("city").getAsString().equals(city)) n++;
        return n;
    }

    static String countryOf(Data d, JsonObject h) {
        JsonObject ap = d.find(d.airports, "cityCode", h.get("cityCode").getAsString());
        return ap == null ? "" : ap.get("countryName_En").getAsString();
    }
}
