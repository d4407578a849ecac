/*
 * Pairs an integer index with a SimpleAddress. Both are set only at construction and exposed
 * through getters. The target is not null-checked.
 */
package app.poi.data;

import com.baidu.baidumaps.ugc.commonplace.CommonAddressManager;

public class IndexedTarget {
    private int index;
    private CommonAddressManager.SimpleAddress target;

    public IndexedTarget(int index, CommonAddressManager.SimpleAddress target) {
        this.index = index;
        this.target = target;
    }

    public CommonAddressManager.SimpleAddress getTarget() {
        return target;
    }

    public int getIndex() {
        return index;
    }
}
