package com.app.rehlat.common.dto;

/**
 * A link tapped in a web text; linkType tells what kind of link it is (1: a web page).
 */
public class LinkItem {

    private int linkType;

    public int getLinkType() {
        return linkType;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }
}
