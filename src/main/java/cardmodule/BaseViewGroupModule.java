/*
 * Module for one list cell. It holds the cell's data, type, card group and the registry it
 * resolves services from. Child views registered through registerView send clicks back here, and
 * onClick passes each click on to the registry's OnCellClickListener along with that view's event
 * type. The empty view and group hooks are for subclasses to override.
 */
package cardmodule;

import android.view.View;

import com.baidu.navisdk.ui.widget.recyclerview.OnCellClickListener;
import com.baidu.navisdk.ui.widget.recyclerview.CardListEngine;
import com.baidu.navisdk.ui.widget.recyclerview.BaseRecyclerItem;
import com.baidu.navisdk.ui.widget.recyclerview.dataparser.concrete.CellGroup;

import java.util.HashMap;
import java.util.Map;

import cell.CellItem;

/**
 * 一个单元格的模块：单元格数据、类型、所在卡片分组和服务注册表；登记的子 View 点击时回调 OnCellClickListener
 */
public class BaseViewGroupModule<T> extends CellItem implements View.OnClickListener {
    /**
     * Must be set by the owner before use. getParam reads from it only when it is a Map.
     */
    public BaseRecyclerItem item;
    public String type;
    public CellGroup group;
    /**
     * When this is null, clicks are dropped.
     */
    public CardListEngine registry;
    private final Map<View, Integer> clickViews = new HashMap<>();

    public Object getParam(String key) {
        // For any item that is not a Map, including null, every key returns null.
        return item instanceof Map ? ((Map) item).get(key) : null;
    }

    /**
     * 登记子 View，点击时以 eventType 回调
     */
    public void registerView(View view, int eventType) {
        // Registering the same view again overwrites its event type. This module also replaces any
        // earlier click listener on that view.
        clickViews.put(view, eventType);
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        OnCellClickListener listener = registry == null ? null : registry.getComponent(OnCellClickListener.class);
        if (listener != null) {
            Integer eventType = clickViews.get(v);
            // A view that is not in clickViews reports event type 0.
            listener.onCellClick(v, this, eventType == null ? 0 : eventType);
        }
    }

    public void onViewCreated(T view) {
    }

    public void onBindView(T view) {
    }

    public void onViewDestroyed(T view) {
    }

    public void onGroupCreate(T group) {
    }

    public void onGroupShow(T group) {
    }

    public void onGroupHide(T group) {
    }
}
