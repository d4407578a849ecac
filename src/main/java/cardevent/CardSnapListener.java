/*
 * Holds at most one CardEventListener for card snap events. Each call to the setter replaces the
 * previous listener.
 */
package cardevent;

import com.baidu.navisdk.ui.widget.recyclerview.ext.CardEventListener;

/**
 * 卡片吸附时通知的监听者，登记在卡片列表的服务注册表里
 */
public class CardSnapListener {
    /**
     * Stays null until setCardEventListener is called, and passing null clears it.
     */
    private CardEventListener cardEventListener;

    public void setCardEventListener(CardEventListener listener) {
        this.cardEventListener = listener;
    }
}
