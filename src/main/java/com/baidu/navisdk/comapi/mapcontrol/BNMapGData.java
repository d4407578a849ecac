/*
 * Wraps one MGData protobuf element for the dynamic map layer. createMapGData stamps it with the
 * next id from a process-wide counter and decodes each content entry as UTF-8. getFirstString
 * returns the first entry.
 */
package com.baidu.navisdk.comapi.mapcontrol;

import com.baidu.entity.pb.MGData;
import com.google.protobuf.micro.ByteStringMicro;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 动态图层上的一个元素：id 在进程内唯一，点击回调以它区分元素
 */
public class BNMapGData {

    /**
     * Shared by every instance. incrementAndGet makes the first id 1, so the factory never hands
     * out 0 until the counter wraps.
     */
    private static final AtomicLong ID_GEN = new AtomicLong();

    public long id;
    private final List<String> contents = new ArrayList<>();

    public static BNMapGData createMapGData(MGData mgData) {
        BNMapGData data = new BNMapGData();
        data.id = ID_GEN.incrementAndGet();
        for (ByteStringMicro content : mgData.getContentsList()) {
            data.contents.add(content.toStringUtf8());
        }
        return data;
    }

    public String getFirstString() {
        return contents.isEmpty() ? null : contents.get(0);
    }
}
