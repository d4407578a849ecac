/*
 * Describes a voice entry with a title, an image URL and a drawable resource id. @DrawableRes lets
 * lint check that imgId names a drawable.
 */
package guidance.model;

import androidx.annotation.DrawableRes;

public class SettingSuperVoiceModel{
    public String title;
    public String imgUrl;
    @DrawableRes
    public int imgId;

    @Override
    public String toString() {
        return "RGSettingSuperVoiceModel{" +
                "title='" + title + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", imgId=" + imgId +
                '}';
    }
}
