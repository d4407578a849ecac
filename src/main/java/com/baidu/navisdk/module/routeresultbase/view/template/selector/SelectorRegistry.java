/*
 * Keeps one static, lazily created list of distinct strings shared by the whole process; addEntry
 * creates it, clearEntries empties it and sets it back to null, so getEntries returns null until
 * the next add.
 */
package com.baidu.navisdk.module.routeresultbase.view.template.selector;

import java.util.ArrayList;
import java.util.List;

public class SelectorRegistry {

    private static List<String> entries;

    static void addEntry(String entry) {
        if (entries == null) {
            entries = new ArrayList<>();
        }
        if (!entries.contains(entry)) {
            entries.add(entry);
        }
    }

    public static void clearEntries() {
        if (entries != null) {
            entries.clear();
            entries = null;
        }
    }

    public static boolean containsEntry(String entry) {
        if (entries == null) {
            return false;
        }
        return entries.contains(entry);
    }

    /**
     * Returns the live list itself, so anything added through it skips the duplicate check in
     * addEntry.
     */
    public static List<String> getEntries() {
        return entries;
    }

    static void removeEntry(String entry) {
        if (entries != null) {
            entries.remove(entry);
        }
    }

}
