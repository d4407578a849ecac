/*
 * Same method set, in the same order, as ExtendedLifecycle, with PlayerState in place of
 * LifecycleState; the two types are unrelated, so one object serves both only if it implements
 * both.
 */
package app.navi.ui;

import android.content.Intent;
import android.os.Bundle;

public interface VoicePlayer extends PageCallback {
   void onCreate();

   void onActivityResult(int requestCode, int resultCode, Intent data);

   void onShowComplete();

   void onHideComplete();

   /**
    * Parameters follow the what, arg1, arg2 and obj fields of android.os.Message.
    */
   void onMessage(int what, int arg1, int arg2, Object obj);

   void setMute(boolean mute);

   void onEvent(Object event, int type);

   void seekTo(long position);

   boolean isPlaying();

   boolean isLoading();

   void play();

   boolean isCompleted();

   boolean isShowing();

   void onReady();

   void onShow();

   void onHide();

   void onReload(Bundle data);

   void onLoadData(Bundle data);

   void onResume();

   void onPause();

   boolean onBackPressed();

   void onDestroy();

   public interface PlayerState {
      /**
       * Implicitly public static final and equal to ExtendedLifecycle.LifecycleState.STATE_ACTIVE,
       * so raw int comparisons cannot tell the two apart.
       */
      int STATE_PLAYING = 1;
   }
}
