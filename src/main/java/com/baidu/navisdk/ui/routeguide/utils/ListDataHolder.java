/*
 * ItemData pairs a hash map with an ordered key list, since the map alone does not keep insertion
 * order.
 */
package com.baidu.navisdk.ui.routeguide.utils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * List data for the guide's string lists.
 */
public class ListDataHolder {

    /** Labels in display order, each mapped to its value. */
    public static class ItemData<K, V> extends HashMap<K, V> {
        public final ArrayList<K> items = new ArrayList<>();
    }
}
