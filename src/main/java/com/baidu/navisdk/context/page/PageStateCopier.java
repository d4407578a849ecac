/*
 * Rebinds this page onto another page's context by handing a superclass binding call every piece
 * of state read from the source.
 */
package com.baidu.navisdk.context.page;

import androidx.annotation.NonNull;

public class PageStateCopier extends PageContext {

    public void copyStateFrom(@NonNull PageContext sourcePage) {
        // The source page itself goes first, followed by five values taken from its getters.
        super.bindWithRequestManager(sourcePage,
                sourcePage.getActivity(),
                sourcePage.getModelStore(),
                sourcePage.getRequestManager(),
                sourcePage.getServices(),
                sourcePage.getLifecycleOwner());
    }

}
