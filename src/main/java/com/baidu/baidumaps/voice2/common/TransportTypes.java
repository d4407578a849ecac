/*
 * Holds lowercase string codes for travel modes as constants, so each literal value is written in
 * one place; the class has no state or methods.
 */
package com.baidu.baidumaps.voice2.common;

/**
 * 导航卡片的回调中出行方式的类别
 */
public class TransportTypes {
    public static final String DRIVE = "drive";
    public static final String EXPRESS = "express";
    public static final String PUBLIC_TRANSPORT = "public";

    public static final String AIR = "air";
    public static final String BIKE = "bike";
    public static final String COACH = "coach";
    public static final String GO = "go";
    public static final String MOTORCYCLE = "motorcycle";
    /**
     * The value joins the words with no separator, "rentcar".
     */
    public static final String RENT_CAR = "rentcar";
    public static final String TRAIN = "train";
    public static final String WALK = "walk";
    public static final String SPECIAL = "special";
    public static final String TAXI = "taxi";
    public static final String TRUCK = "truck";
}
