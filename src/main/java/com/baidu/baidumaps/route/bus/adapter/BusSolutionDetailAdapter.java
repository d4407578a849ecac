/*
 * Drives a bus solution detail ListView whose rows are BSDLItemBase views made by factories
 * registered per item type. getView creates a row by passing the bean's itemType and a fresh
 * BSDLItemArgs to the BSDLItemGenerator, so registerFactory must have been called for each type in
 * use before views are requested. New rows get a BSDLItemHolderBase as their tag. Every bind, new
 * or recycled, calls update on the held item with arguments rebuilt from the current adapter
 * state. When a row cannot be created, or a recycled row has no holder, an event is logged with
 * the item type and the number of registered factories.
 */
package com.baidu.baidumaps.route.bus.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.baidu.baidumaps.route.bus.bean.BusSolutionDetailListItemBean;
import com.baidu.baidumaps.route.bus.widget.solutiondetail.BSDLBusItemAssistant;
import com.baidu.baidumaps.route.bus.widget.solutiondetail.framework.BSDLItemArgs;
import com.baidu.baidumaps.route.bus.widget.solutiondetail.framework.BSDLItemBase;
import com.baidu.baidumaps.route.bus.widget.solutiondetail.framework.BSDLItemFactory;
import com.baidu.baidumaps.route.bus.widget.solutiondetail.framework.BSDLItemGenerator;
import com.baidu.baidumaps.route.bus.widget.solutiondetail.framework.BSDLItemHolderBase;
import com.baidu.baidumaps.route.buscommon.statistics.BusRouteStatistics;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BusSolutionDetailAdapter extends BaseAdapter {
    public static final String TAG = BusSolutionDetailAdapter.class.getSimpleName();
    private Context context;
    private int routeIndex;
    private String redisKey;
    /**
     * Passed to every row through buildArgs and cleared by clearAssistant.
     */
    private BSDLBusItemAssistant assistant;
    private List<BusSolutionDetailListItemBean> items;
    private boolean screenshot = false;
    private BSDLItemGenerator itemGenerator;

    public interface ItemType{
        int ITEM_TYPE_HEADER = 200;
        int ITEM_TYPE_BODY = 201;
        int ITEM_TYPE_FOOTER = 202;
        int ITEM_TYPE_SPACER = 203;
        int ITEM_TYPE_DIVIDER= 204;
    }

    /**
     * Constructor
     * @param context context.
     * @param currentIndex current route plan index.
     * @param r3TypeRespItem redis key.
     * @param listView ListView.
     * @param assistant BSDLBusItemAssistant.
     * @param data data.
     * @param screenshot true, show screenshot.
     */
    public BusSolutionDetailAdapter(Context context, int currentIndex,
                                    String r3TypeRespItem, ListView listView,
                                    BSDLBusItemAssistant assistant,
                                    List<BusSolutionDetailListItemBean> data,
                                    boolean screenshot, int routeType) {
        this.context = context;
        this.routeIndex = currentIndex;
        this.redisKey = r3TypeRespItem;
        this.assistant = assistant;
        this.items = data;
        this.screenshot = screenshot;
        itemGenerator = new BSDLItemGenerator();
    }

    public void clearAssistant() {
        if (assistant != null) {
            assistant.clear();
        }
    }

    /**
     * return this is ScreenShot page.
     * @return true, return this is ScreenShot page.
     */
    public boolean isScreenshot() {
        return screenshot;
    }

    /**
     * Builds a new argument object from the adapter's current fields on each call, so a change
     * made by setScreenshot appears on the next bind. The item listener is always null.
     */
    public BSDLItemArgs buildArgs(BusSolutionDetailListItemBean mBean, int mPosition){
        BSDLItemArgs mBSDLItemArgs = new BSDLItemArgs();
        mBSDLItemArgs.mContext = context;
        mBSDLItemArgs.mBean = mBean;
        mBSDLItemArgs.mBusItemAssistant = assistant;
        mBSDLItemArgs.mItemListener = null;
        mBSDLItemArgs.mPosition = mPosition;
        mBSDLItemArgs.mRedisKey = redisKey;
        mBSDLItemArgs.mRouteIndex = routeIndex;
        mBSDLItemArgs.mIsScreenshot = screenshot;
        return mBSDLItemArgs;
    }

    /**
     * Registration goes to the generator that getView uses to create rows of that item type.
     */
    public void registerFactory(int itemType, BSDLItemFactory factory) {
        itemGenerator.register(itemType, factory);
    }

    /**
     * set this page is ScreenShot.
     * @param screenshot true, show screenshot.
     */
    public void setScreenshot(boolean screenshot) {
        this.screenshot = screenshot;
    }

    /**
     * set the adapter items.
     * @param items items.
     */
    public void setItems(List<BusSolutionDetailListItemBean> items) {
        // The list is stored as given and nothing is notified. A null list makes getCount return
        // 0.
        this.items = items;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Positions at or beyond the end yield null.
        return (items.size() <= position) ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public int getViewTypeCount() {
        // ListView requires getItemViewType to return a value from 0 to this count minus one, so
        // every bean's itemType must lie in 0 to 13.
        return 14;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).itemType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = null;
        BusSolutionDetailListItemBean mBean = items.get(position);
        BSDLItemHolderBase mItemHolderBase = null;

        int itemType = mBean.itemType;
        // A null convertView means a new row. The generated item is itself the row view, and it is
        // also stored in the holder so later binds can reach it.
        if (convertView == null) {
            mItemHolderBase = new BSDLItemHolderBase();
            BSDLItemBase newItem = itemGenerator.generateBSDLItem(itemType, buildArgs(mBean, position));
            v = newItem;
            mItemHolderBase.mBSDLItem = newItem;
            // If the generator yields no view, the failure is logged and the holder's item stays
            // null, so the update below is skipped and null is returned.
            if (v != null) {
                v.setTag(mItemHolderBase);
            } else {
                try {
                    JSONObject mJsonObject = new JSONObject();
                    mJsonObject.put("itemType", itemType);
                    mJsonObject.put("registerSize", itemGenerator.getRegisterSize());
                    mJsonObject.put("createType", "generateByFactory");
                    BusRouteStatistics.logEvent("BusDMapPG.convertViewNull", mJsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            v = convertView;
            // A recycled view should carry the holder set above. If it does not, the same event is
            // logged and no update runs.
            mItemHolderBase = (BSDLItemHolderBase)v.getTag();
            if(mItemHolderBase == null) {
                try {
                    JSONObject mJsonObject = new JSONObject();
                    mJsonObject.put("itemType", itemType);
                    mJsonObject.put("registerSize", itemGenerator.getRegisterSize());
                    mJsonObject.put("createType", "generateByFactory");
                    BusRouteStatistics.logEvent("BusDMapPG.convertViewNull", mJsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        if(mItemHolderBase!=null) {
            BSDLItemBase mBSDLItem = mItemHolderBase.mBSDLItem;
            if(mBSDLItem!=null) {
                // The fresh args carry the current position and bean, which lets a recycled row
                // show a different bean of the same type.
                mBSDLItem.update(buildArgs(mBean, position));
            }
        }
        return v;
    }
}
