/*
 * Overlay that stores an index number and can report whether it is visible and holds at least one
 * item marked as detail.
 */
package com.baidu.baidunavis.maplayer;

public class DetailOverlay extends BaseOverlay {
    private int index;

    public DetailOverlay() {
    }

    public int getIndex() {
        return this.index;
    }

    /**
     * A null or empty item list gives false; otherwise the overlay must be visible and hold a
     * DetailOverlayItem whose detail flag is set.
     */
    public boolean hasDetailItem() {
        if (this.getAllItem() != null && !this.getAllItem().isEmpty()) {
            boolean found = this.getAllItem().stream().anyMatch((item) -> {
                return item instanceof DetailOverlayItem && ((DetailOverlayItem)item).isDetail();
            });
            return this.isVisible() && found;
        } else {
            return false;
        }
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
