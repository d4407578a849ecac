/*
 * Looks up a WebP transcoder implementation by reflection once, when the class is initialised. If
 * the class is absent or fails to instantiate, available stays false and getTranscoder returns
 * null.
 */
package pipeline;

public class WebpTranscoderHolder
{
    private static Transcoder transcoder;
    public static boolean available;

    static
    {
        boolean loaded;
        try
        {
            Class<?> implClass = Class.forName("com.facebook.imagepipeline.nativecode.WebpTranscoderImpl");
            transcoder = (Transcoder) implClass.newInstance();
            loaded = true;
        } catch (Throwable e)
        {
            loaded = false;
        }

        available = loaded;
    }

    public static Transcoder getTranscoder()
    {
        return transcoder;
    }

}
