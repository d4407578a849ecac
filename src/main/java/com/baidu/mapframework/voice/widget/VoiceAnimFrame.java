/*
 * Value object for one animation frame: its index, bitmap, size, scale and pixel offset. Instances
 * are made only through Builder, whose setters chain; after build only the two offsets can change.
 */
package com.baidu.mapframework.voice.widget;

import android.graphics.Bitmap;

public class VoiceAnimFrame {

    private int frameIndex;
    private Bitmap bitmap;

    private int width;
    private int height;

    private float scale;

    private int offsetX;
    private int offsetY;

    public int getFrameIndex() {
        return frameIndex;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public float getScale() {
        return scale;
    }


    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    /**
     * Copies every builder field, so later changes to the builder do not alter this frame. The
     * Bitmap is shared by reference, not duplicated.
     */
    private VoiceAnimFrame(Builder builder) {
        frameIndex = builder.frameIndex;
        bitmap = builder.bitmap;
        scale = builder.scale;
        setOffsetX(builder.offsetX);
        setOffsetY(builder.offsetY);
        width = builder.width;
        height = builder.height;
    }


    /**
     * Fields that are never set keep Java defaults: index, size and offsets 0, scale 0.0f and a
     * null bitmap. Callers must set scale explicitly whenever a non-zero factor is needed.
     */
    public static final class Builder {
        private int frameIndex;
        private Bitmap bitmap;
        private float scale;

        private int offsetX;
        private int offsetY;

        private int width;
        private int height;

        public Builder() {
        }

        public Builder setFrameIndex(int frameIndex) {
            this.frameIndex = frameIndex;
            return this;
        }

        public Builder setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }


        /**
         * Each call returns a new frame, so one builder can produce several frames that differ
         * only in the fields changed between calls.
         */
        public VoiceAnimFrame build() {
            return new VoiceAnimFrame(this);
        }

        public Builder setScale(float scale) {
            this.scale = scale;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setOffsetX(int offsetX) {
            this.offsetX = offsetX;
            return this;
        }

        public Builder setOffsetY(int offsetY) {
            this.offsetY = offsetY;
            return this;
        }
    }
}
