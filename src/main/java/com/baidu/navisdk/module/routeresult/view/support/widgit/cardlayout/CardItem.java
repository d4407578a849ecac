/*
 * Describes one card for CardAdapter: getType feeds the adapter's view types and getView supplies
 * the row's view itself.
 */
package com.baidu.navisdk.module.routeresult.view.support.widgit.cardlayout;

import android.view.View;

public interface CardItem {
    int TYPE_DEFAULT = 0;
    int TYPE_EXPANDED = 1;
    int TYPE_COLLAPSED = 2;

    int getType();

    void setTag(String tag);

    void create();

    void destroy();

    View getView();

    void setPosition(int position);
    String getTag();
    void setData(Object data);
}
