/*
 * Voice-package panel over PageCallback: it adds, updates, removes, downloads and pauses packages
 * keyed by String id, exposes the current package's id, name and info, and reports status and
 * progress through the app.voice listener types. It also saves and restores state through a Bundle
 * and can create a Dialog for a Context.
 */
package app.navi.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import java.util.List;

import app.voice.VoiceCallback;
import app.voice.VoicePackage;
import app.voice.VoicePackageListener;
import app.voice.VoiceProgressListener;
import app.voice.VoiceStatusListener;
import app.voice.VoiceStore;

public interface NaviPanel extends PageCallback {
   void setTag(String tag);

   void show();

   void addItem(String id, String name, int type, boolean flag);

   boolean isReady();

   boolean isActive();

   Bundle getCurSpecVoiceInfo();

   /**
    * save and restore exchange state through a Bundle whose keys this contract does not fix.
    */
   void save(Bundle state);

   void reset();

   void loginStatusChange(boolean loggedIn);

   /**
    * Pausing one id returns a boolean while pauseAllDownload returns nothing, so only the
    * single-id form gives the caller a result.
    */
   boolean pauseDownload(String id);

   void pauseAllDownload();

   void updateItem(String id, String name, int type);

   List<String> getList();

   /**
    * bindCallback ties a listener to one id, whereas setCallback, setLoader and the listener
    * passed to checkAndLoad are not keyed by id.
    */
   void bindCallback(String id, VoiceStatusListener listener);

   Dialog createDialog(Context context, Bundle args);

   void setCallback(VoiceStatusListener listener);

   /**
    * The first and second flags carry no meaning in this contract; their effect is set by the
    * implementation.
    */
   boolean checkAndLoad(boolean first, boolean second, VoiceStatusListener listener);

   VoicePackage getVoiceInfo(String id);

   boolean isDownloaded(String id);

   boolean isEnabled();

   void setSelector(VoiceStore store);

   void restore(Bundle state);

   /**
    * attachHandler and setHandler both take an android.os.Handler, and nothing here states a
    * difference between them.
    */
   void attachHandler(Handler handler);

   /**
    * addListener and removeListener take a VoiceProgressListener with no id, while
    * setDownloadListener ties one to a given id.
    */
   void addListener(VoiceProgressListener listener);

   void setVisible(boolean visible);

   String getSpecTagInText(int type, String text);

   String getUrl();

   boolean setFlag(String id, boolean flag);

   void setDownloadListener(String id, VoiceProgressListener listener);

   void setObserver(VoicePackageListener listener);

   void removeListener(VoiceProgressListener listener);

   void setHandler(Handler handler);

   String getCurrentName();

   String getCurrentPackageId();

   void setLoader(VoiceStatusListener listener);

   void remove(String id);

   void setCallbackFor(VoiceCallback callback);

   String getCity();

   void putValue(String key, String value);
}
