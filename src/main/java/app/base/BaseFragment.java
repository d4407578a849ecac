/*
 * Extends the abstract page delegate with content-view creation, with or without a given view id,
 * plus a title, upload info, data setup and state restore from a Bundle.
 */
package app.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

public abstract class BaseFragment extends BaseActivityDelegate {
  public abstract View createContentView(Context context);

  public abstract View createContentViewWithId(Context context, int id);

  public abstract String getTitle();

  public abstract String infoToUpload();

  public abstract void initData();

  public abstract void restoreState(Bundle bundle);
}
