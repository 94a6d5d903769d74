package com.app.rehlat.flights2.dto;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * One leg (onward or return) of the round-trip results with the flights that fly it. Results
 * sharing a leg key make one group: two groups are equal when their onward and return keys are.
 */
public class RoundTripGroup {

    private List<OutBoundFlightDetailBean> detailBeanList = new ArrayList<>();
    private String onwardKey;
    private String returnKey;
    private boolean isSelected;
    private boolean isEnabled;

    public List<OutBoundFlightDetailBean> getDetailBeanList() {
        return detailBeanList;
    }

    public void setDetailBeanList(List<OutBoundFlightDetailBean> detailBeanList) {
        this.detailBeanList = detailBeanList;
    }

    public String getOnwardKey() {
        return onwardKey;
    }

    public void setOnwardKey(String onwardKey) {
        this.onwardKey = onwardKey;
    }

    public String getReturnKey() {
        return returnKey;
    }

    public void setReturnKey(String returnKey) {
        this.returnKey = returnKey;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public void setEnabled(boolean isEnabled) {
        this.isEnabled = isEnabled;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RoundTripGroup)) return false;
        RoundTripGroup that = (RoundTripGroup) o;
        return Objects.equals(onwardKey, that.onwardKey) && Objects.equals(returnKey, that.returnKey);
    }

    @Override
    public int hashCode() {
        return Objects.hash(onwardKey, returnKey);
    }
}
