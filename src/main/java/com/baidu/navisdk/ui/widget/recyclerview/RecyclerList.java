/*
 * Entry point for building a card list: newBuilder returns a ListItemBinder that collects
 * type-to-class and type-to-creator registrations, and build hands both maps to a new
 * CardListEngine.
 */
package com.baidu.navisdk.ui.widget.recyclerview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.baidu.navisdk.ui.widget.recyclerview.structure.viewcreator.ViewCreator;

import java.util.HashMap;
import java.util.Map;

/**
 * 卡片列表的入口：登记单元格类型对应的 View 类，建出 CardListEngine
 */
public class RecyclerList {
    /** 单元格里加载图片用的 ImageView 类 */
    static Class<? extends ImageView> imageClass = ImageView.class;

    /**
     * A static shared by every list in the process, so the last call wins for all of them.
     */
    public static void registerImageClass(Context context, Class<? extends ImageView> cls) {
        imageClass = cls;
    }

    public static ListItemBinder newBuilder(Context context) {
        return new ListItemBinder();
    }

    public static class ListItemBinder {
        private final Map<String, Class<?>> cellClasses = new HashMap<>();
        private final Map<String, ViewCreator> creators = new HashMap<>();

        /**
         * Registering the same type again replaces the earlier class.
         */
        public void registerCell(String type, Class<? extends View> cls) {
            cellClasses.put(type, cls);
        }

        /**
         * When a creator is present, CellAdapter builds views through it and does not use
         * reflection on cls.
         */
        public void registerCellWithCreator(String type, Class<?> cls, ViewCreator creator) {
            cellClasses.put(type, cls);
            creators.put(type, creator);
        }

        /**
         * The builder's own maps are passed, not copies, so registrations made after build still
         * reach the engine's adapter.
         */
        public CardListEngine build() {
            return new CardListEngine(cellClasses, creators);
        }
    }
}
