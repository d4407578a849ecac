// Stand-in for the AR engine SDK: the AR GL view (a plain GLSurfaceView, nothing drawn).
package com.baidu.ar.adapter.draw;

import android.content.Context;
import android.opengl.GLSurfaceView;

import com.baidu.ar.ARController;
import com.baidu.ar.DuMixSource;
import com.baidu.ar.DuMixTarget;

public class DuMixGLSurfaceView extends GLSurfaceView {
    public static final Object LOCK = new Object();

    public DuMixGLSurfaceView(Context context) {
        super(context);
    }

    public void setup(ARController controller, DuMixSource source, DuMixTarget target, int textureId) {
    }
}
