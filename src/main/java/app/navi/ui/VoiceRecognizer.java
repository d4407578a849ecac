package app.navi.ui;

import com.baidu.navisdk.asr.i.c_2;
import com.baidu.navisdk.asr.i.d_2;
import com.baidu.navisdk.asr.i.g_2;
import com.baidu.navisdk.asr.i.h_2;
import com.baidu.navisdk.asr.i.j_2;

/**
 * Each setter takes its own type from the recognition package, so a listener cannot be passed to
 * the wrong setter.
 */
public interface VoiceRecognizer extends PageCallback {
   String getText();

   void putParam(String key, String value);

   void setEngine(h_2 listener);

   void setContinuous(boolean continuous);

   void onResult(boolean success, String text);

   void setParser(g_2 listener);

   void setWakeUp(j_2 callback);

   void setEnabled(boolean enabled);

   String getResultText();

   void setCallback(d_2 listener);

   void stop();

   void start();

   String getLanguage();

   void setKey(String key);

   void release();

   /**
    * This b_2 is nested in the recognition package's c_2, unrelated to RouteResultHandler's c_2.
    */
   void setAsrListener(c_2.b_2 callback);
}
