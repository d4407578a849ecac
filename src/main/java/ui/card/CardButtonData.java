/*
 * Holds one card button's type, style, label and image URL as a recycler item. Values go in
 * through setters and come out through getters, and every field stays at its default until set.
 */
package ui.card;

import com.baidu.navisdk.ui.widget.recyclerview.RecyclerItem;

public class CardButtonData extends RecyclerItem {
    private int buttonType;
    private int buttonStyle;
    private String text;
    private String imageUrl;

    public CardButtonData() {
        // Every instance passes the same fixed cell name to the superclass.
        super("CardButtonCell");
    }

    public int getButtonType() {
        return buttonType;
    }

    public int getButtonStyle() {
        return buttonStyle;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getText() {
        return text;
    }

    public void setButtonType(int type) {
        buttonType = type;
    }

    public void setButtonStyle(int style) {
        buttonStyle = style;
    }

    public void setImageUrl(String imgUrl) {
        imageUrl = imgUrl;
    }

    public void setText(String buttonText) {
        text = buttonText;
    }

    @Override
    public String toString() {
        return "CardButtonData{" +
                "buttonType=" + buttonType +
                ", text='" + text + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                '}';
    }
}
