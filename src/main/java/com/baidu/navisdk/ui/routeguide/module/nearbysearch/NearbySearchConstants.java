/*
 * Private constructor with no members, so the class holds nothing and cannot be instantiated.
 */
package com.baidu.navisdk.ui.routeguide.module.nearbysearch;

public class NearbySearchConstants {

    private NearbySearchConstants() {

    }
}
