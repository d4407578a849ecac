package com.baidu.baidumaps.entry.parse.newopenapi;

import android.app.Activity;
import android.app.Dialog;

import com.baidu.baidumaps.entry.EntryConstants.EntryMode;
import com.baidu.baidumaps.entry.parse.BaseParser;
import com.baidu.baidumaps.entry.redirect.BaseRedirect;

/**
 * openapi的宿主
 */
public interface OpenApiHost {

	/**
	 * 完成
	 */
	void finish();

	/**
	 * 设置redirect重定向管理
	 * @param redirect redirect对象
	 */
	void setRedirect(BaseRedirect redirect);

	/**
	 * 注册parser
	 * @param parser BaseParser或其子类
	 */
	void registerParser(BaseParser parser);

	/**
	 * 获取当前地图模式
	 * @return 返回模式
	 */
	EntryMode getMode();

	void setMode(EntryMode mode);

    /**
     * 返回上下文
     */
    Activity getActivity();

    boolean isDestroyed();

    /**
     * 显示dialog
     * @param dialog dialog
     */
    void showDialog(Dialog dialog);

    /**
     * Callers pass both "" and null, so implementations must accept either.
     */
    void onError(String msg);

}
