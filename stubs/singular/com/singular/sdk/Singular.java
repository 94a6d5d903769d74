// Stand-in for Singular's attribution SDK entry point. Analytics service stand-in: it keeps the
// events and revenue the app reports in memory and sends nothing.
package com.singular.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Singular {
    static SingularConfig config;
    static final List<String> events = new ArrayList<>();
    static final List<Map<String, Object>> eventAttributes = new ArrayList<>();

    public static boolean init(Context context, SingularConfig singularConfig) {
        config = singularConfig;
        return true;
    }

    public static boolean event(String name) {
        return event(name, new Object[0]);
    }

    /** args alternate attribute name and value; a trailing name without a value is dropped. */
    public static boolean event(String name, Object... args) {
        Map<String, Object> attributes = new LinkedHashMap<>();
        for (int i = 0; i + 1 < args.length; i += 2) {
            attributes.put(String.valueOf(args[i]), args[i + 1]);
        }
        events.add(name);
        eventAttributes.add(attributes);
        return true;
    }

    public static boolean customRevenue(String name, String currency, double amount) {
        return event(name, "currency", currency, "amount", amount);
    }
}
