/*
 * Drives an indoor floor list inside a given LinearLayout container, plus a second list when
 * opened from the detail page. The constructor inflates both layouts once and adds them to the
 * container. showIndoorBar cancels any pending task and schedules a LooperTask that parses the
 * protobuf bar data, sizes the list, builds a WnBarIndoorAdapter and scrolls near the selected
 * floor. updateByFloor reuses the list's adapter to move the selection without parsing again. hide
 * cancels the pending task and then hides the container. Both adapters receive the
 * IndoorBarWrapperCallBack passed to the constructor.
 */
package com.baidu.quareto.widget.wrapper;

import com.baidu.walknavi.R;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.baidu.entity.pb.PoiBarinfo;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.walknavi.WNavigator;
import com.baidu.quareto.ui.adapter.WnBarBIndoorAdapter;
import com.baidu.quareto.ui.adapter.WnBarIndoorAdapter;
import com.baidu.quareto.ui.adapter.WnBaseBarAdapter;
import com.baidu.wnplatform.settting.NaviSettings;
import com.baidu.wnplatform.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class IndoorBarWrapper {
    private static final String TAG = "IndoorBarWrapper";
    private LinearLayout indoorBarContainer;
    private View barView;
    private View barbView;
    private ListView barListView;
    /**
     * Only the latest scheduled task is kept; showIndoorBar and hide cancel it before scheduling
     * anew or hiding.
     */
    private LooperTask showIndoorBarTask;
    private IndoorBarWrapperCallBack mCallBack;
    private Activity mActivity;
    /**
     * Values for the from argument. DETAIL_PAGE also adds and fills the second list; NAVI_PAGE or
     * any other value leaves it out.
     */
    public class From{
        public static final int DETAIL_PAGE=0;
        public static final int NAVI_PAGE=1;
    }
    private  int from ;
    private View barUp;
    private View barDown;

    /**
     * initView runs here, so with a null container no views are inflated and barListView stays
     * null.
     */
    public IndoorBarWrapper(LinearLayout indoorBarContainer,Activity mActivity, IndoorBarWrapperCallBack mCallBack, int from) {
        this.indoorBarContainer = indoorBarContainer;
        this.mActivity=mActivity;
        this.mCallBack = mCallBack;
        this.from = from;
        initView();
    }

    /**
     * Package-visible adapter replaced on each showIndoorBar run; updateByFloor reads the adapter
     * back from the list view instead.
     */
    WnBarIndoorAdapter adapter;

    /**
     * Sets lp.height in pixels from the row count: 37 dp per row less 2, with a cap of 185 dp
     * above 5 rows. For example, 3 rows give 109 dp, 5 rows give 183 dp and 6 or more give 185 dp.
     * With null pois, lp comes back unchanged.
     */
    private ViewGroup.LayoutParams getParams(List<PoiBarinfo.Barinfo> pois, View view, ViewGroup.LayoutParams lp) {
        if (pois != null) {
            if (pois.size() > 5) {
                int px = ScreenUtil.dpToPx(TaskManagerFactory.getTaskManager().getContext(), 185);
                lp.height = px;
            } else {
                int px = ScreenUtil.dpToPx(TaskManagerFactory.getTaskManager().getContext(), pois.size() * 37 - 2);
                lp.height = px;
            }
        }
        return lp;
    }

    

    private void initBarBList(PoiBarinfo barinfo, String uid, String type, String ext) {
        // Reads the fetter list, not the free list used for the main bar. With a null or empty
        // list, the B list keeps whatever adapter it had.
        List<PoiBarinfo.Barinfo> pois = barinfo.getBarinfoFetterList();
        if (pois != null && pois.size() > 0) {
            ListView barBListView = (ListView) barbView.findViewById(R.id.barListB);
            // The adapter takes an ArrayList, so this cast requires getBarinfoFetterList() to
            // return that concrete type.
            WnBaseBarAdapter adapter = new WnBarBIndoorAdapter((ArrayList<PoiBarinfo.Barinfo>) pois, mCallBack);
            // Unlike the main list, this one is set not scrollable and gets no current floor.
            adapter.setScrollble(false);
            adapter.setUid(uid);
            adapter.setType(type);
            adapter.setExt(ext);
            barBListView.setAdapter(adapter);
        }
    }



    /**
     * The null checks mean each layout is inflated at most once per wrapper. Each call clears the
     * container and adds barView, then adds barbView only for DETAIL_PAGE, so the main list always
     * comes first.
     */
    private void initView() {
        if (indoorBarContainer == null) {
            return;
        }
        if(barView==null) {
            barView = View.inflate(mActivity, R.layout.wn_bar_list_indoor, null);
        }
        if(barbView==null) {
            barbView = View.inflate(mActivity, R.layout.layout_bar_indoorb, null);
        }
        if(indoorBarContainer!=null) {
            indoorBarContainer.removeAllViews();
        }
            // The arrow views are looked up once here and later shown only when the list has more
            // than 3 floors.
            barUp = barView.findViewById(R.id.barUp);
            barDown = barView.findViewById(R.id.barDown);
        indoorBarContainer.addView(barView);
        barListView = (ListView) barView.findViewById(R.id.barListIndoor);
        if(from==From.DETAIL_PAGE){
            indoorBarContainer.addView(barbView);
        }
    }




    /**
     * Cancels the pending show task first, so a queued parse does not reopen the container after
     * this hide.
     */
    public void hide() {
        SwitchableLog.logDebug(TAG, "hide");
        if (showIndoorBarTask != null) {
            showIndoorBarTask.cancel();
        }
        indoorBarContainer.setVisibility(View.GONE);
    }

    /**
     * Reports only the container's own visibility, not whether the list holds any rows.
     */
    public boolean isBarShow() {
        return indoorBarContainer.getVisibility() == View.VISIBLE;
    }

    /**
     * True if buildingId equals any entry of the building string array filled in by the navi
     * guidance; TextUtils.equals also matches two nulls.
     */
    private boolean isBuildingIdValid(String buildingId) {
        Bundle fillBundle = new Bundle();
        WNavigator.getInstance().getNaviGuidance().fillBuildingInfo(fillBundle);
        String[] bids = fillBundle.getStringArray("building");
        boolean isValid = false;
        for (int i = 0; i < bids.length; i++) {
            if (TextUtils.equals(buildingId, bids[i])) {
                isValid = true;
            }

        }
        return isValid;
    }

    public void showIndoorBar(final String uid, final String curfloor,final byte[] barinfo) {
        SwitchableLog.logDebug(TAG, "showIndoorBar");
        if (showIndoorBarTask != null) {
            showIndoorBarTask.cancel();
        }

        // Parsing and all view updates happen inside the task, which is why the parameters are
        // final and captured.
        showIndoorBarTask = new LooperTask(500) {
            @Override
            public void run() {
                PoiBarinfo parsedBarinfo = null;
                try {
                    // A parse failure leaves parsedBarinfo null, and the task returns without touching
                    // the bar.
                    parsedBarinfo = PoiBarinfo.parseFrom(barinfo);
                } catch (Exception e) {
                }

                // Only a bar whose type equals "indoor" goes on; any other type leaves the
                // container and list as they were.
                if (parsedBarinfo == null || TextUtils.equals(parsedBarinfo.getType(), "indoor") == false) {
                    return;
                }
                // The container is made visible before the empty-list check, so a parsed indoor
                // bar with no free rows shows the container without changing the list.
                indoorBarContainer.setVisibility(View.VISIBLE);

                int curPosition = 0;

                List<PoiBarinfo.Barinfo> pois = parsedBarinfo.getBarinfoFreeList();
                if (pois == null || pois.size() == 0) {
                    return;
                }
                ViewGroup.LayoutParams params = barListView.getLayoutParams();
                params = getParams(pois, barListView, params);
                barListView.setLayoutParams(params);
                adapter = new WnBarIndoorAdapter((ArrayList<PoiBarinfo.Barinfo>) pois, mCallBack);


                // More than 3 floors turns on the adapter's up/down mode and shows both arrows; 3
                // or fewer hides them. Null arrows are skipped.
                if (pois.size() > 3) {
                    adapter.setUPDOWNFiled(true);

                    if(barUp!=null) {
                        barUp.setVisibility(View.VISIBLE);
                    }
                    if(barDown!=null) {
                        barDown.setVisibility(View.VISIBLE);
                    }

                } else {
                    adapter.setUPDOWNFiled(false);
                    if(barUp!=null) {
                        barUp.setVisibility(View.GONE);
                    }
                    if(barDown!=null) {
                        barDown.setVisibility(View.GONE);
                    }
                }

                adapter.setScrollble(true);
                adapter.setUid(uid);

                adapter.setCurfloor(curfloor);
                adapter.setType(parsedBarinfo.getType());
                adapter.setExt(parsedBarinfo.getExt());
                barListView.setAdapter(adapter);


                // Targets two rows past the selection when the selection is at or beyond the last
                // visible row, capped at the last item. Targets two rows before it when it is at
                // or before the first visible row, with a floor of 0. For example, with 10 items
                // and selection 8 at the bottom edge, 8 + 2 = 10 >= 9 gives 9; selection 1 at the
                // top gives 0.
                curPosition = adapter.getSelectPosition();

                if (curPosition >= barListView.getLastVisiblePosition()) {
                    curPosition = curPosition + 2 >= adapter.getCount() - 1 ? adapter.getCount() - 1 : curPosition + 2;
                } else if (curPosition <= barListView.getFirstVisiblePosition()) {
                    curPosition = curPosition - 2 > 0 ? curPosition - 2 : 0;
                }
                adapter.notifyDataSetChanged();
                SwitchableLog.logDebug(TAG, "showIndoorBar:" + curPosition + "floor:" + curfloor);
                barListView.smoothScrollToPosition(curPosition);

                // The B list is filled only after the main list is done, and only for the detail
                // page.
                if (from == From.DETAIL_PAGE) {
                    initBarBList(parsedBarinfo, uid, parsedBarinfo.getType(), parsedBarinfo.getExt());
                }
            }
        };
        // Hands the task to the module's looper with the data schedule config; the cancel calls in
        // this class act on this same task object.
        LooperManager.executeTask(Module.ROUTE_BIKE_WALK_MODULE, showIndoorBarTask, ScheduleConfig.forData());
    }



    /**
     * Only hides the container; with isFlag2Set() false, its current visibility stays as it is.
     */
    public void updateByArMode() {
        if (indoorBarContainer != null) {
            if (NaviSettings.getInstance().isFlag2Set()) {
                indoorBarContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Does nothing until showIndoorBar has set an adapter, and the cast expects a
     * WnBarIndoorAdapter. The floor is stored before getSelectPosition is read, so the scroll
     * target follows the new floor under the same plus-or-minus-two rule as showIndoorBar.
     */
    public void updateByFloor(String floor) {
        ListAdapter adapter = barListView.getAdapter();
        if (adapter == null) {
            return;
        }

        WnBarIndoorAdapter wnBarIndoorAdapter = (WnBarIndoorAdapter) adapter;
        wnBarIndoorAdapter.setCurfloor(floor);

        int curPosition = wnBarIndoorAdapter.getSelectPosition();
        if (curPosition >= barListView.getLastVisiblePosition()) {
            curPosition = curPosition + 2 >= wnBarIndoorAdapter.getCount() - 1 ? wnBarIndoorAdapter.getCount() - 1 : curPosition + 2;
        } else if (curPosition <= barListView.getFirstVisiblePosition()) {
            curPosition = curPosition - 2 > 0 ? curPosition - 2 : 0;
        }
        wnBarIndoorAdapter.notifyDataSetChanged();
        SwitchableLog.logDebug(TAG, "updateByFloor:" + curPosition + "floor:" + floor);
        barListView.smoothScrollToPosition(curPosition);
    }

    /**
     * Supplied by the owner and handed to both adapters as their way to report a floor change or a
     * B-list api string.
     */
    public interface IndoorBarWrapperCallBack{
        void onFloorChanged(String fid,String floor);
        void onBarBOpenApi(String api);
    }


}
