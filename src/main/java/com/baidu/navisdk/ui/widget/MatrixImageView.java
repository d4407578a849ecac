/*
 * A pinch-zoom and drag image view. setImageBitmap records the fitted image matrix as baseMatrix
 * and converts viewWidth and viewHeight into image units. setZoomLimits creates the
 * MatrixTouchListener and the GestureDetector together, so the detector exists whenever the
 * listener runs. A touch-down switches the view to MATRIX scaling. After that, one finger drags a
 * zoomed image, and two fingers zoom it within the limits and push it back inside the view.
 * Lifting or cancelling snaps the image back to baseMatrix if it ended smaller than that.
 */
package com.baidu.navisdk.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class MatrixImageView extends ImageView {
  private static final String TAG = "MatrixImageView";

  /**
   * The FIT_CENTER placement of the current bitmap. Zoom state is judged against its X scale, and
   * double-tap and snap-back return to it.
   */
  private Matrix baseMatrix = new Matrix();
  /**
   * Should hold the view's width before setImageBitmap, which turns it into the unscaled image
   * width. Multiplying by the current scale then gives the drawn width.
   */
  public float viewWidth;
  public float viewHeight;
  private GestureDetector gestureDetector;

  public MatrixImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setScaleType(ScaleType.FIT_CENTER);
  }

  /** Sets the scale limits and the double-tap scale, and installs the touch handling. */
  public void setZoomLimits(float maxScale, float minScale, float midScale) {
    // Each call builds a fresh listener, so limits and mode from an earlier call are dropped.
    MatrixTouchListener mtl = new MatrixTouchListener();
    mtl.maxScale = maxScale;
    mtl.midScale = midScale;
    mtl.minScale = minScale;
    this.setOnTouchListener(mtl);
    gestureDetector = new GestureDetector(getContext(), new GestureListener(mtl));
  }

  @Override
  public void setImageBitmap(Bitmap bm) {
    super.setImageBitmap(bm);
    // Read right after the bitmap is set, so it captures that bitmap's fitted matrix.
    baseMatrix.set(getImageMatrix());
    float[] f = new float[9];
    baseMatrix.getValues(f);
    viewWidth = viewWidth / f[0];
    // The vertical translation is the letterbox above the image and an equal band lies below it,
    // so both are removed. For example, 1920 with 360 px bands at scale 0.5 gives (1920 - 720) /
    // 0.5 = 2400.
    viewHeight = (viewHeight - (f[Matrix.MTRANS_Y] * 2)) / f[Matrix.MSCALE_Y];
  }

  private class GestureListener extends GestureDetector.SimpleOnGestureListener {
    private final MatrixTouchListener touchListener;

    public GestureListener(MatrixTouchListener touchListener) {
      this.touchListener = touchListener;
    }

    @Override
    public boolean onDown(MotionEvent e) {
      // onTouch returns the detector's result, so true here makes the view claim the gesture at
      // ACTION_DOWN and keep receiving its moves.
      return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
      return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
      return super.onDoubleTapEvent(e);
    }
    @Override public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
      return super.onFling(e1, e2, velocityX, velocityY);
    }
    @Override public void onLongPress(MotionEvent e) {
      super.onLongPress(e);
    }
    @Override public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
      return super.onScroll(e1, e2, distanceX, distanceY);
    }
    @Override public void onShowPress(MotionEvent e) {
      super.onShowPress(e);
    }
    @Override public boolean onSingleTapConfirmed(MotionEvent e) {
      return super.onSingleTapConfirmed(e);
    }
    @Override public boolean onSingleTapUp(MotionEvent e) {
      return super.onSingleTapUp(e);
    }
  }

  /** matrix touch listener */
  public class MatrixTouchListener implements OnTouchListener {
    private Matrix matrix = new Matrix();
    private PointF lastPoint = new PointF();
    private static final int MODE_DRAG = 1;
    private static final int MODE_ZOOM = 2;
    private static final int MODE_LOCKED = 3;
    private int mode = 0;
    private float lastDistance;
    /**
     * These defaults hold until setZoomLimits overwrites them. They are compared with the absolute
     * X scale of the image matrix, not with a ratio to baseMatrix.
     */
    float maxScale = 6.0f;
    float midScale = 2.0f;
    float minScale = 1.0f;

    /** handle the touch event. */
    @Override
    public boolean onTouch(View v, MotionEvent e) {
      switch (e.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        mode = MODE_DRAG;
        lastPoint.set(e.getX(), e.getY());
        // Runs after mode is set to DRAG so that it can override it with MODE_LOCKED.
        switchScaleType();
        break;
      case MotionEvent.ACTION_POINTER_DOWN:
        // A locked view ignores a second finger, so pinch zoom never starts while the scale type
        // is CENTER.
        if (mode == MODE_LOCKED) return true;
        mode = MODE_ZOOM;
        lastDistance = spacing(e);
        break;
      case MotionEvent.ACTION_MOVE:
        // ACTION_POINTER_UP is not handled, so after a pinch the mode stays MODE_ZOOM. Remaining
        // one-finger moves then reach onPinchZoom, which ignores them.
        if (mode == MODE_ZOOM) {
          onPinchZoom(e);
        } else if (mode == MODE_DRAG) {
          onDrag(e);
        }
        break;
      case MotionEvent.ACTION_CANCEL:
        // Only a shrink below baseMatrix is undone; a zoom-in survives the gesture.
        restoreBaseMatrix();
        break;
      case MotionEvent.ACTION_UP:
        restoreBaseMatrix();
        break;
      }
      return gestureDetector.onTouchEvent(e);
    }

    /**
     * Example: X scale 2, maxScale 6 and factor 4 would give 8, so the factor becomes 3. With X
     * scale 1.2, minScale 1 and factor 0.5, the matrix is replaced by a plain minScale scale with
     * no translation, and postScale is skipped.
     */
    private float clampScale(float scale, float[] matrixArray) {
      // ensure scale
      if (matrixArray[Matrix.MSCALE_X] * scale > maxScale) {
        scale = maxScale / matrixArray[Matrix.MSCALE_X];
      } else if (matrixArray[Matrix.MSCALE_X] * scale < minScale) {
        scale = minScale / matrixArray[Matrix.MSCALE_X];
        // setting the matrix directly because, the real scale less then the normal bound.
        matrix.setScale(minScale, minScale);
        return scale;
      }
      matrix.postScale(scale, scale,
          getWidth() / 2, getHeight() / 2);
      return scale;
    }

    /**
     * Returns how far the image may move by the requested y. The result is zero when the drawn
     * height is under the view height. Otherwise y is trimmed so the top edge stays at or above 0
     * and the bottom edge at or below the view's bottom. Example: drawn 2400 in a 1920 view with
     * transY -100 and y 300 gives 200 > 0, so 100 is returned.
     */
    private float constrainY(float[] matrixArray, float y) {
      float z = getHeight();
      float myViewHeight = viewHeight;
      float m = 0;
      float mTransY = matrixArray[Matrix.MTRANS_Y];
      if (myViewHeight * matrixArray[Matrix.MSCALE_Y] < z) {
        m = 0;
      } else if (mTransY + y > 0) {
        m = -mTransY;
      } else if (mTransY + y < -(myViewHeight * matrixArray[Matrix.MSCALE_Y] - z)) {
        m = -(myViewHeight * matrixArray[Matrix.MSCALE_Y] - z) - mTransY;
      } else {
        m = y;
      }
      return m;
    }

    /**
     * Same rule as constrainY, applied horizontally with viewWidth and the X scale.
     */
    private float constrainX(float[] matrixArray, float x) {
      float m;
      float z = getWidth();
      float myViewWidth = viewWidth;
      float mTransX = matrixArray[Matrix.MTRANS_X];
      if (myViewWidth * matrixArray[Matrix.MSCALE_X] < z) {
        m = 0;
      } else if (mTransX + x > 0) {
        m = -mTransX;
      } else if (mTransX + x < -(myViewWidth * matrixArray[Matrix.MSCALE_X] - z)) {
        m = -(myViewWidth * matrixArray[Matrix.MSCALE_X] - z) - mTransX;
      } else {
        m = x;
      }
      return m;
    }

    public void onDrag(MotionEvent e) {
      if (isScaled()) {
        float dx = e.getX() - lastPoint.x;
        float dy = e.getY() - lastPoint.y;
        // Moves of 10 px or less leave lastPoint unchanged, so slow motion builds up until it
        // passes the threshold and then moves in one step.
        if (Math.sqrt(dx * dx + dy * dy) <= 10d) {
          return;
        }
        lastPoint.set(e.getX(), e.getY());
        // Starts from the displayed matrix so a drag continues from the current zoom and offset.
        matrix.set(getImageMatrix());
        float[] matrixArray = new float[9];
        matrix.getValues(matrixArray);
        float x = constrainX(matrixArray, dx);
        float y = constrainY(matrixArray, dy);
        matrix.postTranslate(x, y);
        setImageMatrix(matrix);
      }
    }

    public void doubleTapZoom() {
      // Toggles between two states. A scaled image returns to baseMatrix; an unscaled one is
      // enlarged by midScale about the view centre.
      float scale = isScaled() ? 1.0f : midScale;
      matrix.set(baseMatrix);
      matrix.postScale(scale, scale,
          getWidth() / 2, getHeight() / 2);
      setImageMatrix(matrix);
    }

    protected void translateToBounds(boolean transX, boolean transY) {
      float deltaX = 0;
      float deltaY = 0;
      Matrix m = new Matrix();
      m.set(matrix);
      // The unscaled image bounds mapped through matrix give the drawn rectangle. Example: drawn
      // height 1000 in a 1920 view with top 50 gives deltaY = 460 - 50 = 410.
      RectF rect = new RectF(0, 0, viewWidth, viewHeight);
      m.mapRect(rect);
      float height = rect.height();
      float width = rect.width();
      if (transY) {
        float viewHeight = getHeight();
        if (height < viewHeight) {
          deltaY = (viewHeight - height) / 2 - rect.top;
        } else if (rect.top > 0) {
          deltaY = -rect.top;
        } else if (rect.bottom < viewHeight) {
          deltaY = viewHeight - rect.bottom;
        }
      }
      if (transX) {
        float viewWidth = getWidth();
        if (width < viewWidth) {
          deltaX = (viewWidth - width) / 2 - rect.left;
        } else if (rect.left > 0) {
          deltaX = -rect.left;
        } else if (rect.right < viewWidth) {
          deltaX = viewWidth - rect.right;
        }
      }
      matrix.postTranslate(deltaX, deltaY);
      setImageMatrix(matrix);
    }

    private void onPinchZoom(MotionEvent e) {
      if (e.getPointerCount() < 2) {
        return;
      }
      float newDistance = spacing(e);
      // Spacings of 10 px or less are skipped so the ratio cannot jump when fingers nearly meet.
      if (newDistance > 10f) {
        // The factor is relative to the previous event, not to the gesture start. For example, 300
        // px to 360 px gives 1.2 on top of the current matrix.
        float scale = newDistance / lastDistance;
        lastDistance = newDistance;
        matrix.set(getImageMatrix());
        float[] matrixArray = new float[9];
        matrix.getValues(matrixArray);
        clampScale(scale, matrixArray);
        setImageMatrix(matrix);
        // Scaling about the centre can expose empty space, so both axes are pulled back in bounds.
        translateToBounds(true /* x */, true /* y */);
      }
    }

    private float spacing(MotionEvent event) {
      float x = event.getX(1) - event.getX(0);
      float y = event.getY(1) - event.getY(0);
      return (float) Math.sqrt(x * x + y * y);
    }

    private void switchScaleType() {
      // setImageMatrix only takes effect in MATRIX scale type, so any type other than CENTER is
      // switched on the first touch.
      if (getScaleType() != ImageView.ScaleType.CENTER) {
        setScaleType(ImageView.ScaleType.MATRIX);
      } else {
        // CENTER keeps its scale type; touch zooming is locked
        mode = MODE_LOCKED;
      }
    }

    private void restoreBaseMatrix() {
      if (isScaledDown()) {
        matrix.set(baseMatrix);
        setImageMatrix(matrix);
      }
    }

    private boolean isScaledDown() {
      float[] currentValues = new float[9];
      getImageMatrix().getValues(currentValues);
      float currentScale = currentValues[Matrix.MSCALE_X];
      float[] baseValues = new float[9];
      baseMatrix.getValues(baseValues);
      return currentScale < baseValues[Matrix.MSCALE_X];
    }

    private boolean isScaled() {
      float[] currentValues = new float[9];
      getImageMatrix().getValues(currentValues);
      float currentScale = currentValues[Matrix.MSCALE_X];
      float[] baseValues = new float[9];
      baseMatrix.getValues(baseValues);
      // Exact float comparison: any difference from the base X scale counts as scaled.
      return currentScale != baseValues[Matrix.MSCALE_X];
    }
  }
}
