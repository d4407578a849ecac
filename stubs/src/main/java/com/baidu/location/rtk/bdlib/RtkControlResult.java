// Stand-in for the RTK engine's control result; holds the latest solution, if any.
package com.baidu.location.rtk.bdlib;

public class RtkControlResult {
    private Solution solution;

    public Solution getSolution() {
        return solution;
    }
}
