package com.app.rehlat.referandearn.adapters;

/**
 * An e-mail address typed as a tag in the refer-and-earn invite box, and whether it is a valid
 * address.
 */
public class RecyclerModel {

    private String tagText;
    private boolean isValid;

    public RecyclerModel(String tagText, boolean isValid) {
        this.tagText = tagText;
        this.isValid = isValid;
    }

    public String getTagText() {
        return tagText;
    }

    public boolean isValid() {
        return isValid;
    }
}
