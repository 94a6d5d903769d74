// Stand-in for the app's server: hotel calls (destination autosearch, search and prices over
// hotels.json, hotel profile, rate check, booking, confirmation after payment, booking info, cancel).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Calendar;
import java.util.Locale;

import static server.AppServer.error;
import static server.AppServer.obj;
import static server.AppServer.ok;

class HotelCalls {

    static void register(AppServer s) {
        Data d = s.data;

        // Cities and hotels matching the typed text (the hotel API's autosearch shape).
        s.on(r -> {
            String t = FlightCalls.term(r).toLowerCase(Locale.ENGLISH);
            JsonArray cities = new JsonArray(), hotels = new JsonArray(), countries = new JsonArray();
            java.util.Map<String, Integer> count = new java.util.LinkedHashMap<>();
            for (JsonElement e : d.hotels) {
                JsonObject h = e.getAsJsonObject();
                if (h.get("city").getAsString().toLowerCase(Locale.ENGLISH).contains(t) || h.get("cityAr").getAsString().contains(t))
                    count.merge(h.get("city").getAsString(), 1, Integer::sum);
                if (h.get("name").getAsString().toLowerCase(Locale.ENGLISH).contains(t) || h.get("nameAr").getAsString().contains(t))
                    hotels.add(obj("Id", h.get("id"), "Name", h.get("name"), "UrlParams", h.get("city"), "HotelCount", 1));
            }
            for (java.util.Map.Entry<String, Integer> c : count.entrySet()) {
                JsonObject h = d.find(d.hotels, "city", c.getKey());
                cities.add(obj("Id", h.get("cityCode"), "Name", c.getKey(), "UrlParams", c.getKey(), "HotelCount", c.getValue()));
            }
            return obj("identifier", "auto-" + t, "Countries", countries, "Cities", cities, "Localities", new JsonArray(), "Hotels", hotels);
        }, "hotelautosearch", "autosearch");

        // The same search, as a list (the older search's shape).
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
                    out.add(obj("Name", h.get("name"), "NameEn", h.get("name"), "SourceName", h.get("name"), "Source", "Hotel", "Code", h.get("id"),
                            "CityName", h.get("city"), "Country", ap == null ? null : ap.get("countryCode"), "CountryName", ap == null ? null : ap.get("countryName_En"), "HotelCount", 1));
            }
            return out;
        }, "searchhotels", "jigarhotelsearch", "hotelsearch");

        // Hotels of the city with a room for the guests.
        s.on(r -> {
            String city = r.str("City", "CityName", "Destination", "cityCode", "SearchId", "City_id");
            boolean hotel = "Hotels".equalsIgnoreCase(r.str("SourceType"));
            Stay st = stay(r);
            if (st.nights <= 0) return error("InvalidDates", "Check-out must be after check-in");
            JsonArray out = new JsonArray();
            String cityId = null;
            for (JsonElement e : d.hotels) {
                JsonObject h = e.getAsJsonObject();
                if (hotel ? hotel(d, city) != h
                        : city != null && !(h.get("city").getAsString().equalsIgnoreCase(city) || h.get("cityCode").getAsString().equalsIgnoreCase(city)
                        || h.get("cityAr").getAsString().equals(city))) continue;
                JsonObject all = cheapest(rooms(d, h, st, r), st);
                if (all == null) continue;
                cityId = h.get("cityCode").getAsString();
                JsonObject o = summary(h);
                o.add("price", all.get("price"));
                o.add("currency", all.get("currency"));
                o.addProperty("noOfNights", st.nights);
                out.add(o);
            }
            return obj("identifier", "srp-" + city + "-" + Data.format(st.in, "yyyyMMdd") + "-" + st.nights, "City_id", cityId == null ? 0 : Math.abs(cityId.hashCode() % 10000),
                    "hotels", page(out, r), "has_soldouts", false, "has_next_availability", new JsonArray());
        }, "searchhotel", "srpsearch", "searchhotelairportbased", "hotelssearch");

        // Prices of the hotels named (all of the city when none are named).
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
                    if (hotel ? hotel(d, city) == h : city == null || h.get("city").getAsString().equalsIgnoreCase(city)
                            || h.get("cityCode").getAsString().equalsIgnoreCase(city) || h.get("cityAr").getAsString().equals(city)) wanted.add(h.get("code").getAsString());
                }
            }
            boolean soldOut = false;
            for (String code : wanted) {
                JsonObject h = hotel(d, code);
                if (h == null) continue;
                JsonObject cheapest = cheapest(rooms(d, h, st, r), st);
                if (cheapest == null) { soldOut = true; continue; }
                out.add(obj("hotelCode", h.get("id"), "supHotelCode", h.get("id"), "City_id", Math.abs(h.get("cityCode").getAsString().hashCode() % 10000), "price", cheapest.get("price"), "amount", cheapest.get("amount"), "base_amount", cheapest.get("price"),
                        "tax_amount", cheapest.get("tax_amount"), "oldPrice", cheapest.get("price"), "is_freecancellation", cheapest.get("is_freecancellation"),
                        "is_paylater", false, "is_tgx", 0, "supplierId", "1", "mealType", new JsonArray(), "promotions", new JsonArray(),
                        "CheckIn", Data.format(st.in, "yyyy-MM-dd"), "CheckOut", Data.format(st.out, "yyyy-MM-dd")));
            }
            return obj("identifier", "prices-" + Data.format(st.in, "yyyyMMdd") + "-" + st.nights, "hotels", codes == null ? page(out, r) : out, "has_soldouts", soldOut, "has_next_availability", new JsonArray());
        }, "searchhotelprices", "srpprices", "hotelprices");

        // A hotel's profile with its rooms for the stay.
        s.on(r -> {
            JsonObject h = hotel(d, r.str("HotelCode", "hotelCode", "code"));
            if (h == null) return error("NotFound", "No hotel " + r.str("HotelCode"));
            JsonObject o = summary(h);
            o.addProperty("identifier", "profile-" + h.get("code").getAsString());
            o.add("checkInTime", h.get("checkInTime"));
            o.add("checkOutTime", h.get("checkOutTime"));
            o.addProperty("countryName", countryOf(d, h));
            o.addProperty("supplierId", 1);
            o.addProperty("supplierName", "Stand-in");
            o.addProperty("SupplierType", "Stand-in");
            o.add("facilities", o.get("amenities"));
            o.add("biggerImage", o.get("imageUrlsList"));
            JsonArray content = new JsonArray();
            content.add(obj("header", "About", "content", h.get("name").getAsString() + " in " + h.get("area").getAsString() + ", " + h.get("city").getAsString() + "."));
            o.add("content", content);
            o.add("roomsList", roomsList(rooms(d, h, stay(r), r)));
            return o;
        }, "hotelsprofile", "newprofile", "hotelprofile", "profilehotel");

        // Rooms and rates for the stay; for the rates the app picked (rooms: [{rateKey}], one a room) a booking is opened, waiting for the guests.
        s.on(r -> {
            java.util.List<String> keys = new java.util.ArrayList<>();
            if (r.str("RateKey", "rateKey") != null) keys.add(r.str("RateKey", "rateKey"));
            JsonElement picked = r.field("rooms");
            if (picked != null && picked.isJsonArray())
                for (JsonElement e : picked.getAsJsonArray()) if (e.isJsonObject() && e.getAsJsonObject().has("rateKey")) keys.add(e.getAsJsonObject().get("rateKey").getAsString());
            AppServer.Req asked = keys.isEmpty() ? r : fromKey(r, keys.get(0));
            JsonObject h = hotel(d, keys.isEmpty() ? r.str("HotelCode", "hotelCode", "code") : keys.get(0).split("\\|")[0]);
            if (h == null) return error("NotFound", "No hotel " + r.str("HotelCode"));
            Stay st = stay(asked);
            if (st.nights <= 0) return error("InvalidDates", "Check-out must be after check-in");
            JsonArray rooms = rooms(d, h, st, asked);
            if (!keys.isEmpty()) {
                JsonArray one = new JsonArray();
                for (String k : keys) for (JsonElement e : rooms) if (k.equals(e.getAsJsonObject().get("rateKey").getAsString())) one.add(e);
                if (one.size() < keys.size()) return error("RoomNotAvailable", "The room is no longer available");
                rooms = one;
            }
            JsonObject hotel = obj("hotelCode", h.get("id"), "hotelName", h.get("name"), "categoryName", h.get("stars") + " STARS", "destinationCode", h.get("cityCode"),
                    "destinationName", h.get("city"), "countryName", countryOf(d, h), "checkIn", Data.format(st.in, "yyyy-MM-dd"), "checkOut", Data.format(st.out, "yyyy-MM-dd"),
                    "supplierName", "Stand-in", "currency", rooms.size() > 0 ? rooms.get(0).getAsJsonObject().get("currency") : null, "rooms", roomsList(rooms));
            JsonArray comments = new JsonArray();
            for (JsonElement e : rooms) {
                JsonObject rate = e.getAsJsonObject();
                StringBuilder c = new StringBuilder(rate.get("name").getAsString() + ": " + rate.get("boardName").getAsString());
                for (JsonElement bed : rate.getAsJsonArray("bed_types")) c.append(", ").append(bed.getAsString());
                comments.add(c.append(", ").append(rate.get("room_size").getAsString()).toString());
            }
            // the stand-in charges no convenience fee on top of the rates
            JsonObject out = obj("rateComments", comments, "identifier", "rates-" + h.get("code").getAsString(), "hotel", hotel, "convenience_fee", obj("convenience_code", "NONE", "is_percentage", 0,
                    "currency", rooms.size() > 0 ? rooms.get(0).getAsJsonObject().get("currency") : null, "convenience_amount", 0, "convenience_id", 1));
            if (!keys.isEmpty()) {
                String id = d.nextId("H");
                JsonObject room = rooms.get(0).getAsJsonObject();
                double total = 0;
                for (JsonElement e : rooms) total += e.getAsJsonObject().get("price").getAsDouble();
                synchronized (d.bookings) {
                    d.bookings.put(id, obj("bookingId", id, "hotelBookingId", id, "id", id, "type", "hotel", "bookingType", "Hotel", "status", "Rated", "h_Status", "Rated",
                            "domain", r.domain, "email", null, "hotelCode", h.get("code"), "name", h.get("name"), "cityName", h.get("city"),
                            "rating", h.get("stars"), "imageUrl", h.get("image"), "checkInDate", Data.format(st.in, "yyyy-MM-dd"), "checkOutDate", Data.format(st.out, "yyyy-MM-dd"),
                            "room", room, "rates", rooms, "h_TotalAmount", total, "userCurrency", room.get("currency"), "bookingDate", Data.format(Calendar.getInstance(), Data.ISO),
                            "noOfRoom", st.rooms, "noOfAdults", st.adults, "noOfChildren", st.children));
                }
                out.addProperty("HotelBookingId", id.substring(1));
            }
            return out;
        }, "hotelcheckrate", "checkrates", "checkrate");

        // Booking saved, waiting for payment; the app names the booking that the room-rates call opened (HotelBookingId) and its guests.
        s.on(r -> {
            if (r.str("HotelBookingId") != null) return saveGuests(d, r);
            String rateKey = r.str("RateKey", "rateKey");
            String[] k = rateKey == null ? new String[0] : rateKey.split("\\|");
            JsonObject h = hotel(d, k.length == 8 ? k[0] : r.str("HotelCode", "hotelCode"));
            if (h == null) return error("NotFound", "No hotel " + r.str("HotelCode"));
            AppServer.Req asked = k.length == 8 ? fromKey(r, rateKey) : r;
            Stay st = stay(asked);
            JsonObject room = null;
            for (JsonElement e : rooms(d, h, st, asked))
                if (rateKey == null || e.getAsJsonObject().get("rateKey").getAsString().equals(rateKey)) { room = e.getAsJsonObject(); break; }
            if (room == null) return error("RoomNotAvailable", "The room is no longer available");
            String id = d.nextId("H");
            JsonObject b = obj("bookingId", id, "hotelBookingId", id, "id", id, "type", "hotel", "bookingType", "Hotel", "status", "PaymentPending", "h_Status", "PaymentPending",
                    "domain", r.domain, "email", r.str("Email", "UserEmail", "ContactEmail"), "hotelCode", h.get("code"), "name", h.get("name"), "cityName", h.get("city"),
                    "rating", h.get("stars"), "imageUrl", h.get("image"), "checkInDate", Data.format(st.in, "yyyy-MM-dd"), "checkOutDate", Data.format(st.out, "yyyy-MM-dd"),
                    "room", room, "h_TotalAmount", room.get("price").getAsDouble() * st.rooms, "userCurrency", room.get("currency"), "bookingDate", Data.format(Calendar.getInstance(), Data.ISO),
                    "noOfRoom", st.rooms, "noOfAdults", st.adults, "noOfChildren", st.children);
            synchronized (d.bookings) { d.bookings.put(id, b); }
            return ok("hotelBookingId", id, "encryptedHotelBookingId", id, "bookingId", id, "hotelCode", h.get("code"), "hotelName", h.get("name"),
                    "hotelName_En", h.get("name"), "hotelName_Ar", h.get("nameAr"), "cityName", h.get("city"), "destinationCode", h.get("cityCode"), "starRating", h.get("stars"),
                    "currency", room.get("currency"), "noOfRoom", st.rooms, "noOfAdults", st.adults, "noOfChildren", st.children, "supplierId", "1",
                    "status", "PaymentPending", "totalAmount", b.get("h_TotalAmount"));
        }, "savebookings", "savebooking", "hotelsavebooking");

        // A hotel coupon checked against its rules, in the shape the booking summary reads (a discount in the booking's currency).
        s.on(r -> {
            JsonObject c = d.find(d.coupons, "code", r.str("CouponCode"));
            JsonObject rule = error("InvalidCoupon", "The coupon code is not valid");
            if (c != null && "hotel".equals(c.get("product").getAsString())) {
                AppServer.Req q = new AppServer.Req();
                q.domain = r.domain;
                String nights = r.str("Nights") == null ? "" : r.str("Nights").replaceAll("[^0-9]", "");
                q.body = obj("CouponCode", c.get("code"), "Product", "hotel", "TotalAmount", r.str("TotalAmount"), "UserCurrency", r.str("UserCurrency"), "Nights", nights);
                rule = FlightCalls.coupon(d, q);
            }
            if (!rule.has("discountAmount"))
                return ok("isCouponApplicable", false, "couponCode", r.str("CouponCode"), "message", rule.get("ErrorMessage"));
            String text = c.get("value").getAsString() + "% off your stay";
            return ok("isCouponApplicable", true, "message", "Coupon applied", "couponCode", c.get("code"), "encCouponId", "C-" + c.get("code").getAsString(),
                    "couponType", "d", "couponCurrency", rule.get("currency"), "couponDiscountValue", rule.get("discountAmount"), "couponWalletPointValue", 0,
                    "couponKaramPlusPoints", 0, "couponKaramPointsExpiryDays", "0", "isBankOffer", false, "couponDescription", text, "couponDescription_Arabic", text);
        }, "hotelapplycouponcode");

        // Confirmation: only after the payment was approved; a pay-later rate is held unpaid (until its deadline) when the app asks so;
        // paying a held booking later needs the payment (declined, it stays held).
        s.on(r -> {
            JsonObject b = FlightCalls.booking(d, r);
            if (b == null) return error("NotFound", "No booking " + FlightCalls.bookingId(r));
            boolean held = "PayLater".equals(b.get("status").getAsString());
            boolean later = !held && "true".equalsIgnoreCase(r.str("is_paylater")) && b.has("room") && b.getAsJsonObject("room").get("is_paylater").getAsBoolean();
            if (!d.paid(b.get("bookingId").getAsString()) && !later) {
                if (!held) {
                    b.addProperty("status", "PaymentFailed");
                    b.addProperty("h_Status", "PaymentFailed");
                }
                throw new AppServer.Failure(402, "The booking is not paid");
            }
            String st = d.paid(b.get("bookingId").getAsString()) ? "Confirmed" : "PayLater";
            b.addProperty("status", st);
            b.addProperty("h_Status", st);
            b.addProperty("supplierRef", "C" + b.get("bookingId").getAsString().substring(1));
            return hotelView(d, b);
        }, "hotelconfirmbooking", "confirmbooking", "htlconfirmbooking");

        // A hotel booking's details.
        s.on(r -> {
            JsonObject b = FlightCalls.booking(d, r.str("encrypedBookingId") == null ? r : fromId(r.str("encrypedBookingId")));
            return b == null ? error("NotFound", "No booking " + FlightCalls.bookingId(r)) : b.has("room") ? hotelView(d, b) : b.has("chaletId") ? AccountCalls.chaletView(d, b) : FlightCalls.view(d, b);
        }, "bookinginformationbyid", "bookinginformation", "hotelbookingdetails", "hotelbookingdetailsrequest", "bookinginfobyencrypted", "bookinginformationbyencrypted", "getpaylaterbookingdetailsapicalling");

        // A cancellation asked for: a reference for the booking's cancellation, while the booking can still be cancelled.
        s.on(r -> {
            JsonObject b = FlightCalls.booking(d, r.str("HotelBookingId") == null ? r : fromId(r.str("HotelBookingId")));
            if (b == null) return error("NotFound", "No booking " + FlightCalls.bookingId(r));
            boolean open = "Confirmed".equals(b.get("status").getAsString()) || "PayLater".equals(b.get("status").getAsString());
            if (open) b.addProperty("cancellationReference", "X" + b.get("bookingId").getAsString().substring(1));
            return ok("status", open, "reference", open ? b.get("cancellationReference").getAsString() : null,
                    "message", open ? "Cancellation requested" : "The booking cannot be cancelled");
        }, "hotelcancelinitialize", "cancelbookingmail", "hotelbookingcancelconfirmation");

        // Cancellation (refund: the whole amount for refundable rooms, none otherwise; a held unpaid booking owes nothing).
        s.on(r -> {
            JsonObject b = FlightCalls.booking(d, r);
            if (b == null) return error("NotFound", "No booking " + FlightCalls.bookingId(r));
            if ("Cancelled".equals(b.get("status").getAsString())) return error("AlreadyCancelled", "The booking is already cancelled");
            if (r.str("reference") != null && !r.str("reference").equals(b.has("cancellationReference") ? b.get("cancellationReference").getAsString() : null))
                return error("InvalidReference", "No cancellation was asked for with " + r.str("reference"));
            double charges = cancellationCharges(d, b);
            double refund = d.paid(b.get("bookingId").getAsString()) ? b.get("h_TotalAmount").getAsDouble() - charges : 0;
            b.addProperty("status", "Cancelled");
            b.addProperty("h_Status", "Cancelled");
            b.addProperty("booking_status", "Cancelled");
            b.addProperty("cancellationCharges", charges);
            JsonObject out = b.has("room") ? hotelView(d, b) : ok();
            for (java.util.Map.Entry<String, JsonElement> e : ok("bookingId", b.get("bookingId"), "status", "Cancelled", "refundAmount", refund, "currency", b.get("userCurrency")).entrySet())
                out.add(e.getKey(), e.getValue());
            return out;
        }, "hotelcancelbooking", "cancelhotelbooking", "hotelcancelrequest");

        // The pay-later page (a held booking's paylater_url): the booking's amount paid, when a test approved the payment; declined otherwise (it stays held).
        s.onText(r -> {
            JsonObject b = FlightCalls.booking(d, fromId(r.str("id")));
            if (b == null || !b.has("room")) return new JsonPrimitive("No hotel booking " + r.str("id"));
            String id = b.get("bookingId").getAsString();
            if ("Confirmed".equals(b.get("status").getAsString())) return new JsonPrimitive("Booking " + id.substring(1) + " is paid; confirmation " + b.get("supplierRef").getAsString());
            if (!"PayLater".equals(b.get("status").getAsString())) return new JsonPrimitive("Booking " + id.substring(1) + " is not held to pay later");
            String until = b.getAsJsonObject("room").get("paylater_deadline").getAsString();
            if (Data.format(Calendar.getInstance(), "yyyy-MM-dd HH:mm:ss").compareTo(until) > 0)
                return new JsonPrimitive("The pay-later hold of booking " + id.substring(1) + " ran out on " + until);
            String due = FlightCalls.round(b.get("h_TotalAmount").getAsDouble(), d.currency(b.get("userCurrency").getAsString(), r.domain)) + " " + b.get("userCurrency").getAsString();
            if (!d.paid(id)) return new JsonPrimitive("The payment of " + due + " for booking " + id.substring(1) + " was declined");
            b.addProperty("status", "Confirmed");
            b.addProperty("h_Status", "Confirmed");
            return new JsonPrimitive("Paid " + due + " for booking " + id.substring(1) + "; confirmation " + b.get("supplierRef").getAsString());
        }, "hotelpaylater");
    }

    /** A hotel by the number the app knows it by (its id), or by the code the data keys it with. */
    static JsonObject hotel(Data d, String code) {
        JsonObject h = d.find(d.hotels, "id", code);
        return h != null ? h : d.find(d.hotels, "code", code);
    }

    /** The page of a list the request asks for: page number skip of limit items (all of it when it names none). */
    static JsonArray page(JsonArray all, AppServer.Req r) {
        int limit = Math.max(1, r.num("limit", all.size())), from = r.num("skip", 0) * limit;
        JsonArray out = new JsonArray();
        for (int i = from; i < all.size() && i < from + limit; i++) out.add(all.get(i));
        return out;
    }

    /** For a booking that the room-rates call opened: the guests saved; the amount due is the room's price less the coupon's rule (the booking waits for payment). */
    static JsonObject saveGuests(Data d, AppServer.Req r) {
        JsonObject b;
        synchronized (d.bookings) { b = d.bookings.get("H" + r.str("HotelBookingId")); }
        if (b == null) return obj("status", "Failed", "message", "No booking " + r.str("HotelBookingId"));
        JsonObject room = b.getAsJsonObject("room");
        // The rooms stay held for the booking only while no other booking took them since the rates were checked.
        AppServer.Req asked = fromKey(r, room.get("rateKey").getAsString());
        b.addProperty("status", "Checking");
        boolean free = false;
        for (JsonElement e : rooms(d, d.find(d.hotels, "code", b.get("hotelCode").getAsString()), stay(asked), asked))
            free |= e.getAsJsonObject().get("rateKey").equals(room.get("rateKey"));
        if (!free) { b.addProperty("status", "Cancelled"); return obj("status", "SoldOut", "message", "The room is no longer available"); }
        double total = b.get("h_TotalAmount").getAsDouble(), off = 0;
        JsonElement cp = r.field("Coupon");
        String code = cp != null && cp.isJsonObject() && cp.getAsJsonObject().has("couponCode") ? cp.getAsJsonObject().get("couponCode").getAsString() : "0";
        if (!"0".equals(code)) {
            AppServer.Req c = new AppServer.Req();
            c.domain = r.domain;
            c.body = obj("CouponCode", code, "Product", "hotel", "Amount", total, "Currency", room.get("currency"), "Nights", stay(asked).nights);
            JsonObject rule = FlightCalls.coupon(d, c);
            if (rule.has("discountAmount")) off = rule.get("discountAmount").getAsDouble();
        }
        // held to pay later only when the rate allows it and the guest chose so (payment_option 1 or 2)
        boolean payLater = room.get("is_paylater").getAsBoolean() && r.num("payment_option", 0) != 0;
        b.addProperty("status", "PaymentPending");
        b.addProperty("h_Status", "PaymentPending");
        b.addProperty("email", r.str("Email", "userEmail"));
        b.addProperty("primaryPhoneNumber", r.str("MobileNumber"));
        // how the guest chose to pay (0 now, 1 a part now, 2 later with the card kept) and the part paid now
        b.addProperty("payment_option", r.num("payment_option", 0));
        b.addProperty("partial_amount", r.str("partial_amount") == null ? "0" : r.str("partial_amount"));
        b.addProperty("UserNationality", r.str("UserNationality"));
        b.add("rooms", r.field("BookingConfirmationRoomList"));
        b.addProperty("couponCode", code);
        b.addProperty("h_TotalAmount", total - off);
        return ok("status", "Success", "hotelBookingId", b.get("bookingId").getAsString().substring(1), "encryptedHotelBookingId", b.get("bookingId"), "totalAmount", total - off,
                "couponAmount", off, "currency", room.get("currency"), "identifier", "booking-" + b.get("bookingId").getAsString(), "is_paylater", payLater,
                "paylater_deadline", payLater ? room.get("paylater_deadline").getAsString().replace(' ', 'T') : "");
    }

    /** A hotel booking as the app's booking details read it: its number as id, the state in the app's words. */
    static JsonObject hotelView(Data d, JsonObject b) {
        JsonObject v = FlightCalls.view(d, b);
        String st = b.get("status").getAsString();
        boolean paid = d.paid(b.get("bookingId").getAsString());
        v.addProperty("id", Integer.parseInt(b.get("bookingId").getAsString().substring(1)));
        v.addProperty("identifier", "booking-" + b.get("bookingId").getAsString());
        v.addProperty("booking_status", "Confirmed".equals(st) ? "CONFIRMED" : "PayLater".equals(st) ? "Booking Success" : "PaymentFailed".equals(st) ? "Payment Failed"
                : "Cancelled".equals(st) ? "Booking Cancel Success" : "Payment Pending");
        boolean later = "PayLater".equals(st);
        // a held booking in the words of the way it was booked: a part paid now (option 1, its partial_amount), else the card kept with nothing paid
        boolean part = later && b.has("payment_option") && b.get("payment_option").getAsInt() == 1;
        v.addProperty("payment_type", part ? "Pay Later" : later ? "Pay Later - Save Card" : "Pay Now");
        if (!b.has("payment_option")) v.addProperty("payment_option", 0);
        if (!b.has("partial_amount")) v.addProperty("partial_amount", "0");
        v.addProperty("payment_status", paid ? "Success" : part ? "Partially Paid" : later ? "Card Verified" : "Unpaid");
        v.addProperty("paylater_url", later ? "/web/en/hotelpaylater?id=" + b.get("bookingId").getAsString() : null);
        v.addProperty("is_paid", paid);
        // the stand-in takes no wallet points and offers no add-ons for a stay
        v.addProperty("walletPointValue", 0);
        v.add("addOns", new JsonArray());
        v.add("is_paylater", b.getAsJsonObject("room").get("is_paylater"));
        JsonElement deadline = b.getAsJsonObject("room").get("paylater_deadline");
        v.addProperty("paylater_deadline", deadline == null || deadline.isJsonNull() ? null : deadline.getAsString().replace(' ', 'T'));
        v.addProperty("dateFrom", Data.format(Data.parseDate(b.get("checkInDate").getAsString()), "yyyyMMdd"));
        v.addProperty("dateTo", Data.format(Data.parseDate(b.get("checkOutDate").getAsString()), "yyyyMMdd"));
        JsonArray pax = new JsonArray();
        if (b.has("rooms") && b.get("rooms").isJsonArray())
            for (JsonElement room : b.getAsJsonArray("rooms"))
                for (JsonElement p : room.getAsJsonObject().getAsJsonArray("Pax")) {
                    JsonObject g = p.getAsJsonObject();
                    pax.add(obj("name", g.get("FirstName"), "lastName", g.get("LastName"), "fullName", g.get("FirstName").getAsString() + " " + g.get("LastName").getAsString(),
                            "gender", g.get("Gender"), "age", g.get("Age"), "paxType", g.get("Age").getAsInt() >= 12 ? "adult" : "child", "roomId", room.getAsJsonObject().get("RoomId")));
                }
        v.add("hotelPax", pax);
        v.addProperty("paxCount", pax.size());
        // the rooms booked, each with the rate picked for it (its price and taxes)
        int n = b.has("noOfRoom") ? b.get("noOfRoom").getAsInt() : 1;
        JsonArray roomList = new JsonArray();
        for (int i = 1; i <= n; i++) {
            JsonObject rate = b.has("rates") ? b.getAsJsonArray("rates").get(Math.min(i, b.getAsJsonArray("rates").size()) - 1).getAsJsonObject() : b.getAsJsonObject("room");
            JsonArray prices = new JsonArray();
            prices.add(obj("name", "Room Price", "price", rate.get("base_amount"), "currency", rate.get("currency")));
            prices.add(obj("name", "Taxes & Service fee", "price", rate.get("tax_amount"), "currency", rate.get("currency")));
            roomList.add(obj("roomId", i, "roomCode", rate.get("roomCode"), "roomType", rate.get("name"), "boardType", rate.get("boardName"),
                    "adults", rate.get("adults"), "childrens", rate.get("children"),
                    "roomPrice", rate.get("price"), "is_freecancellation", rate.get("refundable"), "isRefundable", rate.get("refundable"),
                    "cancellationPolicies", new JsonArray(), "cancellationPolicies_text", new JsonArray(), "cancellationPolicies_text_Ar", new JsonArray(), "roomTaxesAndPrices", prices));
        }
        v.add("roomList", roomList);
        v.addProperty("totalcancellationcharges", b.has("cancellationCharges") ? b.get("cancellationCharges").getAsDouble() : cancellationCharges(d, b));
        v.addProperty("totalAmount", b.get("h_TotalAmount").getAsString());
        v.add("primaryEmail", b.get("email"));
        v.addProperty("noOfNight", stay(fromKey(new AppServer.Req(), b.getAsJsonObject("room").get("rateKey").getAsString())).nights);
        // the stay's dates and the hotel's address as the found booking's card reads them, and its area (location) as the confirmation reads it
        v.addProperty("dateCheckIn", Data.format(Data.parseDate(b.get("checkInDate").getAsString()), "dd MMM yyyy"));
        v.addProperty("dateCheckOut", Data.format(Data.parseDate(b.get("checkOutDate").getAsString()), "dd MMM yyyy"));
        JsonObject h = hotel(d, b.get("hotelCode").getAsString());
        v.add("hotelAddress", h.get("address"));
        v.add("location", h.get("area"));
        // the booking record (read with Gson as HotelInfo): the trip entry, with what else the booking holds
        JsonObject info = v.getAsJsonObject("hotelInfo");
        for (java.util.Map.Entry<String, JsonElement> e : v.entrySet()) if (!info.has(e.getKey()) && !e.getKey().equals("trip") && !e.getKey().equals("hotelInfo")) info.add(e.getKey(), e.getValue());
        return v;
    }

    /** What cancelling costs: nothing for an unpaid (held) booking or within the room's free cancellation, the whole amount paid otherwise. */
    static double cancellationCharges(Data d, JsonObject b) {
        JsonElement until = b.has("room") ? b.getAsJsonObject("room").get("paylater_deadline") : null;
        boolean free = until != null && !until.isJsonNull() && Data.format(Calendar.getInstance(), "yyyy-MM-dd HH:mm:ss").compareTo(until.getAsString()) < 0;
        return free || !d.paid(b.get("bookingId").getAsString()) ? 0 : b.get("h_TotalAmount").getAsDouble();
    }

    /** A request naming a booking by its id. */
    static AppServer.Req fromId(String id) {
        AppServer.Req r = new AppServer.Req();
        r.body = obj("BookingId", id);
        return r;
    }

    /** A request for the stay a rate key names (hotel|room|in|out|each room's adults-children joined by +|the rate's adults|children|currency). */
    static AppServer.Req fromKey(AppServer.Req r, String rateKey) {
        String[] k = rateKey.split("\\|");
        JsonArray rooms = new JsonArray();
        for (String g : k[4].split("\\+")) rooms.add(obj("Adults", Integer.parseInt(g.split("-")[0]), "Children", Integer.parseInt(g.split("-")[1])));
        AppServer.Req asked = new AppServer.Req();
        asked.domain = r.domain;
        asked.body = obj("CheckInDate", k[2], "CheckOutDate", k[3], "Rooms", rooms, "Currency", k[7]);
        return asked;
    }

    static class Stay {
        Calendar in, out;
        int nights, rooms, adults, children;
        /** Each room's adults and children. */
        java.util.List<int[]> guests = new java.util.ArrayList<>();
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
                st.guests.add(new int[]{room.num("Adults", 1), room.num("Children", 0)});
                st.adults += room.num("Adults", 1);
                st.children += room.num("Children", 0);
            }
            st.rooms = Math.max(1, rooms.getAsJsonArray().size());
            st.adults = Math.max(1, st.adults);
        } else {
            st.rooms = Math.max(1, r.num("Rooms", 1));
            st.adults = Math.max(1, r.num("Adults", 2));
            st.children = r.num("Children", 0);
            // the guests spread over the rooms
            for (int i = 0; i < st.rooms; i++)
                st.guests.add(new int[]{st.adults / st.rooms + (i < st.adults % st.rooms ? 1 : 0), st.children / st.rooms + (i < st.children % st.rooms ? 1 : 0)});
        }
        return st;
    }

    /** Rooms of a hotel of which enough are free, cheapest first; a rate is one room for the stay, for the guests of one of the rooms asked that it holds (its price, those guests). */
    static JsonArray rooms(Data d, JsonObject h, Stay st, AppServer.Req r) {
        JsonObject cur = d.currency(r.str("Currency"), r.domain);
        java.util.List<String> each = new java.util.ArrayList<>();
        for (int[] g : st.guests) each.add(g[0] + "-" + g[1]);
        java.util.List<JsonObject> list = new java.util.ArrayList<>();
        // Refundable rooms may be paid later when the stay starts at least three days on: until two days before check-in.
        Calendar deadline = (Calendar) st.in.clone();
        deadline.add(Calendar.DATE, -2);
        deadline.set(Calendar.HOUR_OF_DAY, 12);
        boolean later = Data.today().before(deadline);
        int index = 0;
        for (JsonElement e : h.getAsJsonArray("rooms")) {
            JsonObject rm = e.getAsJsonObject();
            index++;
            if (booked(d, rm.get("roomCode").getAsString(), st) + st.rooms > rm.get("count").getAsInt()) continue;
            for (String guests : new java.util.LinkedHashSet<>(each)) {
                int adults = Integer.parseInt(guests.split("-")[0]), children = Integer.parseInt(guests.split("-")[1]);
                if (rm.get("maxGuests").getAsInt() < adults + children) continue;
                double night = d.price(rm.get("priceUsd").getAsDouble(), cur);
                double total = FlightCalls.round(night * st.nights, cur);
                // Taxes are 10% of the total.
                double tax = FlightCalls.round(total / 11, cur);
                String key = String.join("|", h.get("code").getAsString(), rm.get("roomCode").getAsString(), Data.format(st.in, "yyyy-MM-dd"), Data.format(st.out, "yyyy-MM-dd"),
                        String.join("+", each), String.valueOf(adults), String.valueOf(children), cur.get("currency").getAsString());
                // A refundable room is cancelled free until the pay-later deadline; after it the whole stay is charged.
                boolean free = later && rm.get("refundable").getAsBoolean();
                JsonArray policies = new JsonArray(), texts = new JsonArray(), textsAr = new JsonArray();
                if (free) {
                    String until = Data.format(deadline, "yyyy-MM-dd HH:mm:ss"), amount = cur.get("currency").getAsString() + " " + String.format(Locale.ENGLISH, "%.2f", total);
                    // the policy lists read from/fromDate with a space before the time, the rate rows read toDate in ISO
                    policies.add(obj("from", until, "fromDate", until, "toDate", Data.format(deadline, Data.ISO), "amount", total));
                    texts.add("Free cancellation until " + Data.format(deadline, "dd MMM yyyy HH:mm") + "; after that the whole stay (" + amount + ") is charged.");
                    textsAr.add("إلغاء مجاني حتى " + Data.format(deadline, "dd/MM/yyyy HH:mm") + "، وبعده يُحتسب ثمن الإقامة كاملاً (" + amount + ").");
                }
                list.add(obj("roomCode", rm.get("roomCode"), "code", rm.get("roomCode"), "name", rm.get("roomName"), "roomId", String.valueOf(index), "rateKey", key, "rateClass", "NOR",
                        "boardName", rm.get("board"), "boardCode", rm.get("board").getAsString().startsWith("B") ? "BB" : "RO", "refundable", rm.get("refundable"),
                        "is_freecancellation", free, "is_paylater", free, "paylater_deadline", free ? Data.format(deadline, "yyyy-MM-dd HH:mm:ss") : null, "adults", adults, "children", children,
                        "allotment", rm.get("count").getAsInt() - booked(d, rm.get("roomCode").getAsString(), st), "pricePerNight", night,
                        "price", total, "amount", total, "net", String.valueOf(total), "base_amount", FlightCalls.round(total - tax, cur), "tax_amount", tax,
                        "markedPrice", total, "oldMarkedPrice", total, "currency", cur.get("currency").getAsString(), "property_currency", cur.get("currency").getAsString(), "supplierName", "Stand-in",
                        "fromDate", Data.format(st.in, "yyyy-MM-dd"), "toDate", Data.format(st.out, "yyyy-MM-dd"),
                        "cancellationPolicies", policies, "cancellationPolicies_text", texts, "cancellationPolicies_text_Ar", textsAr,
                        "wego_base_amount", FlightCalls.round(total - tax, cur), "wego_tax_amount", tax, "bed_types", rm.get("beds"), "room_size", rm.get("size")));
            }
        }
        list.sort((a, b) -> Double.compare(a.get("price").getAsDouble(), b.get("price").getAsDouble()));
        JsonArray out = new JsonArray();
        for (JsonObject o : list) out.add(o);
        return out;
    }

    /** The stay's price for all the rooms asked: each room's cheapest rate for its guests, added up (null when a room has none). */
    static JsonObject cheapest(JsonArray rates, Stay st) {
        JsonObject all = null;
        for (int[] g : st.guests) {
            JsonObject rate = null;
            for (JsonElement e : rates)
                if (rate == null && e.getAsJsonObject().get("adults").getAsInt() == g[0] && e.getAsJsonObject().get("children").getAsInt() == g[1]) rate = e.getAsJsonObject();
            if (rate == null) return null;
            if (all == null) all = rate.deepCopy();
            else for (String k : new String[]{"price", "amount", "base_amount", "tax_amount"}) all.addProperty(k, all.get(k).getAsDouble() + rate.get(k).getAsDouble());
        }
        return all;
    }

    /** Rooms of one kind held by bookings that overlap the stay. */
    static int booked(Data d, String roomCode, Stay st) {
        int n = 0;
        synchronized (d.bookings) {
            for (JsonObject b : d.bookings.values()) {
                if (!b.has("room") || "Cancelled".equals(b.get("status").getAsString()) || "Rated".equals(b.get("status").getAsString())
                        || "Checking".equals(b.get("status").getAsString())) continue;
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
        return obj("hotelCode", h.get("id"), "code", h.get("id"), "hotelName", h.get("name"), "hotelName_Ar", h.get("nameAr"), "name", h.get("name"), "name_Ar", h.get("nameAr"),
                "address", h.get("address"), "address_Ar", h.get("address"), "area", h.get("area"), "location", h.get("area"), "location_Ar", h.get("area"),
                "cityName", h.get("city"), "cityName_Ar", h.get("cityAr"), "latitude", h.get("lat").getAsString(), "longitude", h.get("lon").getAsString(),
                "rating", h.get("stars").getAsString(), "starRating", h.get("stars").getAsString(), "score", (int) (h.get("rating").getAsDouble() * 20),
                "imageUrl", h.get("image"), "imageUrlsList", images, "image", images, "thumbnailImage", images, "amenities", am, "popularAmenities", am, "propertyType", "Hotel");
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
