/*
 * Plain public-field holder for ambiguous route nodes. Start, end and through nodes each get a
 * keyword, a list of candidate cities and a list of candidate points. cityList and prioList order
 * the nodes still to settle. No method here fills or reads these fields.
 */
package com.baidu.platform.comapi.search;

import com.baidu.platform.comapi.basestruct.Point;
import com.google.protobuf.micro.ByteStringMicro;

import java.util.ArrayList;

/**
 * 地址列表结果：路线规划的起点、终点或途经点有歧义时，列出各节点的候选城市或候选地点
 */
public class AddrListResult {
    public String mStKeyword;
    public String mEnKeyWord;
    public String mThroughKeyword;
    /**
     * City codes exist only for the start and end nodes; through nodes have none.
     */
    public int mStCityCode;
    public int mEnCityCode;
    /**
     * The Citys and Points lists stay null until assigned, unlike cityList and prioList, which
     * start empty.
     */
    public ArrayList<Citys> mStartCitys;
    public ArrayList<Citys> mEndCitys;
    public ArrayList<Citys> mThroughCitys;
    public ArrayList<Points> mStartPoints;
    public ArrayList<Points> mEndPoints;
    public ArrayList<Points> mThroughPoints;
    /**
     * 需要选城市的节点，按起点、途经点、终点的顺序
     */
    public ArrayList<Integer> cityList = new ArrayList<>();
    /**
     * 需要选地点的节点，按起点、途经点、终点的顺序
     */
    public ArrayList<Integer> prioList = new ArrayList<>();
    public boolean isShouldPopCityList;
    public boolean isShouldPopAddrList;
    /**
     * 当前要选择的节点在 cityList 或 prioList 中的下标
     */
    public int targetIndex;
    /**
     * 需要选择的途经点的下标
     */
    public int throughPrioIndex;
    public ByteStringMicro mImgExt;
    public String mResBound;

    /**
     * 候选城市
     */
    public static class Citys {
        public int code;
        public String name;
        /**
         * 该城市的结果数
         */
        public int num;
    }

    /**
     * 候选地点
     */
    public static class Points {
        public String name;
        public String addr;
        public String describe;
        public String uid;
        public Point pt;
        public String buidingId;
        public String floor;
        public String ext;
        public boolean hasDist;
        /**
         * Each has-flag tells whether the value after it was given, since 0 is also the int
         * default.
         */
        public int dist;
        public boolean hasDirect;
        public int direction;
        public boolean hasImage;
        public ByteStringMicro imageUrl;
    }
}
