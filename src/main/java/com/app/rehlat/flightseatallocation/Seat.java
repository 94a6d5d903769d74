/*
 * Every field has only a getter and a setter that pass the value straight through with no checks.
 * Nothing here keeps the layout flags consistent with each other or with the JSON fields.
 */
package com.app.rehlat.flightseatallocation;

/**
 * One cell of the seat map: a seat as the seat map JSON gives it (Gson fills it by field name), or
 * a blank spacer the screen adds for an aisle or a short row. The flags after the JSON ones are set
 * by the screen to lay the grid out.
 */
public class Seat {

    /**
     * These are kept as strings and are null until the JSON or a setter fills them.
     */
    private String rowNumber;
    private String seatNumber;
    /** Only the first row has a header; the grid reads its length on every seat. */
    private String columnHeader = "";
    /**
     * The numeric fields default to 0.0 or 0 when the JSON leaves them out.
     */
    private double price;
    private double effectivePrice;
    private String effectiveCurrency;
    private double markUp;
    private int markUpId;
    /**
     * This defaults to false, so a spacer built with new Seat() counts as unavailable unless it is
     * set.
     */
    private boolean isSeatAvailable;
    private boolean isLegSpaceSeat;
    private boolean isSelected;
    /**
     * These are the aisle and short-row spacer flags, and they stay false unless the JSON or a
     * setter sets them.
     */
    private boolean isEmptyColumn;
    private boolean isEmptyRow;
    private boolean isExitRow;
    private boolean isFacility;
    private boolean isFirstRow;
    /**
     * The row edge flags can be read through getRowStart or isRowStart and through getRowEnd or
     * isRowEnd.
     */
    private boolean rowStart;
    private boolean rowEnd;

    public String getRowNumber() {
        return rowNumber;
    }

    public void setRowNumber(String rowNumber) {
        this.rowNumber = rowNumber;
    }

    public String getSeatNumber() {
        return seatNumber;
    }

    public void setSeatNumber(String seatNumber) {
        this.seatNumber = seatNumber;
    }

    public String getColumnHeader() {
        return columnHeader;
    }

    /**
     * Passing null here replaces the empty-string default that the grid relies on.
     */
    public void setColumnHeader(String columnHeader) {
        this.columnHeader = columnHeader;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getEffectivePrice() {
        return effectivePrice;
    }

    /**
     * No link to price is computed here; the value set is the value returned.
     */
    public void setEffectivePrice(double effectivePrice) {
        this.effectivePrice = effectivePrice;
    }

    public String getEffectiveCurrency() {
        return effectiveCurrency;
    }

    public void setEffectiveCurrency(String effectiveCurrency) {
        this.effectiveCurrency = effectiveCurrency;
    }

    public double getMarkUp() {
        return markUp;
    }

    public void setMarkUp(double markUp) {
        this.markUp = markUp;
    }

    public int getMarkUpId() {
        return markUpId;
    }

    public void setMarkUpId(int markUpId) {
        this.markUpId = markUpId;
    }

    public boolean isSeatAvailable() {
        return isSeatAvailable;
    }

    /**
     * Gson matches the JSON key isSeatAvailable, which is the field's own name, so this setter
     * plays no part in parsing. The same holds for the other is-prefixed flags.
     */
    public void setSeatAvailable(boolean isSeatAvailable) {
        this.isSeatAvailable = isSeatAvailable;
    }

    public boolean isLegSpaceSeat() {
        return isLegSpaceSeat;
    }

    public void setLegSpaceSeat(boolean isLegSpaceSeat) {
        this.isLegSpaceSeat = isLegSpaceSeat;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public boolean isEmptyColumn() {
        return isEmptyColumn;
    }

    public void setEmptyColumn(boolean isEmptyColumn) {
        this.isEmptyColumn = isEmptyColumn;
    }

    public boolean isEmptyRow() {
        return isEmptyRow;
    }

    public void setEmptyRow(boolean isEmptyRow) {
        this.isEmptyRow = isEmptyRow;
    }

    public boolean isExitRow() {
        return isExitRow;
    }

    public void setExitRow(boolean isExitRow) {
        this.isExitRow = isExitRow;
    }

    public boolean isFacility() {
        return isFacility;
    }

    public void setFacility(boolean isFacility) {
        this.isFacility = isFacility;
    }

    public boolean isFirstRow() {
        return isFirstRow;
    }

    public void setFirstRow(boolean isFirstRow) {
        this.isFirstRow = isFirstRow;
    }

    /**
     * This getter and isRowStart both return the same rowStart field.
     */
    public boolean getRowStart() {
        return rowStart;
    }

    public boolean isRowStart() {
        return rowStart;
    }

    public void setRowStart(boolean rowStart) {
        this.rowStart = rowStart;
    }

    public boolean getRowEnd() {
        return rowEnd;
    }

    public boolean isRowEnd() {
        return rowEnd;
    }

    public void setRowEnd(boolean rowEnd) {
        this.rowEnd = rowEnd;
    }
}
