/*
 * Draws its text with a vertical linear gradient between two fixed colours, running from the top
 * edge down to the view's height, by setting a shader on the text paint.
 */
package com.baidu.baidumaps.voice2.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

public class GradientTextView extends TextView {

    public GradientTextView(Context context) {
        super(context);
    }

    public GradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GradientTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The shader depends on the height, so it is rebuilt only when the layout bounds change;
        // CLAMP keeps the end colours outside that range.
        if (changed) {
            TextPaint tp = getPaint();
            tp.setShader(new LinearGradient(0, 0, 0, this.getHeight(), Color.parseColor("#00EBFF"),
                    Color.parseColor("#00A5FF"), Shader.TileMode.CLAMP));
        }
    }

}
