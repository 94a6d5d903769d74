// Stand-in for the app's server: the calls of the start, home and settings (splash keys, call-us
// timings, currencies, countries, UTM/UUID, deals, Karam points by domain, IP, COVID country info,
// price-watch fares and alerts, currency conversion, tokens, analytics events).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

import static server.AppServer.error;
import static server.AppServer.obj;
import static server.AppServer.ok;

class StartCalls {
    static final Set<String> seenUuids = new LinkedHashSet<>();
    static final List<JsonObject> utmSources = new ArrayList<>();
    static final java.util.Map<String, Integer> webEngIds = new java.util.HashMap<>();

    static void register(AppServer s) {
        Data d = s.data;

        // Keys of the cached lists; the app re-fetches a list whose key changed.
        s.on(r -> {
            d.sawToken(r.text());
            return ok("getallcitieskey", d.dataKey, "getCallUsTimeingskey", d.dataKey + "-" + d.domains.size(),
                "getcurrencykey", d.dataKey + "-" + d.currencies.size());
        }, "getallcitieskey", "allcitieskey", "getkeys");

        // The cities of all airports.
        s.on(r -> {
            JsonArray out = new JsonArray();
            Set<String> seen = new LinkedHashSet<>();
            for (JsonElement e : d.airports) {
                JsonObject a = e.getAsJsonObject();
                if (seen.add(a.get("cityCode").getAsString()))
                    out.add(obj("cityCode", a.get("cityCode"), "cityName", a.get("cityName_En"), "cityName_Arb", a.get("cityName_Ar"),
                            "countryCode", a.get("countryCode"), "countryName", a.get("countryName_En"), "countryName_Arb", a.get("countryName_Ar")));
            }
            return out;
        }, "getallcities", "allcities");

        // Call-us timings, one per country domain, under supportContactDetails as in the bundled copy.
        s.on(r -> {
            JsonArray out = new JsonArray();
            int id = 1;
            for (JsonElement e : d.domains) {
                JsonObject o = e.getAsJsonObject();
                out.add(obj("id", id++, "countryName", o.get("countryName"), "countryName_Arb", o.get("countryName_Arb"),
                        "contactNumber", o.get("contactNumber"), "contactNumber_Arb", o.get("contactNumber"),
                        "contactTime", o.get("contactTime"), "contactTime_Arb", o.get("contactTime_Arb"),
                        "countryImageUrl", "/images/flag-" + o.get("countryCode").getAsString().toLowerCase(Locale.ENGLISH) + ".png",
                        "displayOrder", o.get("displayOrder"), "isActive", "true", "domain", o.get("domain")));
            }
            return obj("supportContactDetails", out);
        }, "callustimings", "getcallustimings", "supportcontactdetails");

        // Currencies the user can pick.
        s.on(r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : d.currencies) {
                JsonObject c = e.getAsJsonObject();
                out.add(obj("currency", c.get("currency"), "currency_Arb", c.get("currency_Arb"), "currencyName", c.get("currencyName"),
                        "currencyName_Arb", c.get("currencyName_Arb"), "decimals", c.get("decimals")));
            }
            return out;
        }, "currencydisplay", "getcurrencydisplay", "currencies", "getcurrency", "currency", "currencylist");

        // Countries (also nationalities and phone codes).
        s.on(r -> {
            JsonArray out = new JsonArray();
            int id = 1;
            for (JsonElement e : d.domains) {
                JsonObject o = e.getAsJsonObject();
                out.add(obj("countryId", id++, "countryCode", o.get("countryCode"), "countryName", o.get("countryName"),
                        "countryName_Arb", o.get("countryName_Arb"), "currency", o.get("currency"), "domain", o.get("domain"),
                        "phoneCode", o.get("contactNumber").getAsString().split(" ")[0]));
            }
            return out;
        }, "countries", "getcountries", "countrylist");

        // Has this install's UUID been seen before?
        s.on(r -> {
            String uuid = r.text() == null ? "" : r.text().trim();
            boolean existed;
            synchronized (seenUuids) { existed = !seenUuids.add(uuid); }
            return ok("UUID", uuid, "isExisted", existed, "isExist", existed);
        }, "uuidexisted", "checkuuid", "isuuidexisted", "uuid");

        // Install source saved; a new sign-up's profile is saved with it.
        s.on(r -> {
            JsonObject o = r.body != null && r.body.isJsonObject() ? r.body.getAsJsonObject() : obj("raw", r.raw);
            synchronized (utmSources) { utmSources.add(o); return ok("id", utmSources.size()); }
        }, "utmsourcesave", "saveutmsource", "saveutm", "utmsaveprofilemobileapp");

        // The caller's address.
        s.on(r -> obj("ip", r.remote, "query", r.remote, "status", "success"), "ipaddress", "getipaddress", "publicip", "ip", "ipapi");

        // Deals of the domain and language, validity counted from today (the home screen's
        // answer, which also carries the deals list at the top as the deals screen reads it).
        s.on(r -> {
            JsonObject out = ok("mobiledealsWithScreen", dealsModified(d, r), "citieskey", obj("getallcitieskey", d.dataKey));
            out.add("rewardBurnDeals", AccountCalls.rewards(d, r, "burn"));
            out.add("walletEarnRule", AccountCalls.referRules(d, r.domain));
            out.add("lstDealsPromosMobile", deals(d, r));
            return out;
        }, "mobiledeals", "getmobiledeals", "getmobiledeals1", "mobiledealswithscreen", "getdeals", "getdealsapicalling", "dealsapicall");

        // One deal by its hub address (Text), as the deal page reads it: _DealsInfoMobile with
        // its banner, validity and terms, and the deal's routes.
        s.on(r -> {
            String hub = r.str("Text", "dealsHubURL");
            if (hub == null) hub = r.arg(0);
            for (JsonElement e : deals(d, r)) {
                JsonObject deal = e.getAsJsonObject();
                if (!deal.get("dealsHubURL").getAsString().equalsIgnoreCase(hub)) continue;
                JsonObject info = obj("id", deal.get("id"), "dealName", deal.get("dealsHubName"), "dealPageURL", deal.get("dealsHubURL"),
                        "mobileDealPageMagaBanner", deal.get("promoBanner1"), "offerValidity", deal.get("dealsHubValidity"),
                        "termsAndConditions", "<p>" + deal.get("dealsHubDescription").getAsString() + "</p><p>Valid till "
                                + deal.get("dealsHubValidity").getAsString().substring(0, 10) + ".</p>",
                        "couponCode", deal.get("couponCode"), "isActive", deal.get("isActive"));
                return obj("apiStatus", "true", "apiMessage", "Success", "dealPromo", hub, "_DealsInfoMobile", info, "lstDealsRoutes", dealRoutes(d, r, deal));
            }
            return error("NotFound", "No deal " + hub);
        }, "dealdetails", "getdealdetails", "getdealsdetails", "mobiledealsdetails", "dealsdetails");

        // Deals for the user's domain.
        s.on(r -> dealsModified(d, r), "personalizedeals", "getpersonalizedeals");

        // The user's trips and Karam points for home.
        s.on(r -> {
            JsonObject u = d.user(r.str("Email"));
            JsonObject out = ok();
            out.add("flight_MyBookings", AccountCalls.trips(d, u, "flight"));
            out.add("hotel_MyBookings", AccountCalls.trips(d, u, "hotel"));
            out.add("domainWiseKaram", domainWiseKaram(d, u));
            return out;
        }, "mobiledeals2", "getmobiledeals2", "hometrips");

        // Karam points per domain.
        s.on(r -> {
            JsonObject u = d.user(r.str("Email"));
            if (u == null) return error("NotFound", "Unknown user");
            return domainWiseKaram(d, u);
        }, "domainwisekaram", "getdomainwisekaram", "getdomainwisepoints", "domainwisepoints");

        // The analytics id kept for the user (by email, else device), given out once and found again.
        s.on(r -> {
            String who = r.str("SignUpEmail", "Email", "UUID", "DeviceID");
            if (who == null) return error("InvalidRequest", "SignUpEmail or UUID is required");
            synchronized (webEngIds) {
                Integer id = webEngIds.get(who.toLowerCase(Locale.ENGLISH));
                if (id == null) webEngIds.put(who.toLowerCase(Locale.ENGLISH), id = webEngIds.size() + 1);
                return ok("webEngId", id);
            }
        }, "addwebenguser", "addwebengageuser");

        // A domain added to the user's domains.
        s.on(r -> {
            JsonObject u = AccountCalls.userByIdOrEmail(d, r);
            if (u == null) return error("NotFound", "Unknown profile");
            JsonObject pts = u.has("points") ? u.getAsJsonObject("points") : new JsonObject();
            if (!pts.has(r.domain)) pts.addProperty(r.domain, 0);
            u.add("points", pts);
            return ok("domain", r.domain);
        }, "adduserdomainbyprofileid", "adduserdomain");

        // COVID country search; one country's entry rules.
        s.on(r -> {
            String term = r.str("searchKey", "search", "key", "term", "name");
            if (term == null) term = r.arg(0);
            JsonArray out = new JsonArray();
            for (JsonElement e : d.countries) {
                JsonObject c = e.getAsJsonObject();
                if (term == null || c.get("name").getAsString().toLowerCase(Locale.ENGLISH).contains(term.toLowerCase(Locale.ENGLISH))
                        || c.get("name_ar").getAsString().contains(term))
                    out.add(obj("id", c.get("id"), "name", c.get("name"), "name_ar", c.get("name_ar"), "country", c.get("country"), "country_ar", c.get("country_ar"), "type", "country"));
            }
            return out;
        }, "countrysearch", "countriessearch", "countrysearchapicalling", "searchdestination", "destinationsearch", "searchdestinationwithcountryname");
        s.on(r -> {
            String id = r.str("searchKey", "id", "countryId", "Id");
            if (id == null) id = r.arg(0);
            JsonObject c = d.find(d.countries, "id", id);
            if (c == null) c = d.find(d.countries, "country", id);
            return c == null ? error("NotFound", "No country " + id) : c;
        }, "countrydetails", "countriesdetails", "countrysearchdetails");

        // Price-watch fares: the cheapest fare of the route for each day of the asked range.
        s.on(r -> {
            String from = r.str("FromCity", "From", "Origin"), to = r.str("ToCity", "To", "Destination");
            Calendar asked = Data.parseDate(r.str("DepartDate", "DepartureDate", "FromDate"));
            if (asked == null) asked = Data.today();
            // The fares of the days around the date asked (from today on), one entry a day a flight runs.
            Calendar day = (Calendar) asked.clone();
            day.add(Calendar.DATE, -15);
            if (day.before(Data.today())) day = Data.today();
            int days = r.num("Days", 31);
            JsonObject cur = d.currency(r.str("Currency"), r.domain);
            JsonArray out = new JsonArray();
            for (int i = 0; i < days; i++) {
                double best = FlightCalls.cheapestUsd(d, from, to, day);
                if (best > 0)
                    out.add(obj("FromCity", from, "ToCity", to, "DepartDate", Data.format(day, "yyyy-MM-dd"), "TripType", r.str("TripType"),
                            "Currency", cur.get("currency"), "Domain", r.domain, "CurrentFare", d.price(best, cur), "IsCache", "false"));
                day.add(Calendar.DATE, 1);
            }
            return out;
        }, "getfares", "fares");

        // Price alerts of a user; one per user, route and day. A save with IsOpt false removes it.
        s.on(r -> {
            String by = r.str("CreatedBy"), key = r.str("FromCity") + "_" + r.str("ToCity") + "_" + r.str("DepartDate");
            JsonElement opt = r.field("IsOpt");
            JsonObject a = r.body.getAsJsonObject().deepCopy();
            synchronized (d.priceAlerts) {
                d.priceAlerts.removeIf(o -> o.get("CreatedBy").getAsString().equalsIgnoreCase(by)
                        && key.equals(o.get("FromCity").getAsString() + "_" + o.get("ToCity").getAsString() + "_" + o.get("DepartDate").getAsString()));
                if (opt == null || opt.getAsBoolean()) {
                    a.addProperty("Alert_ID", Long.parseLong(d.nextId("")));
                    a.add("OptedFare", a.get("CurrentFare"));
                    a.addProperty("IsActive", 1);
                    a.addProperty("createdOn", Data.format(Calendar.getInstance(), Data.ISO));
                    d.priceAlerts.add(a);
                }
            }
            return ok("id", a.get("Alert_ID"), "isSaved", opt == null || opt.getAsBoolean(), "ApiStatus", "ok");
        }, "savepricealert", "savepricewatch");
        s.on(r -> {
            String email = r.str("CreatedBy", "Email", "email", "UserEmail");
            JsonArray out = new JsonArray();
            synchronized (d.priceAlerts) {
                for (JsonObject a : d.priceAlerts) {
                    if (email != null && !a.get("CreatedBy").getAsString().equalsIgnoreCase(email)) continue;
                    if (!r.domain.equalsIgnoreCase(a.has("Domain") ? a.get("Domain").getAsString() : r.domain)) continue;
                    // The list gives the day as the app's saved-alert parser reads it.
                    JsonObject o = a.deepCopy();
                    o.addProperty("DepartDate", Data.format(Data.parseDate(a.get("DepartDate").getAsString()), "MM/dd/yyyy HH:mm:ss a"));
                    out.add(o);
                }
            }
            return out;
        }, "getsavedpricealerts", "savedpricealerts", "getpricealerts");

        // Conversion between two currencies, from the rates in currencies.json.
        s.on(r -> {
            JsonObject from = d.currency(r.str("FromCurrency", "fromCurrency", "BaseCurrency"), r.domain);
            JsonObject to = d.currency(r.str("ToCurrency", "toCurrency", "Currency"), r.domain);
            double rate = to.get("perUsd").getAsDouble() / from.get("perUsd").getAsDouble();
            String amountText = r.str("Amount", "amount");
            double amount = amountText == null ? 1 : Double.parseDouble(amountText);
            return ok("fromCurrency", from.get("currency"), "toCurrency", to.get("currency"), "conversionRate", rate,
                    "rate", rate, "amount", amount, "convertedAmount", d.price(d.toUsd(amount, from), to));
        }, "currencyconversion", "getcurrencyconversion", "currencyconversionapicalling", "convertcurrency");

        // Search token; cab-service token for a client id.
        s.on(r -> {
            String client = r.str("client_id");
            if (client != null) {
                if (r.str("client_secret") == null) throw new AppServer.Failure(401, "invalid_client");
                return obj("access_token", UUID.randomUUID().toString(), "token_type", "bearer", "expires_in", 3600, "scope", r.str("scope"));
            }
            return new com.google.gson.JsonPrimitive(UUID.randomUUID().toString());
        }, "token", "gettoken", "getsearchtoken", "searchtoken");

        // Analytics events are taken and acknowledged.
        s.on(r -> obj("status", 0, "error_message", "OK", "time", System.currentTimeMillis() / 1000), "events", "siftevents", "getsiftsciencecalling");

        // Navigation header image of the domain.
        s.on(r -> ok("imageUrl", "/images/nav-header-" + r.domain.toLowerCase(Locale.ENGLISH) + ".png"), "navheaderimage", "getnavheaderimage");

        // The user's domain saved.
        s.on(r -> {
            JsonObject u = AccountCalls.userByIdOrEmail(d, r);
            if (u != null) u.addProperty("domain", r.domain);
            return ok("domain", r.domain);
        }, "savedomainname", "domainname", "savedomain");
    }

    static JsonObject dealsModified(Data d, AppServer.Req r) {
        return obj("apiStatus", "true", "apiMessage", "Success", "lstDealsPromosMobile", deals(d, r), "tokenId", r.str("TokenId"));
    }

    /** Deals for the request's domain (or all domains) and language, with validity and update time counted from today. */
    static JsonArray deals(Data d, AppServer.Req r) {
        String lang = r.str("Language", "Lang", "language");
        lang = lang != null && lang.toLowerCase(Locale.ENGLISH).startsWith("ar") ? "ar" : "en";
        JsonArray out = new JsonArray();
        for (JsonElement e : d.deals) {
            JsonObject o = e.getAsJsonObject();
            String dom = o.get("domain").getAsString();
            if (!(dom.equals("ALL") || dom.equalsIgnoreCase(r.domain)) || !o.get("language").getAsString().equals(lang)) continue;
            JsonObject deal = o.deepCopy();
            Calendar valid = Data.today();
            valid.add(Calendar.DATE, o.get("validDays").getAsInt());
            valid.add(Calendar.SECOND, 24 * 3600 - 1);
            Calendar updated = Data.today();
            updated.add(Calendar.DATE, -o.get("id").getAsInt());
            deal.remove("validDays");
            deal.addProperty("dealsHubValidity", Data.format(valid, Data.ISO));
            deal.addProperty("updatedOn", Data.format(updated, Data.ISO));
            deal.addProperty("domain", r.domain);
            out.add(deal);
        }
        return out;
    }

    /** A deal's routes (deals.json) as the deal page reads them: a one-way search on the first day the route flies from some days ahead, at that day's cheapest fare. */
    static JsonArray dealRoutes(Data d, AppServer.Req r, JsonObject deal) {
        JsonArray out = new JsonArray();
        if (!deal.has("routes")) return out;
        JsonObject cur = d.currency(null, r.domain);
        String city = "ar".equals(deal.get("language").getAsString()) ? "cityName_Ar" : "cityName_En";
        for (JsonElement e : deal.getAsJsonArray("routes")) {
            JsonObject rt = e.getAsJsonObject();
            JsonObject from = d.find(d.airports, "airportCode", rt.get("from").getAsString()), to = d.find(d.airports, "airportCode", rt.get("to").getAsString());
            Calendar day = Data.today();
            day.add(Calendar.DATE, rt.get("inDays").getAsInt());
            double usd = 0;
            for (int i = 0; i < 7 && (usd = FlightCalls.cheapestUsd(d, rt.get("from").getAsString(), rt.get("to").getAsString(), day)) == 0; i++) day.add(Calendar.DATE, 1);
            String title = from.get(city).getAsString() + " - " + to.get(city).getAsString();
            out.add(obj("id", out.size() + 1, "dealsPromosId", deal.get("id"), "title", title, "alt", title, "routeFrom", from.get(city), "routeFromCode", rt.get("from"),
                    "routeTo", to.get(city), "routeToCode", rt.get("to"), "tripType", "OneWay", "departing", Data.format(day, Data.ISO), "departingStr", Data.format(day, "dd MMM yyyy"),
                    "adults", 1, "child", 0, "infants", 0, "class", "Economy", "currency", cur.get("currency"), "currentPrice", (int) Math.ceil(d.price(usd, cur)),
                    "isStrikeOff", 0, "isActive", true, "sortOrder", out.size() + 1, "langType", deal.get("language")));
        }
        return out;
    }

    static JsonArray domainWiseKaram(Data d, JsonObject u) {
        JsonArray out = new JsonArray();
        if (u == null) return out;
        // every domain, with the user's points there (0 where none) and the wallet totals the profile reads
        for (JsonElement e : d.domains) {
            JsonObject dom = e.getAsJsonObject();
            String code = dom.get("domain").getAsString();
            int pts = AccountCalls.points(u, code);
            out.add(obj("domain", code, "totalPoint", pts, "currency", dom.get("currency"), "countryName", dom.get("countryName"), "countryName_Arb", dom.get("countryName_Arb"),
                    "totalNonPromotionalPoints", AccountCalls.money(u, code), "totalPromotionalPoints", pts));
        }
        return out;
    }
}
