/*
 * Holds the values for one route report upload as public mutable fields that callers set directly,
 * with no constructor, validation or checks, so unset fields keep Java defaults (false, 0, null);
 * toString joins every field into one string.
 */
package com.baidu.navisdk.module.ugc.routereport.models;

public class UploadRouteReportModel {
    public boolean isIntentBeforeNavi;
    public String userPoint;
    public String point;
    public String parentType;
    public String subType;
    public String content;
    /**
     * An int, so it reads 0 until set; no unit is fixed here.
     */
    public int voiceLength;
    public String roadNameByUser;
    public String roadName;
    public String roadPayByUser;
    public String voicePath;
    public String photoPicPath;

    public String startPoint;
    public String endPoint;
    public String startName;
    public String endName;

    @Override
    public String toString() {
        // Output order differs from declaration order, with voicePath and photoPicPath before
        // roadName. String values are quoted, so a null userPoint prints userPoint='null' and
        // cannot be told apart from the text "null".
        return "UploadRouteReportModel{" +
                "isIntentBeforeNavi=" + isIntentBeforeNavi +
                ", userPoint='" + userPoint + '\'' +
                ", point='" + point + '\'' +
                ", parentType='" + parentType + '\'' +
                ", subType='" + subType + '\'' +
                ", content='" + content + '\'' +
                ", voiceLength=" + voiceLength +
                ", voicePath='" + voicePath + '\'' +
                ", photoPicPath='" + photoPicPath + '\'' +
                ", roadName='" + roadName + '\'' +
                ", roadNameByUser='" + roadNameByUser + '\'' +
                ", roadPayByUser='" + roadPayByUser + '\'' +
                ", startPoint='" + startPoint + '\'' +
                ", endPoint='" + endPoint + '\'' +
                ", startName='" + startName + '\'' +
                ", endName='" + endName + '\'' +
                '}';
    }
}
