/*
 * Holds a title, an address and a uid, each with a flag that the setter turns on and the reset
 * method turns off, restoring the "" default. clear resets all three at once, and every mutator
 * returns this for chaining.
 */
package com.baidu.baidumaps.track.model;

public class QuareToPlace {
    private boolean titleSet;
    private String title;
    private boolean addressSet;
    private String address;
    private boolean uidSet;
    private String uid;

    /**
     * Flags keep Java's default of false, so a new place reports nothing as set.
     */
    public QuareToPlace() {
        this.title = "";
        this.address = "";
        this.uid = "";
    }

    public boolean hasTitle() {
        return this.titleSet;
    }

    /**
     * Null is stored as given and still marks the title as set.
     */
    public QuareToPlace setTitle(String value) {
        this.titleSet = true;
        this.title = value;
        return this;
    }

    public QuareToPlace resetTitle() {
        this.titleSet = false;
        this.title = "";
        return this;
    }

    public boolean hasAddress() {
        return this.addressSet;
    }

    public QuareToPlace setAddress(String value) {
        this.addressSet = true;
        this.address = value;
        return this;
    }

    public QuareToPlace resetAddress() {
        this.addressSet = false;
        this.address = "";
        return this;
    }

    public boolean hasUid() {
        return this.uidSet;
    }

    public QuareToPlace setUid(String value) {
        this.uidSet = true;
        this.uid = value;
        return this;
    }

    public QuareToPlace resetUid() {
        this.uidSet = false;
        this.uid = "";
        return this;
    }

    /**
     * Being final, clear always runs all three resets.
     */
    public final QuareToPlace clear() {
        resetTitle();
        resetAddress();
        resetUid();
        return this;
    }

    public String getTitle() {
        return this.title;
    }

    public String getAddress() {
        return this.address;
    }

    public String getUid() {
        return this.uid;
    }
}
