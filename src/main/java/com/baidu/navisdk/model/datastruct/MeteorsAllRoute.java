/*
 * Holds per-route weather lists for every route in one list.
 */
package com.baidu.navisdk.model.datastruct;

import java.util.ArrayList;

public class MeteorsAllRoute {

    private final ArrayList<MeteorsSingleRoute> meteorsSingleRoutes = new ArrayList<>();

    /**
     * Returns the live list, so callers fill it directly.
     */
    public ArrayList<MeteorsSingleRoute> getMeteorsSingleRoutes() {
        return meteorsSingleRoutes;
    }
}
