/*
 * RecyclerView row for the POI search list that shows the home entry and up to three frequent
 * addresses. bind first reads the address data in a ConcurrentManager task and stores it in
 * fields. It then posts a LooperTask that fills the texts and click listeners, and logs the shown
 * count. Those fields are shared by the background task, the looper task and the click handlers.
 * Tapping an entry that is set opens PoiDetailMapPage at that address's coordinates. Tapping an
 * empty entry opens CommonAddressPage to set one.
 */
package com.baidu.baidumaps.poi.viewholder;

import com.baidu.baidumaps.R;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.baidu.baidumaps.poi.detail.PoiDetailMapPage;
import com.baidu.baidumaps.poi.model.PoiItemModel;
import com.baidu.baidumaps.route.util.RouteUtil;
import com.baidu.baidumaps.ugc.commonplace.CommonAddressManager;
import com.baidu.baidumaps.ugc.commonplace.CommonAddressPage;
import com.baidu.baidumaps.ugc.commonplace.CommonAddrListPage;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.statistics.LogEventType;
import com.baidu.platform.comapi.basestruct.Point;

import java.util.HashMap;

public class CommonAddrViewHolder extends PoiBaseViewHolder {
    private View manageView, homeView, firstAddrView, secondAddrView, thirdAddrView;
    private TextView homeText, firstAddrName, secondAddrName, thirdAddrName;
    private TextView titleText, firstAddrAddress, secondAddrAddress, thirdAddrAddress;

    /**
     * These fields are written by the background task in bind and read later by the looper task
     * and the click handlers. They stay unset until the first bind has run.
     */
    boolean homeSet;
    CommonAddressManager.SimpleAddress[] commonAddrs;
    CommonAddressManager.SimpleAddress homeAddr;

    public CommonAddrViewHolder(@NonNull View itemView) {
        super(itemView);
        findViews(itemView);
    }

    private void logShow(String target) {
        ControlLogStatistics.getInstanceV1().addLog(LogEventType.OBJShow, "PoiSearchPG." + target);
    }

    /**
     * The logged count includes the home entry when it is set. For example, two frequent addresses
     * plus a home give 3. commonAddrs must already be loaded.
     */
    private void logCount() {
        HashMap<String, Object> optLog = new HashMap<>();
        int count = commonAddrs.length;
        optLog.put("count", homeSet ? count + 1 : count);
        ControlLogStatistics.getInstanceV1().addLog(LogEventType.OBJShow,
                "PoiSearchPG.commonaddrCount", optLog);
    }

    /**
     * getStringById and the navigation calls resolve against this container activity.
     */
    private Activity getActivity() {
        return TaskManagerFactory.getTaskManager().getContainerActivity();
    }

    private String getStringById(int id) {
        return getActivity().getString(id);
    }

    private void findViews(final View itemView) {
        manageView = itemView.findViewById(R.id.tv_manage);
        homeView = itemView.findViewById(R.id.rl_home);
        firstAddrView = itemView.findViewById(R.id.rl_company);
        secondAddrView = itemView.findViewById(R.id.rl_addr2);
        thirdAddrView = itemView.findViewById(R.id.rl_addr3);
        homeText = itemView.findViewById(R.id.tv_home);
        firstAddrName = itemView.findViewById(R.id.tv_company);
        secondAddrName = itemView.findViewById(R.id.tv_addr2);
        thirdAddrName = itemView.findViewById(R.id.tv_addr3);
        titleText = itemView.findViewById(R.id.tv_common_addr);
        firstAddrAddress = itemView.findViewById(R.id.company_tips);
        secondAddrAddress = itemView.findViewById(R.id.addr2_tips);
        thirdAddrAddress = itemView.findViewById(R.id.addr3_tips);
    }

    /**
     * The address's geoString is converted to a Point by RouteUtil.convertGeo2Pt. Its integer x
     * and y go into the bundle with the name, "from_map" set to true and "poidmpstatus" set to
     * "panel".
     */
    private void openPoiDetail(CommonAddressManager.SimpleAddress addr, boolean isHome) {
        logShow(isHome ? "homeClick" : "commonaddrClick");

        Bundle bundle = new Bundle();
        bundle.putString("poi_name", addr.name);
        Point point = RouteUtil.convertGeo2Pt(addr.geoString);

        bundle.putInt("poi_x", point.getIntX());
        bundle.putInt("poi_y", point.getIntY());

        bundle.putBoolean("from_map", true);
        bundle.putString("poidmpstatus", "panel");

        TaskManagerFactory.getTaskManager().navigateTo(getActivity(), PoiDetailMapPage.class.getName(), bundle);
    }

    /**
     * The array is reversed in place and the same array is returned. For [A,B,C] only index 0
     * swaps with 2, giving [C,B,A]. A length of 4 swaps at i=0 and i=1. Lengths 0 and 1 skip the
     * loop.
     */
    private CommonAddressManager.SimpleAddress[] reverseAddrs(CommonAddressManager.SimpleAddress[] addrs) {
        int len = addrs.length;
        for (int i = 0; i <= len / 2 - 1; i++) {
            CommonAddressManager.SimpleAddress t = addrs[i];
            addrs[i] = addrs[len - i - 1];
            addrs[len - i - 1] = t;
        }
        return addrs;
    }

    /**
     * searchType is 0 for home and 2 for a frequent address. It is nested inside a "backParams"
     * bundle.
     */
    private void openAddrSetting(boolean isHome) {
        logShow(isHome ? "homeSetClick" : "commonaddrSetClick");
        Bundle bundle = new Bundle();
        Bundle bd = new Bundle();
        bd.putInt("searchType", isHome ? 0 : 2);
        bundle.putBundle("backParams", bd);

        TaskManagerFactory.getTaskManager().navigateTo(getActivity(), CommonAddressPage.class.getName(), bundle);
    }

    /**
     * tv1 gets the click_to_set text and tv2 gets the url_company text. Callers pass the address
     * view first and the name view second.
     */
    private void setEmptyTexts(TextView tv1, TextView tv2) {
        tv1.setText(getStringById(R.string.click_to_set));
        tv2.setText(getStringById(R.string.url_company));
    }

    /**
     * Rows two and three take indexes 1 and 2. An empty tag shows the click_to_set text in place
     * of the address.
     */
    private void bindExtraAddrs(final CommonAddressManager.SimpleAddress[] addrs) {
        if (addrs.length >= 2) {
            CommonAddressManager.SimpleAddress addr = addrs[1];
            secondAddrName.setText(addr.name);
            secondAddrAddress.setText(TextUtils.isEmpty(addr.tag) ? getStringById(R.string.click_to_set) : addr.tag);
        } else {
            setEmptyTexts(secondAddrAddress, secondAddrName);
        }
        if (addrs.length >= 3) {
            CommonAddressManager.SimpleAddress addr = addrs[2];
            thirdAddrName.setText(addr.name);
            thirdAddrAddress.setText(TextUtils.isEmpty(addr.tag) ? getStringById(R.string.click_to_set) : addr.tag);
        } else {
            setEmptyTexts(thirdAddrAddress, thirdAddrName);
        }
    }

    /**
     * When isEven is true, rows two and three are hidden and not filled. bind passes length < 2,
     * so with 0 or 1 addresses only the home and first rows show. With 2 or more, all rows show,
     * and a fourth or later address is never displayed.
     */
    private void bindClicks(boolean isEven, final CommonAddressManager.SimpleAddress[] addrs) {
        bindFirstAddr(addrs);
        if (!isEven) {
            bindExtraAddrs(addrs);
        }

        secondAddrView.setVisibility(isEven ? View.GONE : View.VISIBLE);
        thirdAddrView.setVisibility(isEven ? View.GONE : View.VISIBLE);

        // The row listeners capture the addrs array passed now, while the home listener reads
        // homeSet and homeAddr at click time.
        homeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (homeSet) {
                    openPoiDetail(homeAddr, true);
                } else {
                    openAddrSetting(true);
                }
            }
        });

        firstAddrView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addrs.length >= 1) {
                    openPoiDetail(addrs[0], false);
                } else {
                    openAddrSetting(false);
                }
            }
        });

        secondAddrView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addrs.length >= 2) {
                    openPoiDetail(addrs[1], false);
                } else {
                    openAddrSetting(false);
                }
            }
        });

        thirdAddrView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addrs.length >= 3) {
                    openPoiDetail(addrs[2], false);
                } else {
                    openAddrSetting(false);
                }
            }
        });
    }

    private void bindFirstAddr(CommonAddressManager.SimpleAddress[] addrs) {
        if (addrs.length >= 1) {
            CommonAddressManager.SimpleAddress addr = addrs[0];
            firstAddrName.setText(addr.name);
            firstAddrAddress.setText(TextUtils.isEmpty(addr.tag) ? getStringById(R.string.click_to_set) : addr.tag);
        } else {
            setEmptyTexts(firstAddrAddress, firstAddrName);
        }
    }

    public void bind(PoiItemModel item) {
        ConcurrentManager.executeTask(Module.POI_SEARCH_MODULE, new ConcurrentTask() {
            @Override
            public void run() {
                // These manager reads run off the looper thread, and the results are handed over
                // through the fields.
                homeSet = CommonAddressManager.getInstance().hasHomeAddress();
                commonAddrs = CommonAddressManager.getInstance().getFrequentAddresses();
                // The list is reversed in place before display, so rows appear in the opposite
                // order to the one getFrequentAddresses returns.
                commonAddrs = reverseAddrs(commonAddrs);
                homeAddr = CommonAddressManager.getInstance().getHomeAddress();

                // All view updates are posted as a LooperTask, so views are touched only there and
                // not in the background task.
                LooperManager.executeTask(Module.POI_SEARCH_MODULE, new LooperTask() {
                    @Override
                    public void run() {
                        titleText.setText(getStringById(R.string.poi_used_addrs_resource));

                        // The home name is fetched from the manager again here rather than taken
                        // from homeAddr. When no home is set, the fixed text "设置家" is shown.
                        homeText.setText(homeSet ? CommonAddressManager.getInstance().getHomeAddress().name : "设置家");

                        bindClicks(commonAddrs.length < 2, commonAddrs);

                        manageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                TaskManagerFactory.getTaskManager().navigateTo(getActivity(), CommonAddrListPage.class.getName(), new Bundle());
                                ControlLogStatistics.getInstanceV1().addLog(LogEventType.OBJClick, "PoiSearchPG.commonaddrSettingClick");
                            }
                        });

                    }
                }, ScheduleConfig.forData());

                // logCount runs in the background task right after the looper task is posted,
                // without waiting for the views to be filled.
                logCount();
            }
        }, ScheduleConfig.forData());

    }
}
