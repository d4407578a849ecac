/*
 * Immutable set of image decoding settings: preview-frame flags, animation flags, bitmap config,
 * quality and an optional decoder config. Instances are made from an ImageDecodeOptionsBuilder,
 * whose current values the constructor copies. A shared default is built once from the builder's
 * initial values. equals, hashCode and toString use every field, so options built with the same
 * values and the same decoderConfig instance compare equal and print alike.
 */
package app.imagepipeline;

import android.graphics.Bitmap;

import com.facebook.imagepipeline.decoder.ImageDecoderConfig;

import javax.annotation.Nullable;
import javax.annotation.concurrent.Immutable;

@Immutable
public class ImageDecodeOptions {

    /**
     * Built from an untouched builder, so it holds quality 100, ARGB_8888, all flags false and no
     * decoder config.
     */
    private static final ImageDecodeOptions DEFAULT = newBuilder().build();

    // Boolean's
    public final boolean decodePreviewFrame;
    public final boolean useLastFrameForPreview;
    public final boolean decodeAllFrames;
    public final boolean forceStaticImage;

    // generic
    public final Bitmap.Config bitmapConfig;
    public final int quality;

    // Decoder Config
    @Nullable
    public final ImageDecoderConfig decoderConfig;

    /**
     * Reads each value through the builder's getters; later changes to the builder do not affect
     * this instance.
     */
    public ImageDecodeOptions(ImageDecodeOptionsBuilder builder) {
        quality = builder.getQuality();
        decodePreviewFrame = builder.isDecodePreviewFrame();
        useLastFrameForPreview = builder.isUseLastFrameForPreview();
        decodeAllFrames = builder.isDecodeAllFrames();
        forceStaticImage = builder.isForceStaticImage();
        bitmapConfig = builder.getBitmapConfig();
        decoderConfig = builder.getDecoderConfig();
    }


    public static ImageDecodeOptions getDefault() {
        return DEFAULT;
    }

    public static ImageDecodeOptionsBuilder newBuilder() {
        return new ImageDecodeOptionsBuilder();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (o == null || getClass() != o.getClass()) return false;

        ImageDecodeOptions that = (ImageDecodeOptions) o;

        if (quality != that.quality) return false;
        if (decodePreviewFrame != that.decodePreviewFrame) return false;
        if (useLastFrameForPreview != that.useLastFrameForPreview) return false;
        if (decodeAllFrames != that.decodeAllFrames) return false;
        if (forceStaticImage != that.forceStaticImage) return false;
        if (bitmapConfig != that.bitmapConfig) return false;

        // decoderConfig is compared by reference, so two separately created but identical configs
        // make the options unequal.
        return decoderConfig == that.decoderConfig;
    }

    @Override
    public int hashCode() {
        int result = quality;
        result = 31 * result + (decodePreviewFrame ? 1 : 0);
        result = 31 * result + (useLastFrameForPreview ? 1 : 0);
        result = 31 * result + (decodeAllFrames ? 1 : 0);
        result = 31 * result + (forceStaticImage ? 1 : 0);
        // Uses the enum ordinal, consistent with equals comparing bitmapConfig by identity.
        result = 31 * result + bitmapConfig.ordinal();
        result = 31 * result + (decoderConfig != null ? decoderConfig.hashCode() : 0);
        return result;
    }
    @Override
    public String toString() {
        // A null Locale means no localization is applied; the default options print as
        // "100-false-false-false-false-ARGB_8888-null".
        return String.format(
                (java.util.Locale) null,
                "%d-%b-%b-%b-%b-%s-%s",
                quality,
                decodePreviewFrame,
                useLastFrameForPreview,
                decodeAllFrames,
                forceStaticImage,
                bitmapConfig.name(),
                decoderConfig);
    }
}
