/*
 * Tracks a result page's route cards, the selected route index and a paused flag. setCards appends
 * to the current list rather than replacing it, so loading a new set without reset keeps the old
 * cards too. reset also returns the selection to -1, meaning none is selected. pause and resume
 * only flip the flag and leave cards and selection alone.
 */
package assistant;

import com.baidu.navisdk.module.routeresultbase.view.RouteResultPage;
import com.baidu.navisdk.module.routeresultbase.view.template.card.OneColumnCard;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the route cards of a result page and which route they follow; paused while the page is.
 */
public class RouteAssistant {
    private final RouteResultPage page;
    private final List<OneColumnCard> cards = new ArrayList<>();
    private int selectedRoute = -1;
    private boolean paused;

    public RouteAssistant(RouteResultPage page) {
        this.page = page;
    }

    public void setCards(List<OneColumnCard> list) {
        cards.addAll(list);
    }

    public void selectRoute(int index) {
        selectedRoute = index;
    }

    public void reset() {
        cards.clear();
        selectedRoute = -1;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }
}
