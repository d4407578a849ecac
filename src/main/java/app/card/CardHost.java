/*
 * Contract a card container implements so that cards can read its type and card count, reach the
 * Activity, read and edit its list of route plan nodes, add, update or remove the
 * RecyclerContainer views holding cards, and show a message.
 */
package app.card;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.ui.widget.recyclerview.RecyclerContainer;

import java.util.ArrayList;

public interface CardHost {

    int TYPE_NONE = 0;
    int TYPE_ONE = 1;
    int TYPE_TWO = 2;

    int getType();

    int getCardCount();

    Activity getActivity();

    void clearCards();

    void addNode(RoutePlanNode node, Bundle bundle);

    void refresh();

    void updateCard(RecyclerContainer view, boolean force, boolean check);

    void updateCardAt(RecyclerContainer view, int pos, boolean add);

    void setNodes(ArrayList<RoutePlanNode> nodes, String label);

    void removeCard(RecyclerContainer view);

    String getTitle();

    void setNodeState(int index, boolean checked);

    void showMessage(String message, boolean align, boolean isError);

    ArrayList<RoutePlanNode> getNodes();
}
