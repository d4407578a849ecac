/*
 * Mutable data for one card row, handed to the recycler as an item whose type string is fixed to
 * "CardRowCell". Instances come from create() and are filled through setters, most of which return
 * this so calls can be chained. The nested HeadItem2 and SubTextItem2 follow the same
 * create-and-chain pattern. CardSingerCell reads a finished row at bind time: selected picks the
 * text colors, buttonSelected together with selectedButton picks which button to show, and
 * contentSubTexts becomes one child view per item.
 */
package com.baidu.navisdk.module.routeresultbase.view.template.cell.row;

import com.baidu.entity.pb.BookingTip;
import com.baidu.navisdk.ui.widget.recyclerview.RecyclerItem;
import ui.card.CardButtonData;

import java.util.ArrayList;
import java.util.List;

public class CardRowData extends RecyclerItem {

    /**
     * Stored and returned as given; nothing in this class checks or renumbers it.
     */
    private int index;
    private HeadItem2 head;
    private String contentTitle;
    private String subTitle;
    /**
     * Null until setContentSubTexts or addContentSubText runs; CardSingerCell adds no tag views
     * when it is null.
     */
    private List<SubTextItem2> contentSubTexts;
    private CardButtonData button;
    /**
     * Alternate button shown only while buttonSelected is true and this is non-null; in every
     * other case the plain button is shown.
     */
    private CardButtonData selectedButton;
    /**
     * When true, CardSingerCell draws the title, subtitle and plain sub-texts in its highlight
     * color instead of #333333.
     */
    private boolean selected;
    private boolean buttonSelected; // 按钮区是否处于选中状态
    /**
     * Zero, the int default, makes CardSingerCell load a fixed remote icon; any other value is
     * passed to IntelliDriveImageLoader.loadIconById.
     */
    private int backgroundImageId;
    private int checkType;
    private String urlInfo;
    private BookingTip bookingTip;

    public void setButtonSelected(boolean buttonSelected) {
        this.buttonSelected = buttonSelected;
    }

    /**
     * Head descriptor built through create() and chained setters; its type value is stored without
     * interpretation here.
     */
    public static class HeadItem2 {

        private int type;
        private String imageUrl;
        private String text;
        private String subText;

        public static HeadItem2 create() {
            return new HeadItem2();
        }

        public int getType() {
            return type;
        }

        public HeadItem2 setType(int type) {
            this.type = type;
            return this;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public HeadItem2 setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public String getText() {
            return text;
        }

        public HeadItem2 setText(String text) {
            this.text = text;
            return this;
        }

        public String getSubText() {
            return subText;
        }

        public HeadItem2 setSubText(String subText) {
            this.subText = subText;
            return this;
        }

        @Override
        public String toString() {
            return "HeadItem{" +
                    "type=" + type +
                    ", imageUrl='" + imageUrl + '\'' +
                    ", text='" + text + '\'' +
                    ", subText='" + subText + '\'' +
                    '}';
        }
    }

    public void setCheckType(int checkType) {
        this.checkType = checkType;
    }

    /**
     * One sub-text entry. Its type picks how CardSingerCell renders it: 1 gives a tag with a
     * background, 4 parses the text as a flag bitmask for CardRowFlagLayout, and any other value
     * gives plain text. Entries with empty text are skipped.
     */
    public static class SubTextItem2 {

        private int type;
        private String text;

        public static SubTextItem2 create() {
            return new SubTextItem2();
        }

        public int getType() {
            return type;
        }

        public SubTextItem2 setType(int type) {
            this.type = type;
            return this;
        }

        public String getText() {
            return text;
        }

        public SubTextItem2 setText(String text) {
            this.text = text;
            return this;
        }

        @Override
        public String toString() {
            return "SubTextItem{" +
                    "type=" + type +
                    ", text='" + text + '\'' +
                    '}';
        }

    }

    /**
     * The constructor is private, so this is the only way to obtain a row; each call returns a new
     * instance with every field at its default (0, false or null).
     */
    public static CardRowData create() {
        return new CardRowData();
    }

    private CardRowData() {
        super("CardRowCell");
    }

    public CardRowData setHead(HeadItem2 head) {
        this.head = head;
        return this;
    }

    public CardRowData setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
        return this;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later addContentSubText calls append
     * into that same list; a list that rejects add makes those calls throw
     * UnsupportedOperationException.
     */
    public CardRowData setContentSubTexts(List<SubTextItem2> contentSubTexts) {
        this.contentSubTexts = contentSubTexts;
        return this;
    }

    public CardRowData setButton(CardButtonData button) {
        this.button = button;
        return this;
    }

    public CardRowData setIndex(int index) {
        this.index = index;
        return this;
    }

    public int getIndex() {
        return index;
    }

    public HeadItem2 getHead() {
        return head;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public List<SubTextItem2> getContentSubTexts() {
        return contentSubTexts;
    }

    public void setUrlInfo(String urlInfo) {
        this.urlInfo = urlInfo;
    }

    public CardButtonData getButton() {
        return button;
    }


    public int getBackgroundImageId() {
        return backgroundImageId;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public int getCheckType() {
        return checkType;
    }

    public CardButtonData getSelectedButton() {
        return selectedButton;
    }

    public void setSelectedButton(CardButtonData selectedButton) {
        this.selectedButton = selectedButton;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setBackgroundImageId(int backgroundImageId) {
        this.backgroundImageId = backgroundImageId;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }


    /**
     * Creates an ArrayList on first use, then appends in call order. Example: two calls on a fresh
     * row give a list of size 2; CardSingerCell lays the first out with no left margin and the
     * second 7dp after it.
     */
    public CardRowData addContentSubText(SubTextItem2 item) {
        if (contentSubTexts == null) {
            contentSubTexts = new ArrayList<>();
        }
        contentSubTexts.add(item);
        return this;
    }

    public BookingTip getBookingTip() {
        return bookingTip;
    }

    public void setBookingTip(BookingTip bookingTip) {
        this.bookingTip = bookingTip;
    }

    public String getUrlInfo() {
        return urlInfo;
    }

    public boolean isButtonSelected() {
        return buttonSelected;
    }

    /**
     * head and contentSubTexts print through their own toString methods, as "HeadItem{...}" and
     * "SubTextItem{...}"; bookingTip is not included.
     */
    @Override
    public String toString() {
        return "CardRowData{" +
                "index=" + index +
                ", head=" + head +
                ", contentTitle='" + contentTitle + '\'' +
                ", subTitle='" + subTitle + '\'' +
                ", contentSubTexts=" + contentSubTexts +
                ", button=" + button +
                ", selectedButton=" + selectedButton +
                ", selected=" + selected +
                ", buttonSelected=" + buttonSelected +
                ", backgroundImageId=" + backgroundImageId +
                ", checkType=" + checkType +
                ", urlInfo='" + urlInfo + '\'' +
                '}';
    }
}
