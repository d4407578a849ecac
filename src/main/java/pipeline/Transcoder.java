/*
 * Contract for stream-to-stream image transcoding: callers first ask canTranscode about an image
 * format, then transcode with the default quality or an explicit one.
 */
package pipeline;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface Transcoder
{
    boolean canTranscode(com.facebook.imageformat.ImageFormat format);

    void transcode(InputStream inputStream, OutputStream outputStream) throws IOException;

    void transcodeWithQuality(InputStream inputStream, OutputStream outputStream, int quality) throws IOException;
}
