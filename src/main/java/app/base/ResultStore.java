/*
 * Store of string-keyed int entries that can be counted, cleared, queried and written into a
 * Bundle.
 */
package app.base;

import android.os.Bundle;

public interface ResultStore {
    int getCount();
    void writeTo(Bundle out, int h);
    void put(String k, int v);
    void clear();
    boolean isEmpty();
    int getValue(int config);
}
