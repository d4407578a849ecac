/*
 * Declares adding a mode at an index of the XDuUDCPref list with a callback, looking up an index
 * in that list, and reading the list's size.
 */
package com.baidu.mapframework.api2;

public interface ComUDCApi {

    void addModeToXDuUDCPrefByIndex(int index, String mode, int type, ComUDCCallback udcCallback);

    int getIndexInXDuUDCPref(int index, String mode);

    int getXDuUDCPrefSize();
}
