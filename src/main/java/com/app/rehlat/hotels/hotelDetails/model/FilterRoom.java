package com.app.rehlat.hotels.hotelDetails.model;

/**
 * A room type or board type offered in the room filter: its name, the index of its room in the
 * hotel's room list, whether it is ticked, and the position it was ticked at.
 */
public class FilterRoom implements Cloneable {

    private String type;
    private int indexPos;
    private boolean isChecked;
    private int checkedPosition;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getIndexPos() {
        return indexPos;
    }

    public void setIndexPos(int indexPos) {
        this.indexPos = indexPos;
    }

    public boolean getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public int getCheckedPosition() {
        return checkedPosition;
    }

    public void setCheckedPosition(int checkedPosition) {
        this.checkedPosition = checkedPosition;
    }

    @Override
    public FilterRoom clone() {
        try {
            return (FilterRoom) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
