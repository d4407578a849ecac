/*
 * Contract for a sheet that exposes its container view, visibility, title and page index, and
 * saves or restores state in a Bundle keyed by an integer scene.
 */
package app.sheet;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

public interface SheetHost {

    ViewGroup getContainerView();

    @Deprecated
    Context getContext();

    void reset();

    void setVisibility(int i);

    @Deprecated
    boolean isShowing();

    void setTitle(String scene);

    Bundle restoreState(int scene, Bundle bundle);

    void saveState(int scene, Bundle bundle);

    void setPageIndex(int pageIndex);

    int getPageIndex();
}
