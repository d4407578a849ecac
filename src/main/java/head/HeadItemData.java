/*
 * Recycler item for a card head. It holds an icon resource, two pairs of title and subtitle, and a
 * protobuf CheckBox, with the item type given at construction.
 */
package head;

import com.baidu.entity.pb.CheckBox;
import com.baidu.navisdk.ui.widget.recyclerview.RecyclerItem;

/**
 * 卡片头部：图标、标题与副标题；勾选框选中时改用第二组标题
 */
public class HeadItemData extends RecyclerItem {
    private int iconId;
    private String title;
    private String subTitle;
    private String title2;
    private String subTitle2;
    private CheckBox checkBox;

    public HeadItemData(String type) {
        super(type);
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The getter is spelled getSubtitle but reads the subTitle field set through setSubTitle.
     */
    public String getSubtitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    /**
     * Named for the checked state, this returns title2 as set through setTitle2.
     */
    public String getCheckedTitle() {
        return title2;
    }

    public void setTitle2(String title2) {
        this.title2 = title2;
    }

    /**
     * Returns subTitle2 as set through setSubTitle2, the checked-state pair to getCheckedTitle.
     */
    public String getCheckedSubtitle() {
        return subTitle2;
    }

    public void setSubTitle2(String subTitle2) {
        this.subTitle2 = subTitle2;
    }

    public CheckBox getCheckBox() {
        return checkBox;
    }

    public void setCheckBox(CheckBox checkBox) {
        this.checkBox = checkBox;
    }
}
