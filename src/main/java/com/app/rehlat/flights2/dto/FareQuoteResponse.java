/*
 * Bundles a unique key, a fare-quote key and a type string with a raw Gson JsonObject and an
 * isResponse flag that starts false. Every field is public and also has a getter and a setter, so
 * both access paths change the same state.
 */
package com.app.rehlat.flights2.dto;

import com.google.gson.JsonObject;

import java.io.Serializable;

public class FareQuoteResponse implements Serializable {

    public String uniquekey;
    public String fareQuoteKey;
    public String type;
    /**
     * Kept as an untyped JsonObject, so readers pick members out by key. It stays null until
     * setJsonObject or a direct assignment fills it.
     */
    public JsonObject jsonObject = null;
    public boolean isResponse = false;

    public JsonObject getJsonObject() {
        return jsonObject;
    }

    public void setJsonObject(JsonObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public boolean isResponse() {
        return isResponse;
    }

    public void setResponse(boolean response) {
        isResponse = response;
    }

    public String getUniquekey() {
        return uniquekey;
    }

    public void setUniquekey(String uniquekey) {
        this.uniquekey = uniquekey;
    }

    public String getFareQuoteKey() {
        return fareQuoteKey;
    }

    public void setFareQuoteKey(String fareQuoteKey) {
        this.fareQuoteKey = fareQuoteKey;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
