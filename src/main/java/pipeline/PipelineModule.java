/*
 * Names the imagepipeline native library, which register loads through SoLoader. The class also
 * exposes one shared, unmodifiable empty list.
 */
package pipeline;

import com.facebook.soloader.SoLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PipelineModule
{
    public static final String MODULE_NAME = "imagepipeline";
    public static final List<String> EMPTY_LIST = Collections.unmodifiableList(new ArrayList());

    public static void register()
    {
        SoLoader.loadLibrary(MODULE_NAME);
    }
}
