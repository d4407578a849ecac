/*
 * Gives this page the context state of a source page by forwarding everything the source exposes
 * to an inherited binding method.
 */
package com.baidu.navisdk.context.page;

import androidx.annotation.NonNull;

public class PageStateCopierAlt extends PageContext {

    public void copyStateFrom(@NonNull PageContext sourcePage) {
        // Each argument after the source page comes from one of its getters, read in this fixed
        // order.
        super.bindWithRequestManager(sourcePage,
                sourcePage.getActivity(),
                sourcePage.getModelStore(),
                sourcePage.getRequestManager(),
                sourcePage.getServices(),
                sourcePage.getLifecycleOwner());
    }

}
