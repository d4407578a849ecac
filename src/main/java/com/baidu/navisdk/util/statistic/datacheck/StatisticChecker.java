/*
 * Scratch state for one check run: getData hands out the live Bundle, so callers fill it in place,
 * while error messages and named error values collect beside it.
 */
package com.baidu.navisdk.util.statistic.datacheck;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class StatisticChecker {

    private final Bundle data = new Bundle();
    private final List<String> errors = new ArrayList<>();
    private final Bundle errorValues = new Bundle();

    public Bundle getData() {
        return data;
    }

    public void addError(String error) {
        errors.add(error);
    }

    public void putErrorValue(String name, String value) {
        errorValues.putString(name, value);
    }
}
