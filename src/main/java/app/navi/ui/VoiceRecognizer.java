/*
 * Speech-recognition contract over PageCallback: it is configured with listener and callback
 * objects from the ASR interfaces plus string parameters, a key and a language, and is driven by
 * start, stop and release. Recognized text is read through getText or getResultText, and onResult
 * receives a success flag with text.
 */
package app.navi.ui;

import com.baidu.navisdk.asr.i.AsrController;
import com.baidu.navisdk.asr.i.AsrDataListener;
import com.baidu.navisdk.asr.i.AsrStatusListener;
import com.baidu.navisdk.asr.i.AsrEventListener;
import com.baidu.navisdk.asr.i.AsrCallback;

public interface VoiceRecognizer extends PageCallback {
   /**
    * getText and getResultText both return a String, and this contract states no difference
    * between them.
    */
   String getText();

   void putParam(String key, String value);

   void setEngine(AsrEventListener listener);

   void setContinuous(boolean continuous);

   void onResult(boolean success, String text);

   void setParser(AsrStatusListener listener);

   void setWakeUp(AsrCallback callback);

   /**
    * setEnabled has no matching query here, so callers cannot read the flag back through this
    * type.
    */
   void setEnabled(boolean enabled);

   String getResultText();

   void setCallback(AsrDataListener listener);

   void stop();

   void start();

   String getLanguage();

   void setKey(String key);

   void release();

   void setAsrListener(AsrController.AsrResultCallback callback);
}
