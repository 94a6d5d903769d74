package com.app.rehlat.common.dto;

/**
 * One named property of a section of database.xml; its value is an SQL statement.
 */
public class PropertyBean {

    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
