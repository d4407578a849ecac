/*
 * Builds a banner's sub text: a null subtitle becomes an empty string, and the assist info is
 * appended with no separator only when both flags hold.
 */
package com.baidu.navisdk.module.yellowtips;

import com.baidu.navisdk.module.yellowtips.model.YellowTipInfo;

/**
 * 条幅正文：副标题，可快速关闭且会自动消失的条幅接上辅助说明
 */
public class BannerTextBuilder {

    public static String buildSubText(YellowTipInfo info, boolean quickClose, boolean autoDismiss) {
        String text = info.getSubTitle() == null ? "" : info.getSubTitle();
        if (quickClose && autoDismiss && info.getAssistInfo() != null) {
            text += info.getAssistInfo();
        }
        return text;
    }
}
