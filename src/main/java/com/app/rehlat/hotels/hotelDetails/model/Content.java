package com.app.rehlat.hotels.hotelDetails.model;

import java.io.Serializable;

/**
 * A section of a hotel's description: its header and HTML content; isNavigator marks a section
 * the server flags as a navigator.
 */
public class Content implements Serializable {

    private String header;
    private String content;
    private boolean isNavigator;

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean getIsNavigator() {
        return isNavigator;
    }

    public void setIsNavigator(boolean isNavigator) {
        this.isNavigator = isNavigator;
    }
}
