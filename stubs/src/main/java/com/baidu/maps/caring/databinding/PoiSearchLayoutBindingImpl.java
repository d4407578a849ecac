// Generated-code stand-in: the data-binding implementation the build tools would generate for poi_search_layout.xml.
// The editor shows store.searchText (two-way) and store.hintText and takes store.keyListener.
package com.baidu.maps.caring.databinding;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;

import com.baidu.baidumaps.poi.home.PoiSearchViewModel;
import com.baidu.maps.caring.R;

public class PoiSearchLayoutBindingImpl extends PoiSearchLayoutBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.poi_history_list, 1);
        sViewsWithIds.put(R.id.poi_search_back, 2);
        sViewsWithIds.put(R.id.poi_search_editor, 3);
        sViewsWithIds.put(R.id.poi_search_top_container, 4);
        sViewsWithIds.put(R.id.poi_sug_list, 5);
        sViewsWithIds.put(R.id.topEmpty, 6);
    }
    // 0x1 searchText, 0x2 hintText, 0x4 store
    private long mDirtyFlags = -1L;

    public PoiSearchLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private PoiSearchLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.EditText) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (com.baidu.mapframework.widget.EmptyTopLayout) bindings[6]
            );
        ((View) bindings[0]).setTag(null);
        this.poiSearchEditor.setTag(null);
        setRootTag(root);
        this.poiSearchEditor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                PoiSearchViewModel store = mStore;
                if (store != null && store.searchText != null) {
                    store.searchText.set(s.toString());
                }
            }
        });
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Picks the store by the variable's type and never reads variableId, unlike generated
        // binding code, which compares variableId with the layout's BR id and returns false for
        // any other id.
        if (variable instanceof PoiSearchViewModel) {
            setStore((PoiSearchViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setStore(@Nullable PoiSearchViewModel Store) {
        this.mStore = Store;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        // Generated setters call notifyPropertyChanged with the variable's BR id before requesting
        // a rebind; this stub skips that, so property callbacks on the binding are not told of a
        // new store.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            // Generated code marks a field dirty only for a matching fieldId and returns false
            // otherwise; this stub ignores fieldId and always returns true.
            mDirtyFlags |= localFieldId == 0 ? 0x1L : 0x2L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PoiSearchViewModel store = mStore;
        ObservableField<String> searchText = store != null ? store.searchText : null;
        ObservableField<String> hintText = store != null ? store.hintText : null;
        if ((dirtyFlags & 0x5L) != 0) {
            updateRegistration(0, searchText);
            String text = searchText != null ? searchText.get() : null;
            if (!TextUtils.equals(text, poiSearchEditor.getText())) {
                poiSearchEditor.setText(text);
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            updateRegistration(1, hintText);
            poiSearchEditor.setHint(hintText != null ? hintText.get() : null);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            poiSearchEditor.setOnKeyListener(store != null ? store.keyListener : null);
        }
    }
}
