// Stand-in for Google Analytics v4's HitBuilders: build a hit's parameters as a map.
package com.google.android.gms.analytics;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    protected static class HitBuilder<T extends HitBuilder<T>> {
        /**
         * Keys here are plain names such as hitType, category and dimension1, while Google
         * Analytics v4 stores measurement protocol keys such as &t, &ec and &cd1, so code reading
         * build()'s map sees other keys than with the library.
         */
        final Map<String, String> params = new HashMap<>();

        @SuppressWarnings("unchecked")
        T put(String key, String value) {
            if (value != null) {
                params.put(key, value);
            }
            return (T) this;
        }

        public T setCustomDimension(int index, String dimension) {
            return put("dimension" + index, dimension);
        }

        public T setCustomMetric(int index, float metric) {
            return put("metric" + index, Float.toString(metric));
        }

        public T setCampaignParamsFromUrl(String url) {
            if (url != null) {
                Uri uri = Uri.parse(url);
                String[] utm = {"utm_source", "utm_medium", "utm_campaign", "utm_term", "utm_content"};
                for (int i = 0; i < utm.length; i++) {
                    if (uri.isHierarchical()) {
                        put(utm[i], uri.getQueryParameter(utm[i]));
                    }
                }
            }
            return put("url", url);
        }

        public Map<String, String> build() {
            return new HashMap<>(params);
        }
    }

    public static class EventBuilder extends HitBuilder<EventBuilder> {
        public EventBuilder() {
            put("hitType", "event");
        }

        public EventBuilder setCategory(String category) {
            return put("category", category);
        }

        public EventBuilder setAction(String action) {
            return put("action", action);
        }

        public EventBuilder setLabel(String label) {
            return put("label", label);
        }
    }

    public static class ScreenViewBuilder extends HitBuilder<ScreenViewBuilder> {
        public ScreenViewBuilder() {
            put("hitType", "screenview");
        }
    }

    public static class AppViewBuilder extends HitBuilder<AppViewBuilder> {
        public AppViewBuilder() {
            put("hitType", "screenview");
        }
    }

    public static class SocialBuilder extends HitBuilder<SocialBuilder> {
        public SocialBuilder() {
            put("hitType", "social");
        }

        public SocialBuilder setNetwork(String network) {
            return put("network", network);
        }

        public SocialBuilder setAction(String action) {
            return put("action", action);
        }

        public SocialBuilder setTarget(String target) {
            return put("target", target);
        }
    }

    public static class TransactionBuilder extends HitBuilder<TransactionBuilder> {
        public TransactionBuilder() {
            put("hitType", "transaction");
        }

        public TransactionBuilder setTransactionId(String id) {
            return put("transactionId", id);
        }

        public TransactionBuilder setAffiliation(String affiliation) {
            return put("affiliation", affiliation);
        }

        public TransactionBuilder setRevenue(double revenue) {
            return put("revenue", Double.toString(revenue));
        }

        public TransactionBuilder setCurrencyCode(String currencyCode) {
            return put("currencyCode", currencyCode);
        }
    }

    public static class ItemBuilder extends HitBuilder<ItemBuilder> {
        public ItemBuilder() {
            put("hitType", "item");
        }

        public ItemBuilder setTransactionId(String id) {
            return put("transactionId", id);
        }

        public ItemBuilder setName(String name) {
            return put("name", name);
        }

        public ItemBuilder setSku(String sku) {
            return put("sku", sku);
        }

        public ItemBuilder setCategory(String category) {
            return put("category", category);
        }

        public ItemBuilder setPrice(double price) {
            return put("price", Double.toString(price));
        }

        public ItemBuilder setQuantity(long quantity) {
            return put("quantity", Long.toString(quantity));
        }

        public ItemBuilder setCurrencyCode(String currencyCode) {
            return put("currencyCode", currencyCode);
        }
    }
}
