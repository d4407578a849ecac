/*
 * Pairs an item view with its type and loosely typed extra data; HolderArgs is an inner class, so
 * creating one needs an enclosing holder instance.
 */
package com.baidu.baidumaps.route.bus.widget.solutiondetail.framework;

import android.os.Bundle;

public class BSDLItemHolderBase {

    public BSDLItemBase mBSDLItem;

    public HolderArgs mHolderArgs;

    public class HolderArgs {
        public int mType;
        public Bundle mBundle;
        public Object mObj1;
        public Object mObj2;
    }

}
