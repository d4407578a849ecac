/*
 * Type that ProcessManager creates and holds for each process's lifecycle handler.
 */
package com.baidu.baidumaps.process;

import com.baidu.baidumaps.AppLifecycleContract;

public interface AppProcess extends AppLifecycleContract {
}
