/*
 * Defines the Status int codes, retained only in source, for annotating arguments such as
 * logNetTaskEvent's status.
 */
package com.baidu.mapframework.statistics;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SuccessMonitor {
    @Retention(RetentionPolicy.SOURCE)
    public @interface Status {
        int START = 1;
        int PROCESSING = 2;
        int SUCCESS = 3;
        int FAIL = 4;
        int CANCEL = 5;
        int FINISH = 6;
    }

    public void logNetTaskEvent(String taskName, @Status int status) {

    }
}
