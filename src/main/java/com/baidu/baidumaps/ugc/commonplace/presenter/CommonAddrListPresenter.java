/*
 * Fills the common address list for CommonAddrPageState. bindAddressList builds the rows on the
 * calling thread and installs a fresh adapter. loadAddresses, run on resume after navigating back,
 * builds the rows on a background task and posts them to the looper, which updates that adapter
 * and the finish button. Rows start with the home address. In only-set-home mode a type 4 row with
 * no address follows; otherwise the frequent addresses follow in reverse order. The address count
 * is logged only outside only-set-home mode.
 */
package com.baidu.baidumaps.ugc.commonplace.presenter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.baidu.baidumaps.ugc.commonplace.adapter.CommonAddrListAdapter;
import com.baidu.baidumaps.ugc.commonplace.CommonAddrPageState;
import com.baidu.baidumaps.ugc.commonplace.CommonAddressManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.statistics.LogEventType;
import com.baidu.mapframework.uicomponent.mvvm.MvvmPresenter;
import app.poi.data.IndexedTarget;

import java.util.ArrayList;
import java.util.HashMap;

public class CommonAddrListPresenter extends MvvmPresenter<CommonAddrPageState> {

    /**
     * Counts the home row too; for example, home plus two frequent addresses makes 3 rows, so the
     * finish button shows.
     */
    private static final int ITEM_THRESHOLD = 4;

    private CommonAddrListAdapter adapter;

    private void reportAddressCount(int itemCount) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("count", itemCount);
        ControlLogStatistics.getInstanceV1().addLog(LogEventType.OBJShow, "CommonAddrPG.addrCount", params);
    }

    private ArrayList<IndexedTarget> buildItems() {
        CommonAddressManager.SimpleAddress homeAddr = CommonAddressManager.getInstance().getHomeAddress();
        ArrayList<IndexedTarget> items = new ArrayList<>();

        if (component.onlySetHome) {
            items.add(new IndexedTarget(0, homeAddr));
            items.add(new IndexedTarget(4, null));
            return items;
        }

        // 倒序展示常用地址
        CommonAddressManager.SimpleAddress[] userAddr = reverseArray(
                CommonAddressManager.getInstance().getFrequentAddresses());

        items.add(new IndexedTarget(0, homeAddr));

        for (CommonAddressManager.SimpleAddress addr : userAddr) {
            items.add(new IndexedTarget(2, addr));
        }
        return items;
    }

    /**
     * Swaps in place from both ends toward the middle and returns the same array. For length 5, i
     * runs over 0 and 1, swapping 0 with 4 and 1 with 3 and leaving index 2; length 0 or 1 swaps
     * nothing.
     */
    private CommonAddressManager.SimpleAddress[] reverseArray(CommonAddressManager.SimpleAddress[] addresses) {
        int length = addresses.length;
        for (int i = 0; i <= length/2 - 1; i++) {
            CommonAddressManager.SimpleAddress temp = addresses[i];
            addresses[i] = addresses[length - i - 1];
            addresses[length - i - 1] = temp;
        }
        return addresses;
    }

    /**
     * Creates a new adapter on each call; loadAddresses updates whichever adapter was set here
     * last, so this must run before it.
     */
    public void bindAddressList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(component.getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        adapter = new CommonAddrListAdapter(buildItems(), component);
        component.binding.commonAddressList.setLayoutManager(layoutManager);
        component.binding.commonAddressList.setAdapter(adapter);
    }

    public void loadAddresses() {
        ConcurrentManager.executeTask(Module.USER_CENTER_MODULE, new ConcurrentTask() {
            @Override
            public void run() {
                // Rows are built on the background task, and the adapter and views are touched
                // only inside the looper task below.
                final ArrayList<IndexedTarget> items = buildItems();
                LooperManager.executeTask(Module.USER_CENTER_MODULE, new LooperTask() {
                    @Override
                    public void run() {
                        adapter.setItems(items);
                        adapter.notifyDataSetChanged();
                        // In only-set-home mode the button is always hidden; otherwise it shows
                        // only below ITEM_THRESHOLD rows.
                        if (items.size() < ITEM_THRESHOLD && !component.onlySetHome) {
                            component.binding.commonAddrFinish.setVisibility(View.VISIBLE);
                        } else {
                            component.binding.commonAddrFinish.setVisibility(View.GONE);
                        }
                    }
                }, ScheduleConfig.forData());
                // Runs on the background task right after the UI update is posted, so it is not
                // ordered with that update.
                if (!component.onlySetHome) {
                    reportAddressCount(items.size());
                }
            }
        }, ScheduleConfig.forData());
    }

    @Override
    public void onCreateView() {
        super.onCreateView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when the user comes back to the page; first entry does not load here.
        if (component.page.isNavigateBack()) {
            loadAddresses();
        }
    }
}
