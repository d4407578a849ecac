/*
 * RecyclerView row that shows a home entry and up to three shortcut common addresses. bind loads
 * these from CommonAddressManager in a background ConcurrentTask and stores them in fields. It
 * then posts a LooperTask that sets the texts and attaches click listeners. Those listeners read
 * the stored fields later, at click time. A click on a filled entry builds a PoiInfo and passes it
 * to the adapter's listener. A click on an empty slot opens CommonAddressPage, and a click on the
 * whole block opens CommonAddrListPage.
 */
package com.baidu.baidumaps.route.viewholder;

import com.baidu.baidumaps.R;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.baidumaps.route.adapter.RouteAddrListAdapter;
import com.baidu.baidumaps.route.model.PoiInfo;
import com.baidu.baidumaps.route.util.RouteUtil;
import com.baidu.baidumaps.ugc.commonplace.CommonAddrListPage;
import com.baidu.baidumaps.ugc.commonplace.CommonAddressManager;
import com.baidu.baidumaps.ugc.commonplace.CommonAddressManager.SimpleAddress;
import com.baidu.baidumaps.ugc.commonplace.CommonAddressPage;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;

public class CommonPlaceViewHolder extends RecyclerView.ViewHolder {
    private View addressLayout;
    private View firstItemLayout;
    private View secondItemLayout;
    private View thirdItemLayout;
    private View emptyItemLayout;
    /**
     * Written by the background task in bind; read by the home item's click handler when it is
     * clicked.
     */
    private boolean hasHomeAddress;
    private TextView homeNameText;
    private TextView firstNameText;
    private TextView secondNameText;
    private TextView thirdNameText;

    private TextView firstAddrText;
    private TextView secondAddrText;
    private TextView thirdAddrText;
    private RouteAddrListAdapter.OnItemClickListener itemClickListener;

    /**
     * Shortcut addresses in reverse of the order the manager returns them; reverseArray reverses
     * that array in place.
     */
    private SimpleAddress[] addressList;
    private SimpleAddress homeAddress;
    private TextView titleText;


    public CommonPlaceViewHolder(@NonNull View itemView, RouteAddrListAdapter.OnItemClickListener listener) {
        super(itemView);
        this.itemClickListener = listener;
        initViews(itemView);
    }

    /**
     * The Activity comes from the global task manager, not from itemView's context, and
     * getStringRes depends on it.
     */
    private Activity getActivity() {
        return TaskManagerFactory.getTaskManager().getContainerActivity();
    }

    private String getStringRes(int resId) {
        return getActivity().getString(resId);
    }

    private void initViews(View itemView) {
        addressLayout = itemView.findViewById(R.id.route_common_layout);
        firstItemLayout = itemView.findViewById(R.id.route_first_item_layout);
        secondItemLayout = itemView.findViewById(R.id.route_second_item_layout);
        thirdItemLayout = itemView.findViewById(R.id.route_third_item_layout);
        emptyItemLayout = itemView.findViewById(R.id.route_empty_layout);
        homeNameText = itemView.findViewById(R.id.route_fav_home_text);
        firstNameText = itemView.findViewById(R.id.route_fav_home_name_text);
        secondNameText = itemView.findViewById(R.id.route_fav_company_name_text);
        thirdNameText = itemView.findViewById(R.id.route_fav_school_name_text);

        titleText = itemView.findViewById(R.id.fav_title_text);
        firstAddrText = itemView.findViewById(R.id.fav_home_text);
        secondAddrText = itemView.findViewById(R.id.fav_company_text);
        thirdAddrText = itemView.findViewById(R.id.fav_school_text);
    }

    private SimpleAddress[] reverseArray(SimpleAddress[] arr) {
        int length = arr.length;
        // Swaps from both ends toward the middle, with i running up to length/2 - 1. Example: for
        // length 3 only i = 0 runs and swaps indices 0 and 2, and the middle stays put. Length 0
        // or 1 runs no iterations. arr must be non-null.
        for (int i = 0; i <= length / 2 - 1; i++) {
            // 从两端同时向中间替换
            SimpleAddress temp = arr[i];
            arr[i] = arr[length - i - 1];
            arr[length - i - 1] = temp;
        }
        return arr;
    }

    private void navigateToAddrList(boolean hasHomeAddress) {
        // 跳转常用地址编辑列表
        Bundle bundle = new Bundle();
        Bundle args = new Bundle();
        // searchType is 0 when called with true and 2 when called with false. It is nested under
        // "backParams" in the navigation bundle.
        args.putInt("searchType", hasHomeAddress ? 0 : 2);
        bundle.putBundle("backParams", args);
        TaskManagerFactory.getTaskManager().navigateTo(getActivity(), CommonAddressPage.class.getName(), bundle);
    }

    private void setDefaultTexts(TextView t1, TextView t2) {
        // t1 gets the click-to-navigate hint and t2 gets the set-home string. The callers pass the
        // address text first and the name text second.
        t1.setText(getStringRes(R.string.navi_route_click_to_navi));
        t2.setText(getStringRes(R.string.navi_set_address_home));
    }

    /**
     * 点击常用地址导航结果页
     */
    private void navigateToAddress(SimpleAddress address) {
        PoiInfo info = new PoiInfo();
        // The stored geo string is converted to a point. The listener always receives position 0,
        // whatever this row's adapter position is.
        info.setLocation(RouteUtil.convertGeo2Pt(address.geoString));
        info.setName(address.name);
        info.setResultType(11);
        if (itemClickListener != null) {
            itemClickListener.onItemClick(info, 0);
        }
    }

    /**
     * 设置散开式布局
     */
    private void setSecondAndThirdItems(final SimpleAddress[] addresses) {
        // The second and third text slots show addresses[1] and addresses[2]. A missing address
        // falls back to the default texts, and an empty address string shows the hint instead.
        if (addresses.length >= 2) {
            SimpleAddress address = addresses[1];
            secondNameText.setText(address.name);
            secondAddrText.setText(TextUtils.isEmpty(address.address)
                    ? getStringRes(R.string.navi_route_click_to_navi) : address.address);
        } else {
            setDefaultTexts(secondAddrText, secondNameText);
        }

        if (addresses.length >= 3) {
            SimpleAddress address = addresses[2];
            thirdNameText.setText(address.name);
            thirdAddrText.setText(TextUtils.isEmpty(address.address)
                    ? getStringRes(R.string.navi_route_click_to_navi) : address.address);
        } else {
            setDefaultTexts(thirdAddrText, thirdNameText);
        }
    }

    private void setupItems(boolean isLess, final SimpleAddress[] addresses) {
        setFirstItem(addresses);

        // When isLess is true, the second and third texts are not refreshed, and the third and
        // empty layouts are GONE. Example: one shortcut address gives isLess true, so only the
        // first item's text is filled.
        if (!isLess) {
            setSecondAndThirdItems(addresses);
        }
        thirdItemLayout.setVisibility(isLess ? View.GONE : View.VISIBLE);
        emptyItemLayout.setVisibility(isLess ? View.GONE : View.VISIBLE);

        // 家
        firstItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // hasHomeAddress is read at click time, so the handler reflects the latest value
                // the background task stored.
                if (hasHomeAddress) {
                    navigateToAddress(homeAddress);
                } else {
                    navigateToAddrList(true);
                }
            }
        });

        secondItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Click targets are shifted by one: the second layout opens addresses[0], the
                // third addresses[1] and the empty layout addresses[2]. Any missing index opens
                // the edit page with searchType 2.
                if (addresses.length >= 1) {
                    navigateToAddress(addresses[0]);
                } else {
                    navigateToAddrList(false);
                }
            }
        });

        thirdItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addresses.length >= 2) {
                    navigateToAddress(addresses[1]);
                } else {
                    navigateToAddrList(false);
                }
            }
        });

        emptyItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addresses.length >= 3) {
                    navigateToAddress(addresses[2]);
                } else {
                    navigateToAddrList(false);
                }
            }
        });
    }

    /**
     * 设置第一个项
     */
    private void setFirstItem(final SimpleAddress[] addresses) {
        if (addresses.length >= 1) {
            SimpleAddress address = addresses[0];
            firstNameText.setText(address.name);
            firstAddrText.setText(TextUtils.isEmpty(address.address)
                    ? getStringRes(R.string.navi_route_click_to_navi) : address.address);
        } else {
            setDefaultTexts(firstAddrText, firstNameText);
        }

    }

    public void bind(final PoiInfo poi) {

        // Runs on the concurrent pool of the POI search module, and all view work is posted back
        // through LooperManager. The poi argument is not read.
        ConcurrentManager.executeTask(Module.POI_SEARCH_MODULE, new ConcurrentTask() {
            @Override
            public void run() {
                // 获取常用地址
                hasHomeAddress = CommonAddressManager.getInstance().hasHomeAddress();
                // getShortcutAddresses must return a non-null array, since reverseArray reads its
                // length.
                addressList = reverseArray(CommonAddressManager.getInstance().getShortcutAddresses());
                homeAddress = CommonAddressManager.getInstance().getHomeAddress();

                // Inside this task the home name is fetched from the manager again rather than
                // taken from homeAddress. "设置家" is shown when there is no home address.
                LooperManager.executeTask(Module.POI_SEARCH_MODULE, new LooperTask() {
                    @Override
                    public void run() {

                        // 设置标题
                        titleText.setText(getStringRes(R.string.navi_my_address));

                        // 设置首个项
                        homeNameText.setText(hasHomeAddress ? CommonAddressManager.getInstance().getHomeAddress().name : "设置家");

                        // isLess is true when fewer than two shortcut addresses exist.
                        setupItems(addressList.length < 2, addressList);

                        // A tap on the whole address block opens the address list page with an
                        // empty bundle.
                        addressLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // 跳转常用地址编辑列表
                                Bundle bundle = new Bundle();
                                TaskManagerFactory.getTaskManager().navigateTo(getActivity(), CommonAddrListPage.class.getName(), bundle);
                            }
                        });

                    }
                },ScheduleConfig.forData());


            }
        },ScheduleConfig.forData());
    }

}
