/*
 * Plain holder whose opCode, uid, name and extra become op, a1, a2 and a3 in
 * UserOpStatistics.addOp.
 */
package com.baidu.navisdk.util.statistic.userop;

/**
 * 一条用户操作记录
 */
public class UserOpEntry {
    public String opCode;
    public String uid;
    public String name;
    public String extra;
}
