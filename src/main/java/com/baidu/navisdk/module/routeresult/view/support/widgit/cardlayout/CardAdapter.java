/*
 * Shows a list of CardItem objects in a RecyclerView, where each row is the card's own view from
 * getView. getItemViewType gives each card its type, or a per-card identity value when an earlier
 * card shares that type. onCreateViewHolder maps that value back to a card through getCard, which
 * returns the first match, so a second card of a repeated type is not given the first card's view.
 * The add, remove, clear and set methods change the shared list and send the matching notify call.
 */
package com.baidu.navisdk.module.routeresult.view.support.widgit.cardlayout;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：卡片页面的动态加载适配器
 */
public class CardAdapter extends RecyclerView.Adapter<CardAdapter.CardViewHolder> {

    private Context context;
    /**
     * May be null: getItemCount then reports 0 and addCard creates a fresh list. It is the
     * caller's list itself, not a copy.
     */
    private ArrayList<CardItem> cards;

    public CardAdapter(Context context, ArrayList<CardItem> cards) {
        this.context = context;
        this.cards = cards;
    }

    /**
     * Maps a view type back to a card. It returns the first card whose view type equals pos, and
     * otherwise uses pos as a list index. It returns null only when there is no list.
     */
    private CardItem getCard(int pos) {
        if (cards == null) {
            return null;
        }
        // Example: with card types [1, 1, 2], view type 1 finds index 0 and view type 2 finds
        // index 2, while the second card's identity value finds index 1.
        for (int i = 0; i < cards.size(); i++) {
            if (getItemViewType(i) == pos) {
                return cards.get(i);
            }
        }
        return cards.get(pos);
    }

    @Override
    public int getItemCount() {
        return cards == null ? 0 : cards.size();
    }

    /**
     * The card's own type is the view type, which onCreateViewHolder passes to getCard to find the
     * card's view. A card whose type an earlier card already uses gets a view type of its own.
     */
    @Override
    public int getItemViewType(int position) {
        if (cards == null) {
            return CardItem.TYPE_EXPANDED;
        }
        CardItem card = cards.get(position);
        if (card == null) {
            return CardItem.TYPE_EXPANDED;
        }
        // Only cards before this position count, so the first card of each type keeps the plain
        // type and later ones get their identity hash code.
        for (int i = 0; i < position; i++) {
            CardItem other = cards.get(i);
            if (other != null && other != card && other.getType() == card.getType()) {
                return System.identityHashCode(card);
            }
        }
        return card.getType();
    }

    /**
     * Negative positions become 0 and positions past the end append; a null card, or one the list
     * already contains by equals, returns false without a notify.
     */
    public boolean addCard(CardItem card, int pos) {
        if (card == null) {
            return false;
        }
        if (cards == null) {
            cards = new ArrayList<CardItem>();
        }

        if (pos < 0) {
            pos = 0;
        }

        if (cards.contains(card)) {
            return false;
        }

        if (pos >= cards.size()) {
            cards.add(card);
            // Reports the real index: with 3 cards and pos 7, the card lands at index 3 and
            // notifyItemInserted gets 3.
            pos = cards.size() - 1;
        } else {
            cards.add(pos, card);
        }
        notifyItemInserted(pos);
        return true;
    }

    /**
     * Binds only when payloads is null; any non-null payload list, empty or not, leaves the holder
     * untouched.
     */
    @Override
    public void onBindViewHolder(CardViewHolder holder, int position, List<Object> payloads) {
        if (payloads == null) {
            onBindViewHolder(holder, position);
        }
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CardItem card = getCard(viewType);
        if (card == null) {
            return null;
        }
        return new CardViewHolder(card.getView());
    }

    public static class CardViewHolder extends RecyclerView.ViewHolder {
        public CardViewHolder(View view) {
            super(view);
        }
    }

    @Override
    public void onBindViewHolder(CardViewHolder holder, int position) {
    }

    public void clearCards() {
        if (cards != null) {
            cards.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public boolean removeCardAt(int pos) {
        if (cards == null || cards.isEmpty()) {
            return false;
        }
        boolean result = false;
        // Clamps pos into the list: with 2 cards, pos 5 removes index 1 and a negative pos removes
        // index 0.
        if (cards.size() <= pos) {
            pos = cards.size() - 1;
        }
        if (pos < 0) {
            pos = 0;
        }
        if (cards.remove(pos) != null) {
            result = true;
        }
        if (result) {
            notifyItemRemoved(pos);
        }
        return result;
    }

    public boolean removeCard(CardItem cardItem) {
        if (cards == null || cardItem == null) {
            return false;
        }
        boolean result = false;
        int pos = -1;
        // Matches by identity and keeps the last matching index; -1 means the card is not listed,
        // so nothing is removed or notified.
        for (int i = 0; i < cards.size(); i++) {
            if (cards.get(i) == cardItem) {
                pos = i;
            }
        }
        if (pos == -1) {
            return false;
        }
        if (cards.remove(cardItem)) {
            result = true;
        }
        if (result) {
            notifyItemRemoved(pos);
        }
        return result;
    }

    public void setCards(ArrayList<CardItem> cards) {
        this.cards = cards;
        notifyDataSetChanged();
    }
}
