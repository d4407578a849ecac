/*
 * Base for one check rule: subclasses implement check against the StatisticChecker they were
 * given, and all four fields are public and can be reassigned after construction.
 */
package com.baidu.navisdk.util.statistic.datacheck.regular;

import com.baidu.navisdk.util.statistic.datacheck.StatisticChecker;

public abstract class DataCheckItem {

    public StatisticChecker checker;
    public String name;
    public String category;
    public String type;

    public DataCheckItem(StatisticChecker checker, String name, String category, String type) {
        this.checker = checker;
        this.name = name;
        this.category = category;
        this.type = type;
    }

    public abstract boolean check();
}
