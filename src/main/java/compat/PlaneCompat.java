/*
 * Empty abstract subclass of Image.Plane, marked for API level 19.
 */
package compat;

import android.annotation.TargetApi;
import android.media.Image;

@TargetApi(19)
public abstract class PlaneCompat extends Image.Plane {}
