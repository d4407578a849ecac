/*
 * Keeps the vehicle-type filter for bus route results as a process-wide singleton. filterRoutes
 * scans every step of the first leg of each route in the shared BusRouteData result. It records
 * one checked BusTypeItem per distinct allowed type in cachedRoutes and copies those into routes.
 * The UI edits the routes copy through updateRouteCheck; saveToCache commits it into cachedRoutes
 * and marks the source updated, while restoreFromCache throws the edits away. getAvailableTypes
 * and getAvailableDisplayTypes turn the unchecked types into a bracketed list of the codes that
 * stay allowed, with types 2 and 4 folded into one entry tracked by hasTypeTwo and hasTypeFour.
 */
package com.baidu.baidumaps.route.bus.cache;

import android.text.TextUtils;

import com.baidu.baidumaps.route.bus.bean.BusRouteData;
import com.baidu.baidumaps.route.bus.bean.BusTypeItem;
import com.baidu.entity.pb.Bus;
import com.baidu.platform.comapi.util.SwitchableLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BusFilterCache {
    /**
     * Set by filterRoutes whenever a type 2 step is seen, even if the listed entry is type 4;
     * collectTypeCodes uses it to exclude both codes together.
     */
    private boolean hasTypeTwo;
    private boolean hasTypeFour;
    /**
     * Only these codes can become filter entries; isValidType splits and parses this string on
     * every call.
     */
    private String validTypes = "2,3,4,5,8,15,16";
    /**
     * Full code list that getAvailableTypes starts from before removing the unchecked types.
     */
    private String allTypeList = "0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16";
    /**
     * Names indexed by type code: getTypeName returns the entry at position type, so the order
     * must match the codes.
     */
    private String typeNames = "日行公交车,城铁,机场大巴,有轨电车,机场大巴,旅游专线,夜班车,摆渡大巴,轮渡,其他,快车,慢车,机场线,机场线,机场轨道交通,铁路,城际客车";
    /**
     * Code list used by getAvailableDisplayTypes, which keeps this order in its result.
     */
    private String displayTypes = "0,2,3,4,7,5,6,8,9,10,11,15,16";
    /**
     * True once saveToCache has run; clearAll resets it, but clear does not.
     */
    private boolean sourceUpdated;
    /**
     * Working copy that updateRouteCheck edits and getRoutes hands out.
     */
    private List<BusTypeItem> routes = new ArrayList();
    /**
     * Committed copy; saveToCache and restoreFromCache build new BusTypeItem objects when copying
     * between this list and routes, so the two lists never share items.
     */
    private List<BusTypeItem> cachedRoutes = new ArrayList();
    /**
     * Types already turned into an entry during the current filterRoutes pass, used to skip
     * duplicates.
     */
    private List<Integer> addedTypes = new ArrayList();

    private BusFilterCache() {
    }

    /**
     * The holder class creates the instance on first use, and JVM class initialization ensures it
     * is created once.
     */
    public static BusFilterCache getInstance() {
        return BusFilterCache.BusFilterCacheHolder.INSTANCE;
    }

    /**
     * Builds the exclusion list from the unchecked entries in routes. Example: with both types 2
     * and 4 seen, only the type 2 entry exists; unchecking it yields ["2","4"], so both codes drop
     * out.
     */
    private List<String> collectTypeCodes() {
        List<String> codes = new ArrayList();
        Iterator iterator = this.routes.iterator();

        while(iterator.hasNext()) {
            BusTypeItem item = (BusTypeItem)iterator.next();
            if(!item.isChecked()) {
                // Types 2 and 4 share one entry, so unchecking one also excludes the other
                if(item.getType() == 2) {
                    codes.add("2");
                    if(this.hasTypeFour) {
                        codes.add("4");
                    }
                } else if(item.getType() == 4) {
                    codes.add("4");
                    if(this.hasTypeTwo) {
                        codes.add("2");
                    }
                } else {
                    codes.add(String.valueOf(item.getType()));
                }
            }
        }

        return codes;
    }

    private String getTypeName(int type) {
        String[] names = this.typeNames.split(",");
        // Returns an empty name for codes past the last name; filterRoutes skips types whose name
        // is empty.
        return type < names.length?names[type]:"";
    }

    private boolean containsAddedType(int type) {
        if(this.addedTypes.size() > 0) {
            for(int index = 0; index < this.addedTypes.size(); ++index) {
                if(type == this.addedTypes.get(index).intValue()) {
                    return true;
                }
            }
        }

        return false;
    }

    private boolean isValidType(int type) {
        String[] types = this.validTypes.split(",");

        for(int index = 0; index < types.length; ++index) {
            if(type == Integer.parseInt(types[index])) {
                return true;
            }
        }

        return false;
    }

    /**
     * Compares by content through TextUtils.equals, which also treats two nulls as equal.
     */
    private boolean listContains(String value, List<String> list) {
        for(int index = 0; index < list.size(); ++index) {
            if(TextUtils.equals(value, list.get(index))) {
                return true;
            }
        }

        return false;
    }

    /**
     * Resets everything clear does, and also sourceUpdated.
     */
    public void clearAll() {
        SwitchableLog.log("testtraveltool", "清空全部缓存");
        this.addedTypes = new ArrayList();
        this.routes = new ArrayList();
        this.cachedRoutes = new ArrayList();
        this.sourceUpdated = false;
        this.hasTypeTwo = false;
        this.hasTypeFour = false;
    }

    /**
     * Drops both lists and the seen-type state but leaves sourceUpdated unchanged; because
     * filterRoutes calls this, rebuilding the entries keeps that flag as it was.
     */
    public void clear() {
        SwitchableLog.log("testtraveltool", "清空缓存");
        this.addedTypes = new ArrayList();
        this.routes = new ArrayList();
        this.cachedRoutes = new ArrayList();
        this.hasTypeTwo = false;
        this.hasTypeFour = false;
    }

    public void filterRoutes() {
        SwitchableLog.log("testtraveltool", "筛选数据");
        // Starting from empty lists makes each pass rebuild the entries from the current result,
        // discarding earlier check states whether saved or not.
        this.clear();
        Bus bus = BusRouteData.getInstance().bus;
        int routeIndex;
        int stepsIndex;
        int stepIndex;
        if(bus.getRoutesCount() > 0) {
            for(routeIndex = 0; routeIndex < bus.getRoutesCount(); ++routeIndex) {
                // Only the first leg of each route is scanned.
                Bus.Routes.Legs legs = bus.getRoutes(routeIndex).getLegs(0);
                if(legs.getStepsCount() > 0) {
                    for(stepsIndex = 0; stepsIndex < legs.getStepsCount(); ++stepsIndex) {
                        Bus.Routes.Legs.Steps steps = legs.getSteps(stepsIndex);
                        if(steps.getStepCount() > 0) {
                            for(stepIndex = 0; stepIndex < steps.getStepCount(); ++stepIndex) {
                                Bus.Routes.Legs.Steps.Step step = steps.getStep(stepIndex);
                                // Steps with no vehicle are skipped.
                                if(step.getVehicle() != null) {
                                    int type = step.getVehicle().getType();
                                    // A type becomes an entry only if it is in validTypes, has not
                                    // been added in this pass and has a non-empty name.
                                    if(this.isValidType(type) && !this.containsAddedType(type) && !TextUtils.isEmpty(this.getTypeName(type))) {
                                        // Types 2 and 4 are both airport buses; only the first one seen is listed
                                        if(type == 2) {
                                            this.hasTypeTwo = true;
                                            if(!this.hasTypeFour) {
                                                this.addedTypes.add(Integer.valueOf(type));
                                                BusTypeItem item = new BusTypeItem();
                                                item.setType(type);
                                                item.setName(this.getTypeName(type));
                                                item.setChecked(true);
                                                this.cachedRoutes.add(item);
                                            }
                                        } else if(type == 4) {
                                            this.hasTypeFour = true;
                                            if(!this.hasTypeTwo) {
                                                this.addedTypes.add(Integer.valueOf(type));
                                                BusTypeItem item = new BusTypeItem();
                                                item.setType(type);
                                                item.setName(this.getTypeName(type));
                                                item.setChecked(true);
                                                this.cachedRoutes.add(item);
                                            }
                                        } else {
                                            this.addedTypes.add(Integer.valueOf(type));
                                            BusTypeItem item = new BusTypeItem();
                                            item.setType(type);
                                            item.setName(this.getTypeName(type));
                                            item.setChecked(true);
                                            this.cachedRoutes.add(item);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // routes gets copies of the new entries, all checked, so the working and committed lists
        // start out equal.
        Iterator iterator = this.cachedRoutes.iterator();

        while(iterator.hasNext()) {
            BusTypeItem source = (BusTypeItem)iterator.next();
            BusTypeItem copy = new BusTypeItem();
            copy.setName(source.getName());
            copy.setType(source.getType());
            copy.setChecked(source.isChecked());
            this.routes.add(copy);
        }

    }

    /**
     * With no entries, returns every code from allTypeList. Otherwise it removes the excluded
     * codes and joins the rest. Example: if only the type 3 entry is unchecked, the result is
     * "[0,1,2,4,5,6,7,8,9,10,11,12,13,14,15,16]".
     */
    public String getAvailableTypes() {
        if(this.routes != null && this.routes.size() != 0) {
            String[] allTypes = this.allTypeList.split(",");
            ArrayList remaining = new ArrayList();
            List excludedCodes = this.collectTypeCodes();

            int index;
            for(index = 0; index < allTypes.length; ++index) {
                String code = allTypes[index];
                if(!this.listContains(code, excludedCodes)) {
                    remaining.add(code);
                }
            }

            String result = "";

            for(index = 0; index < remaining.size(); ++index) {
                // No comma follows the last code; an empty remaining list gives "[]".
                if(index == remaining.size() - 1) {
                    result = result + (String)remaining.get(index);
                } else {
                    result = result + (String)remaining.get(index) + ",";
                }
            }

            return "[" + result + "]";
        } else {
            return "[" + this.allTypeList + "]";
        }
    }

    /**
     * Works like getAvailableTypes but filters displayTypes and keeps its order; codes missing
     * from displayTypes, such as 1, never appear in either branch.
     */
    public String getAvailableDisplayTypes() {
        if(this.routes != null && this.routes.size() != 0) {
            String[] allTypes = this.displayTypes.split(",");
            ArrayList remaining = new ArrayList();
            List excludedCodes = this.collectTypeCodes();

            int index;
            for(index = 0; index < allTypes.length; ++index) {
                String code = allTypes[index];
                if(!this.listContains(code, excludedCodes)) {
                    remaining.add(code);
                }
            }

            String result = "";

            for(index = 0; index < remaining.size(); ++index) {
                if(index == remaining.size() - 1) {
                    result = result + (String)remaining.get(index);
                } else {
                    result = result + (String)remaining.get(index) + ",";
                }
            }

            return "[" + result + "]";
        } else {
            return "[" + this.displayTypes + "]";
        }
    }

    public List<BusTypeItem> getRoutes() {
        return this.routes;
    }

    public boolean hasRoutes() {
        return this.routes != null && this.routes.size() > 0;
    }

    public boolean isSourceUpdated() {
        return this.sourceUpdated;
    }

    /**
     * Discards edits by rebuilding routes from cachedRoutes with fresh items; sourceUpdated is
     * left as it is.
     */
    public void restoreFromCache() {
        SwitchableLog.log("testtraveltool", "将缓存数据重置成源数据");
        this.routes = new ArrayList();
        Iterator iterator = this.cachedRoutes.iterator();

        while(iterator.hasNext()) {
            BusTypeItem source = (BusTypeItem)iterator.next();
            BusTypeItem copy = new BusTypeItem();
            copy.setName(source.getName());
            copy.setType(source.getType());
            copy.setChecked(source.isChecked());
            this.routes.add(copy);
        }

    }

    /**
     * Commits the working check states, so a later restoreFromCache returns to this point.
     */
    public void saveToCache() {
        SwitchableLog.log("testtraveltool", "将缓存数据更新到源数据");
        this.sourceUpdated = true;
        this.cachedRoutes = new ArrayList();
        Iterator iterator = this.routes.iterator();

        while(iterator.hasNext()) {
            BusTypeItem source = (BusTypeItem)iterator.next();
            BusTypeItem copy = new BusTypeItem();
            copy.setName(source.getName());
            copy.setType(source.getType());
            copy.setChecked(source.isChecked());
            this.cachedRoutes.add(copy);
        }

    }

    /**
     * Matches by type, so every routes entry with that type takes the new check state; nothing
     * happens when routes is empty.
     */
    public void updateRouteCheck(BusTypeItem changedItem) {
        if(this.routes.size() > 0) {
            for(int index = 0; index < this.routes.size(); ++index) {
                if(this.routes.get(index).getType() == changedItem.getType()) {
                    this.routes.get(index).setChecked(changedItem.isChecked());
                }
            }
        }

    }

    private static class BusFilterCacheHolder {
        private static final BusFilterCache INSTANCE = new BusFilterCache();
    }
}
