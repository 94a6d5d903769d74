/*
 * Holds a promotion's code, English and Arabic names and remark as Serializable strings, each null
 * until its setter runs.
 */
package com.app.rehlat.hotels.hotelSRP.dto;

import java.io.Serializable;

/**
 * A promotion of a hotel, as the hotel answers list it.
 */
public class Promotion implements Serializable {

    private String code;
    private String name;
    /**
     * The Arabic counterpart of name; each of the two is set and read on its own.
     */
    private String nameAr;
    private String remark;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameAr() {
        return nameAr;
    }

    public void setNameAr(String nameAr) {
        this.nameAr = nameAr;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
