/*
 * Page contract over PageCallback that joins lifecycle callbacks, show and hide completion events,
 * a generic message hook and playback controls such as play, seekTo and mute. VoicePlayer declares
 * the same methods in the same order, but the two types are unrelated, so an object implementing
 * one cannot be passed where the other is expected.
 */
package app.navi.ui;

import android.content.Intent;
import android.os.Bundle;

public interface ExtendedLifecycle extends PageCallback {
   void onCreate();

   void onActivityResult(int requestCode, int resultCode, Intent data);

   void onShowComplete();

   void onHideComplete();

   /**
    * The what, arg1, arg2 and obj parameters follow the fields of android.os.Message, so a Handler
    * message can be forwarded field by field.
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

   /**
    * Interface fields are implicitly public static final, so STATE_ACTIVE is a compile-time 1, the
    * same value as VoicePlayer.PlayerState.STATE_PLAYING.
    */
   public interface LifecycleState {
      int STATE_ACTIVE = 1;
   }
}
