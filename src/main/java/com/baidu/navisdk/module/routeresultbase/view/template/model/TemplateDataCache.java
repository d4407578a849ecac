/*
 * Holds cards for templates in two keyed maps: groups, with lookups for the first card of a given
 * subtype, and buckets, with plain card lists. Callers build a CardGroup or CardBucket, store it
 * under a non-empty string key and later fetch it by that key. Null or empty keys are ignored on
 * put and give null on get. clearAll empties every stored group and bucket before dropping both
 * maps.
 */
package com.baidu.navisdk.module.routeresultbase.view.template.model;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.baidu.navisdk.module.routeresultbase.view.template.card.DynamicCard;
import com.baidu.navisdk.module.routeresultbase.view.template.card.OneColumnCard;
import com.baidu.navisdk.module.routeresultbase.view.template.card.TextInfoCard;
import com.baidu.navisdk.module.routeresultbase.view.template.card.ToggleCard;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * 模板数据
 */
public class TemplateDataCache {

    /**
     * Keys here are never empty because putGroup rejects them, but values can be null since put
     * does not check them.
     */
    private final Map<String, CardGroup> groups;

    private final Map<String, CardBucket> buckets;

    public static class CardGroup {

        /**
         * Kept in insertion order. getCards hands out this same list, so a caller's changes to it
         * change the group.
         */
        private final List<DynamicCard> cards;

        private String key;

        public CardGroup() {
            cards = new ArrayList<>();
        }

        public void addCard(DynamicCard card) {
            cards.add(card);
        }

        public void addCards(Collection<DynamicCard> cards) {
            this.cards.addAll(cards);
        }

        public List<DynamicCard> getCards() {
            return cards;
        }

        /**
         * Returns the first OneColumnCard in insertion order, or null when there is none; an empty
         * list skips the loop and also gives null.
         */
        public OneColumnCard findOneColumnCard() {
            if (cards.size() > 0) {
                for (DynamicCard card : cards) {
                    if (card instanceof OneColumnCard) {
                        return (OneColumnCard) card;
                    }
                }
            }
            return null;
        }

        public TextInfoCard findTextInfoCard() {
            if (cards.size() > 0) {
                for (DynamicCard card : cards) {
                    if (card instanceof TextInfoCard) {
                        return (TextInfoCard) card;
                    }
                }
            }
            return null;
        }

        public ToggleCard findToggleCard() {
            if (cards.size() > 0) {
                for (DynamicCard card : cards) {
                    if (card instanceof ToggleCard) {
                        return (ToggleCard) card;
                    }
                }
            }
            return null;
        }

        public int size() {
            return cards.size();
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        /**
         * Drops the key and all cards while the group object stays usable.
         */
        public void clear() {
            this.key = null;
            this.cards.clear();
        }

    }

    /**
     * Stores cards the same way as CardGroup but has no lookups by card type.
     */
    public static class CardBucket {

        private final List<DynamicCard> cards;

        private String key;

        public CardBucket() {
            cards = new ArrayList<>();
        }

        public void addCard(DynamicCard card) {
            cards.add(card);
        }

        public void addCards(Collection<DynamicCard> cards) {
            this.cards.addAll(cards);
        }

        public List<DynamicCard> getCards() {
            return cards;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public int size() {
            return cards.size();
        }

        public void clear() {
            this.key = null;
            this.cards.clear();
        }

    }

    public TemplateDataCache() {
        this.groups = new ArrayMap<>();
        this.buckets = new ArrayMap<>();
    }

    /**
     * Each stored bucket and group is emptied first, so a caller still holding one sees it cleared
     * too. Null values are skipped.
     */
    public void clearAll() {
        for (CardBucket bucket : buckets.values()) {
            if (bucket != null) {
                bucket.clear();
            }
        }
        for (CardGroup group : groups.values()) {
            if (group != null) {
                group.clear();
            }
        }
        buckets.clear();
        groups.clear();
    }

    public String[] getBucketKeys() {
        // Returns a new array, so later puts or clears do not change it.
        return buckets.keySet().toArray(new String[0]);
    }

    public CardBucket getBucket(String key) {
        // A null or empty key gives null without a lookup, and a key that is not stored also gives
        // null.
        if (TextUtils.isEmpty(key)) return null;
        return buckets.get(key);
    }

    public CardGroup getGroup(String key) {
        if (TextUtils.isEmpty(key)) return null;
        return groups.get(key);
    }

    public void putGroup(String key, CardGroup group) {
        if (TextUtils.isEmpty(key)) return;
        // An existing entry under the same key is replaced.
        groups.put(key, group);
    }

    public void putBucket(String key, CardBucket bucket) {
        if (TextUtils.isEmpty(key)) return;
        buckets.put(key, bucket);
    }
}
