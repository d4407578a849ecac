/*
 * Card button data whose type is fixed to "ViaPointBottomCell" when it is built; the count is
 * plain state set from outside.
 */
package footer;

import ui.card.CardButtonData;

/**
 * 途经点卡片的底部按钮，记下本次待添加的途经点个数
 */
public class ViaPointFooterData extends CardButtonData {
    private int addedCount;

    public ViaPointFooterData() {
        setType("ViaPointBottomCell");
    }

    public int getAddedCount() {
        return addedCount;
    }

    public void setAddedCount(int addedCount) {
        this.addedCount = addedCount;
    }
}
