/*
 * Holds one indoor link: a floor name, a list of Location points, the previous and next floor
 * names and a status. The constructor sets status to -1, and only the floor and the points have
 * setters.
 */
package com.baidu.location.indoor.mapversion.manager;

import android.location.Location;

import java.util.ArrayList;

public class IndoorLink {
    private String floor;
    private ArrayList<Location> linkPoints;
    private String nextFloor;
    private String preFloor;
    private int status;

    public IndoorLink() {
        this.status = -1;
    }

    public String getFloor() {
        return this.floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public void setLinkPoints(ArrayList<Location> linkPoints) {
        this.linkPoints = linkPoints;
    }

    public ArrayList<Location> getLinkPoints() {
        return this.linkPoints;
    }

    @Override
    public String toString() {
        // Expects the link points to have been set before it is called.
        return "IndoorLink{status=" + this.status + ", floor='" + this.floor + "', linkPoints=" + this.linkPoints.toString() + ", preFloor='" + this.preFloor + "', nextFloor='" + this.nextFloor + "'}";
    }
}
