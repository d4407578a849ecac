/*
 * Mutable, chainable builder for ImageDecodeOptions. Each setter stores its value and returns the
 * same builder so calls can be chained. build passes the builder itself to the ImageDecodeOptions
 * constructor, which reads the values back through the getters. copyFrom seeds the builder from an
 * existing options object so a variant can be derived from it.
 */
package app.imagepipeline;

import android.graphics.Bitmap;

import com.facebook.imagepipeline.decoder.ImageDecoderConfig;

import javax.annotation.Nullable;

public class ImageDecodeOptionsBuilder {
    // Boolean's
    private boolean decodePreviewFrame;
    private boolean useLastFrameForPreview;
    private boolean decodeAllFrames;
    private boolean forceStaticImage;

    // generic
    private Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
    private int quality = 100;

    // Decoder Config
    @Nullable
    private ImageDecoderConfig decoderConfig;

    /**
     * Each call creates a new options object from the current values, so one builder can produce
     * several independent snapshots.
     */
    public ImageDecodeOptions build() {
        return new ImageDecodeOptions(this);
    }

    public Bitmap.Config getBitmapConfig() {
        return bitmapConfig;
    }

    @Nullable
    public ImageDecoderConfig getDecoderConfig() {
        return decoderConfig;
    }

    public boolean isDecodeAllFrames() {
        return decodeAllFrames;
    }

    public boolean isDecodePreviewFrame() {
        return decodePreviewFrame;
    }

    public boolean isForceStaticImage() {
        return forceStaticImage;
    }

    public int getQuality() {
        return quality;
    }

    public boolean isUseLastFrameForPreview() {
        return useLastFrameForPreview;
    }


    public ImageDecodeOptionsBuilder setBitmapConfig(Bitmap.Config bitmapConfig) {
        this.bitmapConfig = bitmapConfig;
        return this;
    }

    // decode config
    public ImageDecodeOptionsBuilder setDecoderConfig(@Nullable ImageDecoderConfig decoderConfig) {
        this.decoderConfig = decoderConfig;
        return this;
    }

    public ImageDecodeOptionsBuilder setDecodeAllFrames(boolean decodeAllFrames) {
        this.decodeAllFrames = decodeAllFrames;
        return this;
    }

    public ImageDecodeOptionsBuilder setDecodePreviewFrame(boolean decodePreviewFrame) {
        this.decodePreviewFrame = decodePreviewFrame;
        return this;
    }

    public ImageDecodeOptionsBuilder setForceStaticImage(boolean forceStaticImage) {
        this.forceStaticImage = forceStaticImage;
        return this;
    }

    /**
     * Copies the four flags, the bitmap config and the decoder config; quality keeps whatever
     * value this builder already holds.
     */
    public ImageDecodeOptionsBuilder copyFrom(ImageDecodeOptions options) {
        this.decodePreviewFrame = options.decodePreviewFrame;
        this.useLastFrameForPreview = options.useLastFrameForPreview;
        this.decodeAllFrames = options.decodeAllFrames;
        this.forceStaticImage = options.forceStaticImage;
        this.bitmapConfig = options.bitmapConfig;
        this.decoderConfig = options.decoderConfig;
        return this;
    }

    // generic options
    public ImageDecodeOptionsBuilder setQuality(int quality) {
        // No range check is made here; the value is stored as given.
        this.quality = quality;
        return this;
    }

    public ImageDecodeOptionsBuilder setUseLastFrameForPreview(boolean useLastFrameForPreview) {
        this.useLastFrameForPreview = useLastFrameForPreview;
        return this;
    }
}
