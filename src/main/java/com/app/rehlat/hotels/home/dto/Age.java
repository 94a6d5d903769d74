package com.app.rehlat.hotels.home.dto;

import java.io.Serializable;

/**
 * An age a child of a room can be given, and whether it is the chosen one.
 */
public class Age implements Serializable {

    private int age;
    private boolean isSelected;

    public Age() {
    }

    public Age(int age, boolean isSelected) {
        this.age = age;
        this.isSelected = isSelected;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
