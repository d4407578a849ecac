/*
 * Contract that BaseTask relies on: it asks the top page's onBackPressed before going back, and
 * each page is bound to its task and tag through setters.
 */
package com.baidu.mapframework.app.fpstack;

import android.os.Bundle;

/**
 * A screen shown inside a task activity.
 */
public interface Page {
    /**
     * Colour of the status bar text over the page.
     */
    enum PageStyle { BLACK, WHITE }

    String getPageLogTag();

    String getPageTag();

    void setPageTag(String tag);

    Task getTask();

    void setTask(Task task);

    boolean onBackPressed();

    void onBackFromOtherPage(Bundle bundle);
}
