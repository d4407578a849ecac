/*
 * Common base for the process classes; the constructor accepts the application but stores nothing.
 */
package com.baidu.baidumaps.process;

import android.app.Application;

public abstract class AbstractAppProcess implements AppProcess {
  protected AbstractAppProcess(Application application) {
  }
}
