/*
 * Sends a wallet open API url to BrowserRedirect in normal map mode. canExecute accepts an empty
 * action, browser with a non-empty url, or sdk. execute passes the model's param for sdk and the
 * url for every other action, always together with the model itself.
 */
package com.baidu.baidumaps.entry.parse.newopenapi.command;

import android.text.TextUtils;

import com.baidu.baidumaps.entry.EntryConstants;
import com.baidu.baidumaps.entry.parse.newopenapi.OpenApiHost;
import com.baidu.baidumaps.entry.parse.newopenapi.model.ActionApiModel;
import com.baidu.baidumaps.entry.redirect.BrowserRedirect;

public class WalletCommand extends ApiCommand  {

    private ActionApiModel walletModel;

    public WalletCommand(String url) {
        walletModel = new ActionApiModel(url);
    }

    @Override
    public boolean canExecute() {
        String action = walletModel.getAction();
        String url = walletModel.getUrl();
        // An empty action is accepted; execute then takes its last branch and passes the url,
        // which may itself be empty.
        if (TextUtils.isEmpty(action)){
            return true;
        } else if ("browser".equals(action) && !TextUtils.isEmpty(url)) {
            return true;
        } else if ("sdk".equals(action)){
            return true;
        }else {
            return false;
        }
    }

    @Override
    public void execute(OpenApiHost host) {
        String action = walletModel.getAction();
        BrowserRedirect redirect = new BrowserRedirect(host, EntryConstants.EntryMode.NORMAL_MAP_MODE);
        if ("browser".equals(action)){
            redirect.handleLinkRequest(action, walletModel.getUrl(), walletModel);
        } else if ("sdk".equals(action)) {
            redirect.handleLinkRequest(action, walletModel.getParam(), walletModel);
        } else {
            redirect.handleLinkRequest(action, walletModel.getUrl(), walletModel);
        }

    }
}
