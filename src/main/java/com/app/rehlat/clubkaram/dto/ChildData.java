package com.app.rehlat.clubkaram.dto;

/**
 * The answer of one FAQ question, shown when its group opens.
 */
public class ChildData {

    private String name;

    public ChildData(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
