/*
 * Holds the settings for one yellow tip banner on a car route: display flags, click actions,
 * button texts, priority, type, a YellowTipInfo payload and a per-banner config. Callers fill it
 * through setters and read it through getters, and no setter checks its value. equals compares
 * only tipType, global, triggerHalfway, calComplete and the payload, so models that differ in
 * priority, texts or click actions still count as equal. isValidToShow and hasActiveRouteInfo both
 * fall back to the payload's jump-or-panel flag when it is present.
 */
package com.baidu.navisdk.module.yellowtips.model;

import com.baidu.navisdk.module.yellowtips.model.config.YBannerConfigs;

public class RouteCarYBannerModel {
  /**
   * Starts at -1 and keeps that value until setGroupId is called.
   */
  private int groupId = -1;
  private boolean hasAnimation;
  private boolean triggerHalfway;
  private boolean hasCloseView;
  private boolean showInToolBoxAfterDismiss;
  private boolean speedy;
  private int clickAction;
  private String conformText;
  private String cancelText;
  private int previewClickAction;
  private int priority;
  private int tipType;
  private boolean global;
  private boolean clickable;
  private boolean calComplete;

  private YellowTipInfo routeCarYBannerInfo;
  /**
   * Starts as a NullBannerConfig so the getter returns a config object before any set; the setter
   * assigns whatever it is given, null included.
   */
  private YBannerConfigs.BannerConfig singleYBannerConfig = new YBannerConfigs.NullBannerConfig();

  public RouteCarYBannerModel() {
  }

  public void setClickable(boolean clickable) {
    this.clickable = clickable;
  }

  public void setGroupId(int groupId) {
    this.groupId = groupId;
  }

  public void setGlobal(boolean global) {
    this.global = global;
  }

  public void setHasAnimation(boolean hasAnimation) {
    this.hasAnimation = hasAnimation;
  }

  /**
   * This flag is separate from the one in YellowTipInfo. Setting either one leaves the
   * other unchanged.
   */
  public void setTriggerHalfway(boolean triggerHalfway) {
    this.triggerHalfway = triggerHalfway;
  }

  public void setHasCloseView(boolean hasCloseView) {
    this.hasCloseView = hasCloseView;
  }

  public void setShowInToolBoxAfterDismiss(boolean showInToolBoxAfterDismiss) {
    this.showInToolBoxAfterDismiss = showInToolBoxAfterDismiss;
  }

  public void setPreviewClickAction(int previewClickAction) {
    this.previewClickAction = previewClickAction;
  }

  public void setConformText(String conformText) {
    this.conformText = conformText;
  }

  public void setClickAction(int clickAction) {
    this.clickAction = clickAction;
  }

  public void setCancelText(String cancelText) {
    this.cancelText = cancelText;
  }

  public void setRouteCarYBannerInfo(YellowTipInfo routeCarYBannerInfo) {
    this.routeCarYBannerInfo = routeCarYBannerInfo;
  }

  public void setSpeedy(boolean speedy) {
    this.speedy = speedy;
  }

  public void setCalComplete(boolean calComplete) {
    this.calComplete = calComplete;
  }

  public void setSingleYBannerConfig(YBannerConfigs.BannerConfig config) {
    this.singleYBannerConfig = config;
  }

  public void setPriority(int priority) {
    this.priority = priority;
  }

  public void setTipType(int tipType) {
    this.tipType = tipType;
  }

  public String getCancelText() {
    return this.cancelText;
  }

  public int getClickAction() {
    return this.clickAction;
  }

  public String getConformText() {
    return this.conformText;
  }

  public int getGroupId() {
    return this.groupId;
  }

  public int getPreviewClickAction() {
    return this.previewClickAction;
  }

  public int getPriority() {
    return this.priority;
  }

  public YellowTipInfo getRouteCarYBannerInfo() {
    return this.routeCarYBannerInfo;
  }

  public YBannerConfigs.BannerConfig getSingleYBannerConfig() {
    return this.singleYBannerConfig;
  }

  public int getTipType() {
    return this.tipType;
  }

  public boolean isCalComplete() {
    return this.calComplete;
  }

  @Override
  public boolean equals(Object o) {
    boolean result = true;
    if (this == o) {
      return true;
    }
    // Compares exact classes rather than using instanceof, so a subclass instance never equals a
    // base instance.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    RouteCarYBannerModel that = (RouteCarYBannerModel) o;
    if (this.tipType != that.tipType) {
      return false;
    }
    if (this.global != that.global) {
      return false;
    }
    if (this.triggerHalfway != that.triggerHalfway) {
      return false;
    }
    if (this.calComplete != that.calComplete) {
      return false;
    }
    // Delegates to YellowTipInfo.equals, so its rules apply here, such as ignoring the
    // end-button list.
    if (this.routeCarYBannerInfo != null) {
      return this.routeCarYBannerInfo.equals(that.routeCarYBannerInfo);
    }
    // Reached only when this payload is null; the models match only if the other payload is null
    // as well, e.g. null against a non-null payload gives false.
    if (that.routeCarYBannerInfo != null) {
      result = false;
    }
    return result;
  }

  public boolean isValidToShow() {
    // A clickable flag or any nonzero click action makes the banner showable without looking at
    // the payload, e.g. clickable false with clickAction 2 returns true; otherwise it needs a
    // payload whose jump-or-panel flag is set.
    if (this.clickable || this.clickAction != 0) {
      return true;
    }
    if (this.routeCarYBannerInfo == null) {
      return false;
    }
    return this.routeCarYBannerInfo.isJumpOrPanelFlag();
  }

  public boolean isGlobal() {
    return this.global;
  }

  public boolean hasAnimation() {
    return this.hasAnimation;
  }

  public boolean hasCloseView() {
    return this.hasCloseView;
  }

  public boolean isShowInToolBoxAfterDismiss() {
    return this.showInToolBoxAfterDismiss;
  }

  public boolean isSpeedy() {
    return this.speedy;
  }

  /**
   * Repeats the payload branch of isValidToShow but ignores clickable and clickAction, so a
   * clickable model with no payload returns false here and true there.
   */
  public boolean hasActiveRouteInfo() {
    if (this.routeCarYBannerInfo == null) {
      return false;
    }
    return this.routeCarYBannerInfo.isJumpOrPanelFlag();
  }

  public boolean isTriggerHalfway() {
    return this.triggerHalfway;
  }

  @Override
  public String toString() {
    // Lists every field, including groupId and previewClickAction that equals ignores; the config
    // and payload print through their own toString, and null texts print as null inside the
    // quotes.
    return "RouteCarYBannerModel{tipType=" + this.tipType + ", priority=" + this.priority + ", isGlobal=" + this.global + ", isClickable=" + this.clickable + ", isHasCloseView=" + this.hasCloseView + ", isHasAnimation=" + this.hasAnimation + ", isShowInToolBoxAfterDismiss=" + this.showInToolBoxAfterDismiss + ", isTriggerHalfway=" + this.triggerHalfway + ", isCalComplete=" + this.calComplete + ", clickAction=" + this.clickAction + ", isSpeedy=" + this.speedy + ", conformText='" + this.conformText + '\'' + ", cancelText='" + this.cancelText + '\'' + ", groupId=" + this.groupId + ", previewClickAction=" + this.previewClickAction + ", mSingleYBannerConfig=" + this.singleYBannerConfig + ", routeCarYBannerInfo=" + this.routeCarYBannerInfo + '}';
  }
}
