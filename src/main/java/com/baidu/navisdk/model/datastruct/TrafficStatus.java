/*
 * Record of congestion on one route section: name, indices, duration, speed, length, travel time
 * and endpoint names. The constructor fixes statusText from the status code once, and no setter
 * changes the status afterwards, so the text stays matched to it. Only the endpoint names and the
 * flag can change later.
 */
package com.baidu.navisdk.model.datastruct;

/**
 * 路线拥堵信息
 *
 */
public class TrafficStatus {

    //全程拥堵信息
    public static  int STATUS_INVALID = 0;//无效
    /**
     * These codes are non-final statics, so the constructor compares against whatever values they
     * hold when it runs.
     */
    public static  int STATUS_SMOOTH = 1;//顺畅
    public static  int STATUS_SLOW = 2;//缓慢
    public static  int STATUS_JAM = 3;//拥堵

    /**
     * Starts false and changes only through setFlag; nothing in this class reads it.
     */
    private boolean flag = false;

    private int id;//索引

    private int status;//路线拥堵信息
    private String name;//路线名称
    private String statusText;//路线拥堵信息描述
    private int routeIndex;//路线索引
    // 耗时
    private int duration;
    private double speed;//通行速度
    //长度
    private double length;
    //到达时间
    private int travelTime;
    //起始点名字
    private String startName;
    //结束点名字
    private String endName;

    public TrafficStatus(int id, String name, int routeIndex, 
            int duration, int status, double speed, double length, 
            String startName, String endName, int travelTime) {
        this.id = id;
        this.name = name;
        this.status = status;
        this.speed=speed;
        this.length=length;
        this.routeIndex = routeIndex;
        this.duration=duration;
        this.startName = startName;
        this.endName = endName;
        this.travelTime = travelTime;
        // Any code outside 0 to 3 gets the same text as STATUS_INVALID: a status of 5 yields "无效"
        // while getStatus still returns 5.
        if(status==STATUS_INVALID) {
            statusText="无效";
        }else if(status==STATUS_SMOOTH){
            statusText="顺畅";
        }else if(status==STATUS_SLOW){
            statusText="缓慢";
        }else if(status==STATUS_JAM){
            statusText="拥堵";
        }else{
            statusText="无效";
        }
    }

    public double getSpeed() {
        return speed;
    }

    public int getDuration() {
        return duration;
    }

    public String getName() {
        return name;
    }

    public double getLength() {
        return length;
    }

    public int getTravelTime() {
        return travelTime;
    }

    public String getStartName() {
        return startName;
    }

    public String getEndName() {
        return endName;
    }

    public int getId() {
        return id;
    }

    public String getStatusText() {
        return statusText;
    }

    public int getRouteIndex() {
        return routeIndex;
    }

    public int getStatus() {
        return status;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setStartName(String startName) {
        this.startName = startName;
    }

    public void setEndName(String endName) {
        this.endName = endName;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
