/*
 * Holds a row's root View and a SparseArray of cached Views keyed by int, on top of BaseParams.
 */
package app.view.holder;

import android.util.SparseArray;
import android.view.View;

import app.routeresult2.BaseParams;

public class ItemViewHolder extends BaseParams {
    // 根视图
    public View itemView;

    // 视图缓存
    public SparseArray<View> viewCache;

}
