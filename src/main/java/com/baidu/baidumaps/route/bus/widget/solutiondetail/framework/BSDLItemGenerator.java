/*
 * Maps an integer item type to the factory that builds its view. Registering the same type again
 * replaces the earlier factory, and generating an unregistered type returns null rather than
 * throwing.
 */
package com.baidu.baidumaps.route.bus.widget.solutiondetail.framework;

import java.util.HashMap;

public class BSDLItemGenerator {
    private HashMap<Integer, BSDLItemFactory> mRegister = new HashMap<>();

    public void register(int type, BSDLItemFactory factory) {
        if (mRegister != null) {
            mRegister.put(type, factory);
        }
    }

    public BSDLItemBase generateBSDLItem(int type, BSDLItemArgs args) {
        if (mRegister != null && mRegister.containsKey(type)) {
            return mRegister.get(type).create(args);
        }
        return null;
    }

    public int getRegisterSize() {
        return mRegister != null ? mRegister.size() : 0;
    }
}
