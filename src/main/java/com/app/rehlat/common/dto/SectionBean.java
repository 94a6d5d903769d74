package com.app.rehlat.common.dto;

/**
 * A section of database.xml: its id (a database version at the top level), its sub-sections and their properties by name.
 */
public class SectionBean {

    private String id;
    private java.util.List<SectionBean> sectionBeans;
    private java.util.Map<String, PropertyBean> propertiesMap;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public java.util.List<SectionBean> getSectionBeans() {
        return sectionBeans;
    }

    public void setSectionBeans(java.util.List<SectionBean> sectionBeans) {
        this.sectionBeans = sectionBeans;
    }

    public java.util.Map<String, PropertyBean> getPropertiesMap() {
        return propertiesMap;
    }

    public void setPropertiesMap(java.util.Map<String, PropertyBean> propertiesMap) {
        this.propertiesMap = propertiesMap;
    }
}
