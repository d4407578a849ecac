/*
 * Flattens cards into one list of positions. setGroups builds one module per cell in card order,
 * with every module of a card sharing one CellGroup and the registry. The range and position
 * queries are derived from per-card cell counts. View types are ints looked up in a growing table
 * of cell type strings, and views come from a registered creator or by reflection on the
 * registered View class. Binding hands the module to CardCell views and then to any CellBinder
 * registered in the engine.
 */
package com.baidu.navisdk.ui.widget.recyclerview.core.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.navisdk.ui.widget.recyclerview.CellViewHolder;
import com.baidu.navisdk.ui.widget.recyclerview.CardListEngine;
import com.baidu.navisdk.ui.widget.recyclerview.BaseRecyclerItem;
import com.baidu.navisdk.ui.widget.recyclerview.dataparser.concrete.CellGroup;
import com.baidu.navisdk.ui.widget.recyclerview.dataparser.concrete.DataParser;
import com.baidu.navisdk.ui.widget.recyclerview.structure.viewcreator.ViewCreator;
import com.baidu.navisdk.ui.widget.recyclerview.vlayout.LayoutHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cardcell.CardCell;
import cardevent.CellBinder;
import cardmodule.BaseViewGroupModule;

/**
 * 按卡片分组的单元格适配器：把各卡片的单元格摊平成列表，视图按单元格类型从登记的 View 类创建，
 * 绑定时把单元格模块交给 CardCell 视图
 */
public class CellAdapter extends RecyclerView.Adapter<CellViewHolder> {
    /**
     * groups keeps cards in screen order; modules holds one entry per cell, and its list index is
     * the adapter position.
     */
    private final List<DataParser> groups = new ArrayList<>();
    private final List<BaseViewGroupModule> modules = new ArrayList<>();
    /**
     * Entries are only ever appended, so a type keeps its view type number across setGroups and
     * recycled holders still match.
     */
    private final List<String> types = new ArrayList<>();
    private Map<String, Class<?>> cellClasses;
    private Map<String, ViewCreator> creators;
    private CardListEngine registry;

    /**
     * Must run before the first layout, since creating and binding views read these fields.
     */
    public void init(Map<String, Class<?>> cellClasses, Map<String, ViewCreator> creators, CardListEngine registry) {
        this.cellClasses = cellClasses;
        this.creators = creators;
        this.registry = registry;
    }

    /**
     * Example: cards with two and three cells give five modules, cellIndex 0 to 4, where modules 2
     * to 4 share the second card's CellGroup; notifyDataSetChanged then redraws everything.
     */
    public void setGroups(List<DataParser> list) {
        groups.clear();
        groups.addAll(list);
        modules.clear();
        for (DataParser parser : groups) {
            CellGroup group = new CellGroup();
            group.cardItem = parser.data;
            group.parser = parser;
            for (BaseRecyclerItem item : parser.getCells()) {
                BaseViewGroupModule module = new BaseViewGroupModule();
                module.item = item;
                module.type = item.getCellType();
                module.parser = parser;
                module.group = group;
                module.registry = registry;
                // cellIndex is the absolute position in the flat list, not the index inside the
                // card.
                module.cellIndex = modules.size();
                modules.add(module);
            }
        }
        notifyDataSetChanged();
    }

    public List<DataParser> getCells() {
        return groups;
    }

    /**
     * The first card whose id matches wins; TextUtils.equals treats two nulls as equal, so a null
     * id finds a card whose id is null.
     */
    public DataParser findParser(String id) {
        for (DataParser parser : groups) {
            if (TextUtils.equals(parser.id, id)) {
                return parser;
            }
        }
        return null;
    }

    /**
     * 卡片在列表中占的位置区间 [首个单元格, 末个单元格 + 1)，卡片不在列表中时为 null
     */
    public LayoutHelper<Integer> getCardRange(DataParser parser) {
        // With cards of two and three cells, the second card starts at 2 and spans [2, 5); a card
        // not in the list, or null, gives indexOf -1, then -1 here, then null.
        int start = getCellIndex(groups.indexOf(parser));
        return start < 0 ? null : new LayoutHelper<>(start, start + parser.getCells().size());
    }

    /**
     * Matches on type, which parseCard sets to the card id.
     */
    public LayoutHelper<Integer> getCardRange(String cardType) {
        for (DataParser parser : groups) {
            if (TextUtils.equals(parser.type, cardType)) {
                return getCardRange(parser);
            }
        }
        return null;
    }

    /**
     * 第 index 张卡片的首个单元格的位置，没有该卡片时为 -1
     */
    public int getCellIndex(int index) {
        // Out-of-range indices, including -1 from a failed indexOf, report -1 instead of throwing.
        if (index < 0 || index >= groups.size()) {
            return -1;
        }
        // Sums the cell counts of every earlier card, so cost grows with the index; for cards of
        // two and three cells, index 2 gives 5.
        int position = 0;
        for (int i = 0; i < index; i++) {
            position += groups.get(i).getCells().size();
        }
        return position;
    }

    /**
     * id 所指卡片的首个单元格的位置
     */
    public int findPosition(String id) {
        // Gives -1 when no card has this id.
        return getCellIndex(groups.indexOf(findParser(id)));
    }

    /**
     * 含 position 处单元格的卡片的位置区间
     */
    public LayoutHelper<Integer> getRange(int position) {
        // Example: position 3 with cards of two and three cells belongs to the second card and
        // gives [2, 5); positions outside the list give null.
        return position < 0 || position >= modules.size() ? null : getCardRange(modules.get(position).parser);
    }

    @Override
    public int getItemViewType(int position) {
        // The first time a type is seen it is appended; types a, b, a at positions 0 to 2 give
        // view types 0, 1, 0.
        String type = modules.get(position).type;
        int viewType = types.indexOf(type);
        if (viewType < 0) {
            types.add(type);
            viewType = types.size() - 1;
        }
        return viewType;
    }

    @NonNull
    @Override
    public CellViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        String type = types.get(viewType);
        // A registered creator takes priority over the registered class.
        ViewCreator creator = creators.get(type);
        if (creator != null) {
            return new CellViewHolder(creator.create(parent.getContext()));
        }
        try {
            // The class needs a public constructor taking only a Context; any reflection failure
            // is rethrown as IllegalStateException naming the cell type.
            return new CellViewHolder((View) cellClasses.get(type).getConstructor(Context.class).newInstance(parent.getContext()));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create cell view " + type, e);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull CellViewHolder holder, int position) {
        BaseViewGroupModule module = modules.get(position);
        // Both fields refer to the same module, which onViewRecycled later passes to onDetach.
        holder.item = holder.model = module;
        // onAttach always comes before onBind for the same module.
        if (holder.itemView instanceof CardCell) {
            ((CardCell) holder.itemView).onAttach(module);
            ((CardCell) holder.itemView).onBind(module);
        }
        // Looked up on every bind, so a CellBinder registered after setup is still used, and none
        // registered means this step is skipped.
        CellBinder binder = registry.getComponent(CellBinder.class);
        if (binder != null) {
            binder.bindView(holder.itemView, module.parser);
        }
    }

    @Override
    public void onViewRecycled(@NonNull CellViewHolder holder) {
        // Detaches from the module stored at bind time, then clears both fields so a recycled
        // holder keeps no old module.
        if (holder.itemView instanceof CardCell) {
            ((CardCell) holder.itemView).onDetach((BaseViewGroupModule) holder.item);
        }
        holder.item = holder.model = null;
    }

    @Override
    public int getItemCount() {
        return modules.size();
    }
}
