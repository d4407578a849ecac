/*
 * Builds three fixed lists of integer ids once, in the constructor, and hands them out through
 * getters. Each getter returns the same mutable list instance every time, so a caller that edits
 * one changes what every later caller sees.
 */
package com.baidu.navisdk.module.routeresult.view.support.module.rcfullview;

import java.util.ArrayList;

public class RouteCodeLists {

    private final ArrayList<Integer> ids1;
    private final ArrayList<Integer> ids2;
    private final ArrayList<Integer> ids3;

    /**
     * Fills all three lists in a fixed insertion order; the value 3 is added to both ids1 and
     * ids2, and several values appear in both ids2 and ids3.
     */
    public RouteCodeLists() {
        ids1 = new ArrayList<>();
        ids1.add(1);
        ids1.add(2);
        ids1.add(3);

        ids2 = new ArrayList<>();
        ids2.add(4);
        ids2.add(48);
        ids2.add(69);
        ids2.add(68);
        ids2.add(3);
        ids2.add(13);
        ids2.add(20);
        ids2.add(23);
        ids2.add(36);
        ids2.add(37);

        ids2.add(32);

        ids2.add(39);
        ids2.add(43);
        ids2.add(44);

        ids2.add(50);

        ids2.add(64);

        ids3 = new ArrayList<>();
        ids3.add(1);
        ids3.add(2);
        ids3.add(4);
        ids3.add(48);
        ids3.add(69);
        ids3.add(68);
        ids3.add(23);
        ids3.add(36);
        ids3.add(37);
        ids3.add(39);
        ids3.add(43);
        ids3.add(44);
        ids3.add(50);
    }

    /**
     * Maps to ids3, while getBaseIds maps to ids1 and getExtraIds maps to ids2.
     */
    public ArrayList<Integer> getSelectedIds() {
        return ids3;
    }

    public ArrayList<Integer> getBaseIds() {
        return ids1;
    }

    public ArrayList<Integer> getExtraIds() {
        return ids2;
    }
}
