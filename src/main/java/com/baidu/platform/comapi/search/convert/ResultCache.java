/*
 * Keeps the latest converted search results so that later code can look them up by message class
 * name. add, get and remove are all synchronized on the single instance, so threads share one
 * consistent map.
 */
package com.baidu.platform.comapi.search.convert;

import com.google.protobuf.micro.MessageMicro;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide cache of the latest search results, one item per message class. An item is keyed
 * by its message's canonical class name, or "" when it has no message.
 */
public class ResultCache {

    /**
     * 缓存项
     */
    public static class Item {
        /**
         * messageLite decides the key, and entity is the converted object kept with it.
         */
        public MessageMicro messageLite;
        public Object entity;
        public int resultType;
        public int requestId;

        public Item() {
        }

        public Item(MessageMicro messageLite, Object entity, int resultType, int requestId) {
            this.messageLite = messageLite;
            this.entity = entity;
            this.resultType = resultType;
            this.requestId = requestId;
        }
    }

    private static final ResultCache INSTANCE = new ResultCache();

    private final Map<String, Item> items = new HashMap<>();

    public static ResultCache getInstance() {
        return INSTANCE;
    }

    /**
     * Replaces the item already held for the same message class.
     */
    public synchronized void add(Item item) {
        // Every item without a message shares the key "", so each such add replaces the previous
        // one. get and remove must be given the same canonical class name.
        items.put(item.messageLite == null ? "" : item.messageLite.getClass().getCanonicalName(), item);
    }

    public synchronized Item get(String key) {
        // Returns null when nothing is held for key.
        return items.get(key);
    }

    public synchronized void remove(String key) {
        items.remove(key);
    }
}
