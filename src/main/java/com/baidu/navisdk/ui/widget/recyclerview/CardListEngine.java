/*
 * Drives the card list: it builds a CardDataAdapter from the registered cell classes and view
 * creators and turns each RecyclerContainer into a DataParser whose cells run header, body,
 * footer. It then hands the parsers to the adapter, which rebuilds its flat cell list on every
 * setData, replaceCard or clear. It also keeps a class-to-component map that cells reach through
 * their module's registry, with the adapter itself stored under CellAdapter.class. bindView must
 * be called to attach the adapter and a layout manager to a RecyclerView.
 */
package com.baidu.navisdk.ui.widget.recyclerview;

import android.text.TextUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.navisdk.ui.widget.recyclerview.core.adapter.CellAdapter;
import com.baidu.navisdk.ui.widget.recyclerview.dataparser.concrete.CardDataAdapter;
import com.baidu.navisdk.ui.widget.recyclerview.dataparser.concrete.DataParser;
import com.baidu.navisdk.ui.widget.recyclerview.structure.viewcreator.ViewCreator;
import com.baidu.navisdk.ui.widget.recyclerview.vlayout.LayoutHelper;
import com.baidu.navisdk.ui.widget.recyclerview.vlayout.VirtualLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 卡片列表引擎：把卡片解析成单元格交给适配器，并作为单元格可取用的服务注册表
 */
public class CardListEngine {
    /**
     * Keyed by the exact class passed to register, so a component stored under a subclass is not
     * found by asking for its parent class.
     */
    private final Map<Class<?>, Object> components = new HashMap<>();
    private final CardDataAdapter adapter = new CardDataAdapter();

    public CardListEngine(Map<String, Class<?>> cellClasses, Map<String, ViewCreator> creators) {
        // The adapter keeps these references, so onCreateViewHolder and onBindViewHolder depend on
        // this call having run first.
        adapter.init(cellClasses, creators, this);
        register(CellAdapter.class, adapter);
    }

    public <T> void register(Class<T> type, T component) {
        components.put(type, component);
    }

    public <T> T getComponent(Class<T> type) {
        // A class never registered gives null, since casting null succeeds.
        return type.cast(components.get(type));
    }

    public void bindView(RecyclerView recyclerView) {
        // A new layout manager is made on every call, so binding a second RecyclerView does not
        // share layout state with the first.
        recyclerView.setLayoutManager(new VirtualLayoutManager(recyclerView.getContext()));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Replaces every card at once; container order becomes screen order, and an empty list empties
     * the adapter.
     */
    public void setData(ArrayList<RecyclerContainer> containers) {
        List<DataParser> parsers = new ArrayList<>();
        for (RecyclerContainer container : containers) {
            parsers.add(parseCard(container));
        }
        adapter.setGroups(parsers);
    }

    /**
     * 卡片解析成头部、单元格、尾部依次排列的单元格组
     */
    public DataParser parseCard(RecyclerContainer container) {
        DataParser parser = new DataParser();
        parser.id = container.getId();
        // The type is also filled from the id, so CellAdapter.getCardRange(String) effectively
        // matches on card id.
        parser.type = container.getId();
        parser.data = container;
        parser.itemDecor = container.getDecor();
        // Header, body, footer are appended in that order and null parts are skipped; for example
        // a header, three cells and no footer give a card spanning four positions.
        if (container.getHeaderCell() != null) {
            parser.getCells().add(container.getHeaderCell());
        }
        if (container.getCells() != null) {
            parser.getCells().addAll(container.getCells());
        }
        if (container.getFooterCell() != null) {
            parser.getCells().add(container.getFooterCell());
        }
        return parser;
    }

    public DataParser findCard(String id) {
        return adapter.findParser(id);
    }

    public LayoutHelper<Integer> findCardRange(String id) {
        return adapter.getCardRange(findCard(id));
    }

    public void replaceCard(DataParser oldCard, DataParser newCard) {
        // Copied because setGroups clears the adapter's list before adding from the argument, and
        // passing the adapter's own list would leave it empty.
        List<DataParser> groups = new ArrayList<>(adapter.getCells());
        // DataParser defines no equals, so the old card must be the same object that is in the
        // adapter; if it is absent nothing changes.
        int index = groups.indexOf(oldCard);
        if (index >= 0) {
            groups.set(index, newCard);
            adapter.setGroups(groups);
        }
    }

    public void clear() {
        adapter.setGroups(new ArrayList<DataParser>());
    }

    public void destroy() {
        // Cards are cleared before the registry, so no module is left bound while components
        // disappear; afterwards getComponent returns null even for CellAdapter.
        clear();
        components.clear();
    }
}
