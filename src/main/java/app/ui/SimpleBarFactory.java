/*
 * Supplies a LayoutInflater.Factory that ignores the requested name and attributes and returns a
 * full-size root ConstraintLayout with a transparent background. The root comes from ViewCache
 * when one is pooled and is created otherwise. A static state field goes from 0 to 1 to 2 as
 * onCreateView runs. preloadDrawables does nothing once state is above 0, and before that it only
 * clears the initialized flag without loading any drawable.
 */
package app.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.layout.auto.ViewCache;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class SimpleBarFactory implements LayoutInflater.Factory {

  private static ConcurrentHashMap<Integer, Drawable> drawableCache = new ConcurrentHashMap<>();

  private static volatile int state = 0;

  private static AtomicBoolean initialized = new AtomicBoolean(true);

  public static void preloadDrawables(Context context) {
    if (state > 0) {
      return;
    }
    // nothing to preload for this layout
    initialized.compareAndSet(true, false);
    if (state == 2) {
      drawableCache.clear();
    }
  }


  @Override
  public View onCreateView(String s, Context context, AttributeSet attributeSet) {
    state = 1;
    View root;
    ConstraintLayout cachedRoot = (ConstraintLayout) ViewCache.take(ConstraintLayout.class);
    if (cachedRoot != null) {
      root = cachedRoot;
    } else {
      root = new ConstraintLayout(context, null);
    }
    ViewGroup.LayoutParams rootParams = new ViewGroup.LayoutParams(-1, -1);
    root.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
    state = 2;
    // Empties the shared cache at the end of each build so it holds no drawables afterwards.
    drawableCache.clear();
    return root;
  }
}
