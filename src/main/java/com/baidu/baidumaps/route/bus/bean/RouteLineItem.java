/*
 * Carries the text, type code, background colour and border colour of one line-strip tag through
 * plain getters and setters. The colours are stored exactly as the strings that were set, with no
 * parsing or checking here, so a null or malformed colour reaches whatever reads it.
 */
package com.baidu.baidumaps.route.bus.bean;

/**
 * One tag of a bus route's line strip: its text, type and colours.
 */
public class RouteLineItem {
    private int type;
    private String text;
    private String bgColor;
    private String borderColor;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public String getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(String borderColor) {
        this.borderColor = borderColor;
    }
}
