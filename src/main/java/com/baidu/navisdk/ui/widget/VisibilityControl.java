package com.baidu.navisdk.ui.widget;

/**
 * Lets a caller toggle a host's visibility, optionally animated, and show messages on it.
 */
public interface VisibilityControl {
	/**
	 * 设置宿主显隐。
	 * 
	 * @param visible 宿主是否可见。
	 */
	void setVisible(boolean visible);
	
	/**
	 * 设置宿主显隐，带动画效果
	 * 
	 * @param visible 宿主是否可见。
	 */
	void setVisibleByAnim(boolean visible);
	
	/**
	 * 显示宿主上的错误提示等
	 * 
	 * @param code 错误码
	 * @param isError 是否是错误
	 */
	void showMessage(String code, boolean isError);
}
