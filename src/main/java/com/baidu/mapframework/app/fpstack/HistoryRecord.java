/*
 * Value object for the TaskManager's page history; BaseTask.navigateTo builds one for each page
 * shown. Equality compares the task, page and page tag, and two nulls count as equal.
 */
package com.baidu.mapframework.app.fpstack;

import android.text.TextUtils;

/**
 * One entry of the page history: the task activity class, the page class (null for a bare task)
 * and the page tag.
 */
public class HistoryRecord {
    public String taskName;
    public String pageName;
    public String pageSignature;
    /**
     * Set by neither constructor, and left out of equals, hashCode and toString.
     */
    public String taskSignature;

    public HistoryRecord(String taskName, String pageName) {
        this(taskName, pageName, null);
    }

    public HistoryRecord(String taskName, String pageName, String pageSignature) {
        this.taskName = taskName;
        this.pageName = pageName;
        this.pageSignature = pageSignature;
    }

    /**
     * Identity of one task instance, e.g. "com.a.MapsActivity@1f2e3d".
     */
    public static String genSignature(Object task) {
        // Uses the identity hash, so an overridden hashCode does not change the result; two live
        // tasks can still share a value.
        return task.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(task));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof HistoryRecord)) {
            return false;
        }
        HistoryRecord r = (HistoryRecord) o;
        return TextUtils.equals(taskName, r.taskName) && TextUtils.equals(pageName, r.pageName)
                && TextUtils.equals(pageSignature, r.pageSignature);
    }

    @Override
    public int hashCode() {
        // Equal records build the same string, so their hashes agree; a null field adds the text
        // "null".
        return (taskName + "|" + pageName + "|" + pageSignature).hashCode();
    }

    @Override
    public String toString() {
        // Example: "com.a.MapsActivity/com.a.HomePage:home"; without a tag there is no colon.
        return taskName + "/" + pageName + (pageSignature == null ? "" : ":" + pageSignature);
    }
}
