/*
 * Maps one add-on's content object from JSON through Gson's SerializedName keys; the class only
 * stores what it is given, so any key absent from the JSON leaves its field null, and every getter
 * may return null.
 */
package com.app.rehlat.hotels.hotelDetails.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An add-on's texts in one language: image, name, description and terms (t_c).
 */
public class AddonContent implements Serializable {

    @SerializedName("image")
    private String image;
    @SerializedName("name")
    private String name;
    @SerializedName("description")
    private String description;
    /**
     * The JSON key is t_c, but the field and its accessors spell it tC, so code reaches it through
     * getTC and setTC.
     */
    @SerializedName("t_c")
    private String tC;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTC() {
        return tC;
    }

    public void setTC(String tC) {
        this.tC = tC;
    }
}
