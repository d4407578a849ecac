package com.baidu.baidumaps.process;

import android.app.Application;

/**
 * The process ":MapVoiceProcess" that hosts the voice service.
 */
public class MapVoiceAppProcess extends SecondaryProcess {
  public MapVoiceAppProcess(Application application) {
    super(application);
  }
}
