/*
 * Holds one filter entry's type code, display name and checked flag through plain getters and
 * setters. Nothing here validates the values or ties them together, so callers keep them
 * consistent.
 */
package com.baidu.baidumaps.route.bus.bean;

/**
 * One vehicle type of the bus filter, with its name and whether it is checked.
 */
public class BusTypeItem {
    private int type;
    private String name;
    private boolean checked;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
