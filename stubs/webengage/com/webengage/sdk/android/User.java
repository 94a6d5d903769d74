// Stand-in for WebEngage's User: the signed-in user id, profile and attributes, kept in memory.
package com.webengage.sdk.android;

import com.webengage.sdk.android.utils.Gender;

import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public class User {
    String userId;
    UserProfile profile;
    final Map<String, Object> attributes = new HashMap<>();
    final Map<Channel, Boolean> optIns = new EnumMap<>(Channel.class);

    /**
     * In this stub, login only stores the id, unlike WebEngage, which identifies the user to its
     * servers.
     */
    public void login(String userId) {
        this.userId = userId;
    }

    public void logout() {
        userId = null;
        profile = null;
        attributes.clear();
    }

    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, Date value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, Double value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, Boolean value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, Integer value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, Long value) {
        attributes.put(key, value);
    }

    public void setOptIn(Channel channel, boolean optIn) {
        optIns.put(channel, optIn);
    }

    public void setGender(Gender gender) {
        attributes.put("we_gender", gender);
    }

    public void setEmail(String email) {
        attributes.put("we_email", email);
    }

    public void setPhoneNumber(String phoneNumber) {
        attributes.put("we_phone", phoneNumber);
    }

    public void setBirthDate(String birthDate) {
        attributes.put("we_birth_date", birthDate);
    }

    public void setUserProfile(UserProfile userProfile) {
        this.profile = userProfile;
    }
}
