package com.baidu.platform.comapi.search.convert;

import com.baidu.entity.pb.Inf;
import com.baidu.entity.pb.Template;
import com.baidu.platform.comapi.search.PoiDetailInfo;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;

/**
 * 把检索返回的 protobuf 消息转成界面使用的结果对象
 */
public class PoiPBConverter {

    /**
     * Inf 详情转 PoiDetailInfo：名称、室内高度和卡片模板。没有 content 时返回 null。
     */
    public static PoiDetailInfo convertPoiDetailInfo(int resultType, Inf inf) {
        if (!inf.hasContent()) {
            return null;
        }
        Inf.Content content = inf.getContent();
        PoiDetailInfo info = new PoiDetailInfo();
        info.name = content.getName();
        info.geoZ = content.getIndoorGeoz();
        if (content.hasCloudTemplate()) {
            try {
                info.template = Template.parseFrom(content.getCloudTemplate().toByteArray());
            } catch (InvalidProtocolBufferMicroException e) {
                // 模板解析失败时不带模板
            }
        }
        return info;
    }
}
