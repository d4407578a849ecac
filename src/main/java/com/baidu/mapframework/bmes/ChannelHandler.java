/*
 * Plain holder with public mutable fields and no constructor, so each field stays null or false
 * until set. BmesEventBus reads key to fetch the cached bytes it replays to new subscribers.
 */
package com.baidu.mapframework.bmes;

import com.baidu.platform.comapi.newsearch.params.SearchParams;

/**
 * How one message channel is served: its name, cache key, the event type its subscribers take,
 * the message class its data is read into, and the search that fetches it (periodic or on
 * command).
 */
public class ChannelHandler {
    public String channel;
    public String key;
    public Class<?> handlerClass;
    public Class resultClass;
    public SearchParams searchParams;
    public boolean periodic;
}
