/*
 * Plain mutable holder of one guide text string, several int values, floor and building strings,
 * and three lists of GuideLineText; each accessor reads or writes a single field directly, with no
 * validation and no required order between calls.
 */
package com.baidu.quareto.segmentbrowse;

import com.baidu.quareto.segmentbrowse.widget.GuideLineText;

import java.util.ArrayList;

public class WRouteMessageModel {
    
    private String guideText;
    
    /**
     * The three lists start empty rather than null, so a fresh model can be iterated or appended
     * to without a null check.
     */
    private ArrayList<GuideLineText> guideTexts = new ArrayList<>();
    
    private ArrayList<GuideLineText> guideLineTexts = new ArrayList<>();
    
    private ArrayList<GuideLineText> guidePOITexts = new ArrayList<>();
    
    private int uid;
    
    private int stepLength;
    
    private int guideType;
    
    private int distanceGP;
    
    private String floor;
    
    private String building;
    
    private int enSpliceType;
    
    private int enGuideType;
    
    public String getBuilding() {
        return building;
    }
 
    public int getDistanceGP() {
        return distanceGP;
    }
    public int getEnGuideType()
    {
        return enGuideType;
    }

    public int getEnSpliceType()
    {
        return enSpliceType;
    }

    public String getFloor() {
        return floor;
    }
    
    /**
     * Returns the stored list itself, not a copy, so adding to the result changes this model's
     * contents; the other two list getters behave the same way.
     */
    public ArrayList<GuideLineText> getGuideLineTexts() {
        return guideLineTexts;
    }

    public ArrayList<GuideLineText> getGuidePOITexts() {
        return guidePOITexts;
    }

    public String getGuideText() {
        return guideText;
    }
    
    public ArrayList<GuideLineText> getGuideTexts() {
        return guideTexts;
    }

    public int getGuideType() {
        return guideType;
    }
    
    public int getStepLength() {
        return stepLength;
    }
    
    public int getUid() {
        return uid;
    }
    
    public void setBuilding(String building) {
        this.building = building;
    }
    
    public void setDistanceGP(int distanceGP) {
        this.distanceGP = distanceGP;
    }
    
    public void setEnGuideType(int enGuideType)
    {
        this.enGuideType = enGuideType;
    }
  
    public void setEnSpliceType(int enSpliceType)
    {
        this.enSpliceType = enSpliceType;
    }
    
    public void setFloor(String floor) {
        this.floor = floor;
    }

    /**
     * Stores the given reference as is, so later changes to the caller's list show through here,
     * and passing null replaces the empty default, making the getter return null.
     */
    public void setGuideLineTexts(ArrayList<GuideLineText> guideLineTexts) {
        this.guideLineTexts = guideLineTexts;
    }
    
    public void setGuidePOITexts(ArrayList<GuideLineText> guidePOITexts) {
        this.guidePOITexts = guidePOITexts;
    }
    
    public void setGuideText(String guideText) {
        this.guideText = guideText;
    }

    public void setGuideTexts(ArrayList<GuideLineText> guideTexts) {
        this.guideTexts = guideTexts;
    }
    
    public void setGuideType(int guideType) {
        this.guideType = guideType;
    }
    
    public void setStepLength(int stepLength) {
        this.stepLength = stepLength;
    }
    
    public void setUid(int uid) {
        this.uid = uid;
    }

    /**
     * Reports only guideText, stepLength and uid; the lists, floor, building and the other int
     * fields are left out, so two models differing only there print identically.
     */
    @Override
	public String toString() {
		return "WRouteMessageModel [guideText=" + guideText + ", stepLength="
				+ stepLength + ", uid=" + uid + "]";
	}

}
