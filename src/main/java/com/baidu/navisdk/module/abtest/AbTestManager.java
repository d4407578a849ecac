/*
 * Parses a JSON payload into an ordered list of AB test models and answers position-based lookups
 * against it, with a selected position.
 */
package com.baidu.navisdk.module.abtest;

import android.os.Bundle;

import com.baidu.navisdk.module.abtest.model.AbTestModel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** 下发的 AB 实验列表："list" 中每项按 "type" 建对应的模型 */
public class AbTestManager {
    private final List<AbTestModel> models = new ArrayList<>();
    /**
     * -1 means nothing is selected. selectItem stores any position without a bounds check.
     */
    private int selected = -1;

    public void clearData() {
        models.clear();
        selected = -1;
    }

    public void selectItem(int position) {
        selected = position;
    }

    public AbTestModel getItem(int position) {
        // Any position outside the list returns null instead of throwing.
        return position >= 0 && position < models.size() ? models.get(position) : null;
    }

    public Bundle getArguments(int position) {
        AbTestModel model = getItem(position);
        // Null for an out-of-range position; otherwise a new Bundle built by the model.
        return model == null ? null : model.getArguments();
    }

    public String getName() {
        return "abtest";
    }

    public void parseJson(JSONObject jo) {
        // Clears first, so a null object or a missing "list" leaves no models. Results from the
        // previous parse never survive.
        clearData();
        JSONArray list = jo == null ? null : jo.optJSONArray("list");
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            // Entries that are not JSON objects are skipped, so a model's position can be lower
            // than its index in the array. Example: entries object, number, object give models at
            // positions 0 and 1.
            if (item != null) {
                // A missing "type" is read as 0. The factory is given a null callback.
                AbTestModel model = AbTestModelFactory.create(item.optInt("type", 0), null);
                model.parseJson(item);
                models.add(model);
            }
        }
    }
}
