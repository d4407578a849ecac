/*
 * Builds one parameter map per user operation and hands it to UserOpStatData to report. Entrance
 * and page flag live on the singleton and are stamped on every later operation until changed, so
 * set them before the operations they describe. All the named variants at the end do nothing but
 * call add.
 */
package com.baidu.navisdk.util.statistic.userop;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户操作统计：每个操作码连同参数作为一条统计上报
 */
public class UserOpStatistics {
    private static final UserOpStatistics INSTANCE = new UserOpStatistics();

    /**
     * The entrance pair starts at 0 and 0, so "entry" reads "0_0" until setEntrance runs;
     * setEntrance(3, 1) gives "3_1".
     */
    private int entrance;
    private int entranceSub;
    private String pageFlag;

    public static UserOpStatistics getInstance() {
        return INSTANCE;
    }

    public void setEntrance(int entrance, int sub) {
        this.entrance = entrance;
        this.entranceSub = sub;
    }

    public void setPageFlag(String pageFlag) {
        this.pageFlag = pageFlag;
    }

    public void add(String opCode, String... args) {
        Map<String, String> params = new HashMap<>();
        params.put("op", opCode);
        params.put("entry", entrance + "_" + entranceSub);
        // A null page flag leaves the "page" key out; setPageFlag(null) is the way to stop sending
        // it.
        if (pageFlag != null) {
            params.put("page", pageFlag);
        }
        // Args are numbered by position from a1, and a null arg is skipped without shifting the
        // rest: add("x", null, "b") yields only a2 = "b". A null array, passed as an explicit
        // null, adds no args.
        if (args != null) {
            for (int i = 0; i < args.length; i++) {
                if (args[i] != null) {
                    params.put("a" + (i + 1), args[i]);
                }
            }
        }
        // A fresh map goes out on each call, so later changes to entrance or page flag do not
        // alter operations already handed over.
        new UserOpStatData(params).report();
    }

    public void addOp(UserOpEntry entry) {
        // Null fields of the entry are skipped like any null arg; the others keep their fixed a1
        // to a3 slots.
        add(entry.opCode, entry.uid, entry.name, entry.extra);
    }

    public void addOp(String opCode, String... args) { add(opCode, args); }
    public void addOpWithArgs(String opCode, String... args) { add(opCode, args); }
    public void addWithExtra(String opCode, String... args) { add(opCode, args); }
    public void addDetail(String opCode, String... args) { add(opCode, args); }
    public void record(String opCode, String... args) { add(opCode, args); }
    public void addOpWithThreeArgs(String opCode, String... args) { add(opCode, args); }
    public void onEvent(String opCode, String... args) { add(opCode, args); }
    public void recordEvent(String opCode, String... args) { add(opCode, args); }
    public void addArgs(String opCode, String... args) { add(opCode, args); }
    public void addOpEvent(String opCode, String... args) { add(opCode, args); }
    public void addUserOp(String opCode, String... args) { add(opCode, args); }
    public void addOpWithParams(String opCode, String... args) { add(opCode, args); }
    public void addOpWithArg(String opCode, String... args) { add(opCode, args); }
    public void addOpDetail(String opCode, String... args) { add(opCode, args); }
    public void recordOp(String opCode, String... args) { add(opCode, args); }
    public void recordEventWithValue(String opCode, String... args) { add(opCode, args); }
    public void logEvent(String opCode, String... args) { add(opCode, args); }
    public void addWithArgs(String opCode, String... args) { add(opCode, args); }
    public void addParams(String opCode, String... args) { add(opCode, args); }
    public void addOpWithTwoArgs(String opCode, String... args) { add(opCode, args); }
    public void addArgCount(String opCode, String... args) { add(opCode, args); }
    public void addStatistic(String opCode, String... args) { add(opCode, args); }
    public void addOperation(String opCode, String... args) { add(opCode, args); }
    public void addOpStatistics(String opCode, String... args) { add(opCode, args); }
    public void addEvent(String opCode, String... args) { add(opCode, args); }
    public void addCount(String opCode, String... args) { add(opCode, args); }
}
