/*
 * Supplies one prebuilt view for a cell type: each create call makes a new holderClass instance
 * through its Context constructor, gives it the view, and returns that same view object.
 */
package com.baidu.navisdk.ui.widget.recyclerview.structure.viewcreator;

import android.content.Context;
import android.view.View;

/**
 * 给一种单元格提供现成的 View，并在创建时交给 holderClass 的一个新实例
 */
public class ViewCreator<T extends ViewCreator.ViewHolder, U extends View> {
    private final Class<T> holderClass;
    private final U view;

    public ViewCreator(Class<T> holderClass, U view) {
        this.holderClass = holderClass;
        this.view = view;
    }

    /**
     * The holder needs a public constructor taking only a Context; reflection failures become
     * IllegalStateException naming the holder class.
     */
    public U create(Context context) {
        try {
            holderClass.getConstructor(Context.class).newInstance(context).onViewCreated(view);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + holderClass.getName(), e);
        }
        return view;
    }

    /**
     * Subclasses override onViewCreated to take hold of the view; the base ignores both the
     * context and the view.
     */
    public static class ViewHolder {
        public ViewHolder(Context context) {
        }

        protected void onViewCreated(View view) {
        }
    }
}
