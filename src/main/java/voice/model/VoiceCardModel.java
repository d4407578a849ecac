/*
 * Data for one call card. text is both a public field and a getter/setter pair, while the photo,
 * shown flag and number maps stay private behind accessors.
 */
package voice.model;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A contact shown on the call card: name, photo and phone numbers (each a map with "number").
 */
public class VoiceCardModel {
    /**
     * Public, yet also read by getText and getDisplayText, so a direct write shows through both.
     */
    public String text;
    private Bitmap bitmap;
    private boolean shown;
    private ArrayList<HashMap> items;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Returns text unchanged, exactly as getText does.
     */
    public String getDisplayText() {
        return text;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public boolean isShown() {
        return shown;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }

    /**
     * Returns the stored list itself, so changes a caller makes show up in the model.
     */
    public ArrayList<HashMap> getItems() {
        return items;
    }

    public void setItems(ArrayList<HashMap> items) {
        this.items = items;
    }
}
