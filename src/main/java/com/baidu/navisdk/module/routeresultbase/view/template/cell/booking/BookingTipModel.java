/*
 * Holds one booking-tip result. It has five header strings taken from the BookingTip message and
 * an ordered list of tip items. Each item is a title with detail entries, and each entry pairs a
 * subtitle with lines of text. The requester fills the model, and the dialog reads it to build its
 * views.
 */
package com.baidu.navisdk.module.routeresultbase.view.template.cell.booking;

import java.util.ArrayList;
import java.util.List;

public class BookingTipModel {

    /**
     * A titled group of detail entries, rendered by the dialog as one section.
     */
    public static class BookingTipItem {
        private final List<BookingTipDetail> detail;
        private final String title;

        /**
         * The constructors and addTip are package-private, so code outside this package can only
         * read the model. The given list is stored as passed.
         */
        BookingTipItem(String title, List<BookingTipDetail> detail) {
            this.title = title;
            this.detail = detail;
        }

        public List<BookingTipDetail> getDetails() {
            return detail;
        }

        public String getTitle() {
            return title;
        }

        @Override
        public String toString() {
            return "Tip{" + "title='" + title + '\'' + ", detail=" + detail + '}';
        }
    }


    /**
     * A labelled row whose subDetail strings are shown as separate lines.
     */
    public static class BookingTipDetail {
        private final String subTitle;
        private final List<String> subDetail;

        BookingTipDetail(String subTitle, List<String> subDetail) {
            this.subTitle = subTitle;
            this.subDetail = subDetail;
        }

        public List<String> getSubDetail() {
            return subDetail;
        }

        public String getSubTitle() {
            return subTitle;
        }

        @Override
        public String toString() {
            return "Detail{" + "subTitle='" + subTitle + '\'' + ", subDetail=" + subDetail + '}';
        }
    }

    /**
     * Starts empty and is never null, so callers can iterate without a check. The header strings
     * stay null unless their setter runs.
     */
    private final List<BookingTipItem> tips = new ArrayList<>();
    private String title;
    private String description;
    private String iconUrl;
    private String price;
    private String buttonImageUrl;

    void addTip(BookingTipItem tip) {
        tips.add(tip);
    }

    public String getButtonImageUrl() {
        return buttonImageUrl;
    }

    public String getDescription() {
        return description;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getPrice() {
        return price;
    }

    /**
     * Returns the model's own list, not a copy, so changes made through it change the model.
     */
    public List<BookingTipItem> getTips() {
        return tips;
    }

    public String getTitle() {
        return title;
    }

    public void setButtonImageUrl(String buttonImageUrl) {
        this.buttonImageUrl = buttonImageUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // Includes every header field and the nested items' own toString output, for logging.
        return "BookingTipModel{" + "title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", price='" + price + '\'' +
                ", buttonImageUrl='" + buttonImageUrl + '\'' +
                ", mTips=" + tips + '}';
    }
}
