/*
 * Lifecycle contract for card cell views, with each call given the BaseViewGroupModule that holds
 * the cell's data and click registry.
 */
package cardcell;

import cardmodule.BaseViewGroupModule;

/**
 * A card cell view: attached to its module once (views looked up, click views registered), then
 * bound to the module's data, and detached when recycled.
 */
public interface CardCell {
    void onAttach(BaseViewGroupModule module);

    void onBind(BaseViewGroupModule module);

    void onDetach(BaseViewGroupModule module);
}
