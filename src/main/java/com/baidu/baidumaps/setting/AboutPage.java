/*
 * Shows the About screen: a back button, an update check and a version label. The update check
 * posts an UpgradeCheckEvent on the app event bus only when the network is available. A long press
 * on the version label opens the debug activity by class name. The view is inflated in
 * onCreateView and kept in rootView, which onViewCreated then uses to find and wire the child
 * views.
 */
package com.baidu.baidumaps.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.baidumaps.common.upgrade.UpgradeCheckEvent;
import com.baidu.maps.caring.R;
import com.baidu.mapframework.uicomponent.fpstack.UIComponentGPSOffPage;
import com.baidu.mapframework.widget.MToast;
import com.baidu.platform.comapi.AppContextProvider;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.platform.comapi.util.NetworkUtil;
import com.baidu.platform.comapi.util.SysOSAPIv2;

public class AboutPage extends UIComponentGPSOffPage {
    private View rootView;

    @Override
    public boolean supportFullScreen() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Kept in a field because onViewCreated looks up its children through rootView rather than
        // through its view parameter.
        rootView = inflater.inflate(R.layout.about_page, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView.findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        rootView.findViewById(R.id.setting_update_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a network the event is not posted and a generic error toast is shown
                // instead.
                if (!NetworkUtil.isNetworkAvailable(AppContextProvider.getAppContext())) {
                    MToast.show(AppContextProvider.getAppContext(), R.string.common_error);
                    return;
                }
                BMEventBus.getInstance().post(new UpgradeCheckEvent());
            }
        });

        TextView versionTxt = (TextView) rootView.findViewById(R.id.version_txt);
        String tipForClickVersion = buildVersionText();
        versionTxt.setText(tipForClickVersion);
        // long press on the version opens the debug screen
        versionTxt.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Intent intent = new Intent();
                intent.setClassName(getActivity(), "com.baidu.baidumaps.debug.MapDebugActivity");
                startActivity(intent);
                // Returning true consumes the long press so no normal click follows it.
                return true;
            }
        });
    }

    private String buildVersionText() {
        return getContext().getString(R.string.about_baidumap) + "\n" +
                SysOSAPIv2.getInstance().getVersionName() + "." + SysOSAPIv2.getInstance().getVersionCode();
    }

}
