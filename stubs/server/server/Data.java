// Stand-in for the app's server: its data (the JSON files of the data folder) and what one run has
// stored (users, OTPs, bookings, payments, price alerts, tickets), held in memory.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

public class Data {
    public final JsonArray domains, currencies, airports, airlines, routes, hotels, deals, coupons, rewards, faq, countries;
    /** Users by lower-case email; seeded from users.json, grown by sign-up. */
    public final Map<String, JsonObject> users = new LinkedHashMap<>();
    /** Bookings (flight and hotel) by booking id. */
    public final Map<String, JsonObject> bookings = new LinkedHashMap<>();
    /** The OTP last issued to each email or phone. */
    public final Map<String, String> otps = new LinkedHashMap<>();
    /** Payment approvals set by a test; a booking not here is unpaid. */
    public final Map<String, Boolean> payments = new LinkedHashMap<>();
    public final List<JsonObject> priceAlerts = new ArrayList<>();
    public final List<JsonObject> tickets = new ArrayList<>();
    public final String dataKey;
    /** Client token ids: the domains' own, and those clients presented during the run. */
    public final java.util.Set<String> clientTokens = new java.util.LinkedHashSet<>();
    private final List<String> keySuffixes = new ArrayList<>();
    private final AtomicInteger ids = new AtomicInteger(5000);
    private final Random random = new Random();

    public Data(File dir) throws IOException {
        domains = load(dir, "domains.json");
        currencies = load(dir, "currencies.json");
        airports = load(dir, "airports.json");
        airlines = load(dir, "airlines.json");
        routes = load(dir, "routes.json");
        hotels = load(dir, "hotels.json");
        deals = load(dir, "deals.json");
        coupons = load(dir, "coupons.json");
        rewards = load(dir, "rewards.json");
        faq = load(dir, "faq.json");
        countries = load(dir, "countries.json");
        for (JsonElement e : domains) clientTokens.add(e.getAsJsonObject().get("tokenId").getAsString());
        JsonObject keys = JsonParser.parseString(new String(Files.readAllBytes(new File(dir, "clientkeys.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : keys.getAsJsonArray("keySuffixes")) keySuffixes.add(e.getAsString());
        for (JsonElement u : load(dir, "users.json")) users.put(u.getAsJsonObject().get("email").getAsString().toLowerCase(Locale.ENGLISH), u.getAsJsonObject());
        // A key that changes when the data files change: the app re-fetches cached lists when it differs.
        long stamp = 0;
        for (File f : dir.listFiles()) stamp = Math.max(stamp, f.lastModified());
        dataKey = Long.toHexString(stamp);
    }

    private static JsonArray load(File dir, String name) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8)).getAsJsonArray();
    }

    public synchronized String nextId(String prefix) { return prefix + ids.incrementAndGet(); }

    /** Six digits, the length the app's OTP fields take. */
    public String otp() { return String.format(Locale.ENGLISH, "%06d", 100000 + random.nextInt(900000)); }

    public JsonObject find(JsonArray a, String field, String value) {
        if (value == null) return null;
        for (JsonElement e : a) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && o.get(field).getAsString().equalsIgnoreCase(value)) return o;
        }
        return null;
    }

    public JsonObject domain(String code) {
        JsonObject d = find(domains, "domain", code);
        return d != null ? d : find(domains, "domain", "COM");
    }

    /** The currency asked for, else the domain's own. */
    public JsonObject currency(String code, String domain) {
        JsonObject c = find(currencies, "currency", code);
        return c != null ? c : find(currencies, "currency", domain(domain).get("currency").getAsString());
    }

    /** A US-dollar amount in the given currency, rounded to its decimals. */
    public double price(double usd, JsonObject currency) {
        return BigDecimal.valueOf(usd * currency.get("perUsd").getAsDouble())
                .setScale(currency.get("decimals").getAsInt(), RoundingMode.HALF_UP).doubleValue();
    }

    public double toUsd(double amount, JsonObject currency) { return amount / currency.get("perUsd").getAsDouble(); }

    public JsonObject user(String email) { return email == null ? null : users.get(email.toLowerCase(Locale.ENGLISH)); }

    public boolean paid(String bookingId) { return Boolean.TRUE.equals(payments.get(bookingId)); }

    /** What a test calls to have the payment of one booking approved. */
    public void approvePayment(String bookingId) { payments.put(bookingId, true); }

    // ---- encrypted bodies ({"key": base64} in, {"response": base64} out) ----

    public void sawToken(String token) {
        if (token != null && token.length() >= 6) synchronized (clientTokens) { clientTokens.add(token); }
    }

    /** The key that opens an encrypted body into a JSON object, with that object; null when none does. */
    public Object[] decrypt(String cipherText) {
        List<String> tokens;
        synchronized (clientTokens) { tokens = new ArrayList<>(clientTokens); }
        for (String t : tokens)
            for (String suffix : keySuffixes) {
                String key = t.substring(0, 6) + suffix;
                try {
                    JsonElement e = JsonParser.parseString(crypt(javax.crypto.Cipher.DECRYPT_MODE, key, java.util.Base64.getDecoder().decode(cipherText)));
                    if (e.isJsonObject()) return new Object[]{key, e};
                } catch (Exception ignored) {
                    // not this key
                }
            }
        return null;
    }

    /** The hotel API's bodies ({"DomainName", "Data"} in, {"response"} out): RNCryptor text under the domain's python token id. */
    public Object[] openPython(String cipherText, String domain) {
        java.util.LinkedHashSet<String> keys = new java.util.LinkedHashSet<>();
        keys.add(domain(domain).get("pythonTokenId").getAsString());
        for (JsonElement e : domains) keys.add(e.getAsJsonObject().get("pythonTokenId").getAsString());
        for (String key : keys) {
            try {
                byte[] plain = new org.cryptonode.jncryptor.AES256JNCryptor().decryptData(java.util.Base64.getMimeDecoder().decode(cipherText), key.toCharArray());
                JsonElement e = JsonParser.parseString(new String(plain, StandardCharsets.UTF_8));
                if (e.isJsonObject()) return new Object[]{key, e};
            } catch (Exception ignored) {
                // not this key
            }
        }
        return null;
    }

    public static String sealPython(String plain, String key) {
        try {
            return java.util.Base64.getEncoder().encodeToString(new org.cryptonode.jncryptor.AES256JNCryptor().encryptData(plain.getBytes(StandardCharsets.UTF_8), key.toCharArray()));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String encrypt(String plain, String key) {
        try {
            javax.crypto.Cipher c = cipher(javax.crypto.Cipher.ENCRYPT_MODE, key);
            return java.util.Base64.getEncoder().encodeToString(c.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String crypt(int mode, String key, byte[] data) throws Exception {
        return new String(cipher(mode, key).doFinal(data), StandardCharsets.UTF_8);
    }

    private static javax.crypto.Cipher cipher(int mode, String key) throws Exception {
        byte[] k = new byte[16];
        byte[] given = key.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(given, 0, k, 0, Math.min(given.length, 16));
        javax.crypto.Cipher c = javax.crypto.Cipher.getInstance("AES/ECB/PKCS5Padding");
        c.init(mode, new javax.crypto.spec.SecretKeySpec(k, "AES"));
        return c;
    }

    // ---- dates ----
    public static final String ISO = "yyyy-MM-dd'T'HH:mm:ss";

    public static String format(Calendar c, String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.ENGLISH);
        return f.format(c.getTime());
    }

    public static Calendar today() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0); c.set(Calendar.MINUTE, 0); c.set(Calendar.SECOND, 0); c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /** Reads the date forms the app sends (yyyy-MM-dd, dd-MM-yyyy, dd/MM/yyyy, yyyyMMdd, with or without a time); null when none fits. */
    public static Calendar parseDate(String s) {
        if (s == null) return null;
        String[] patterns = {"yyyy-MM-dd", "dd-MM-yyyy", "dd/MM/yyyy", "MM/dd/yyyy", "yyyyMMdd", "dd MMM yyyy"};
        String d = s.trim();
        if (d.length() > 10 && d.charAt(10) == 'T') d = d.substring(0, 10);
        for (String p : patterns) {
            SimpleDateFormat f = new SimpleDateFormat(p, Locale.ENGLISH);
            f.setLenient(false);
            try {
                Calendar c = Calendar.getInstance();
                c.setTime(f.parse(d));
                return c;
            } catch (Exception ignored) {
            }
        }
        return null;
    }
}
