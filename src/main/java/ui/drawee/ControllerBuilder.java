/*
 * Declares a fluent builder: each setter returns a ControllerBuilder so calls chain, and build
 * ends the chain with a DraweeController; setUriWithExtras also carries a string map of load
 * extras.
 */
package ui.drawee;

import android.net.Uri;

import java.util.Map;

import javax.annotation.Nullable;

public interface ControllerBuilder {

  ControllerBuilder setUri(Uri uri);

  ControllerBuilder setUriWithExtras(Uri uri, Map<String, String> loadExtras);

  ControllerBuilder setCallerContext(Object callerContext);

  ControllerBuilder setOldController(@Nullable DraweeController oldController);

  ControllerBuilder setTag(@Nullable String tag);

  DraweeController build();
}
