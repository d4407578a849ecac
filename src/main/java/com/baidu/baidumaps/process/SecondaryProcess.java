package com.baidu.baidumaps.process;

import android.app.Application;

/**
 * A process beside the main one: it runs the common setup, and the map screen is never shown in it
 * (MapsActivity hands a launch there on to WelcomeScreen).
 */
public class SecondaryProcess extends DefaultAppProcess {
  public SecondaryProcess(Application application) {
    super(application);
  }
}
