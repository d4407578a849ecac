/*
 * Contract for a route view held in a parent ViewGroup at a given height. It covers lifecycle,
 * visibility, selection by index, RouteStateCallback registration, and road-condition items that
 * may be null.
 */
package app.base;

import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.baidu.navisdk.model.datastruct.RoadConditionItem;

import java.util.List;

import route.RouteStateCallback;

public interface RouteDataHolder {
    void init();
    void attach(ViewGroup parent, int height);
    void show();
    void destroy();

    boolean isShowing();

    void hide();
    void update();
    void pause();
    void resume();
    void select(int index);

    boolean addCallback(RouteStateCallback callback);
    void clear();

    @Nullable
    List<RoadConditionItem> getItems();

    void reset();
}
