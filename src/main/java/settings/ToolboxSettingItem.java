/*
 * View data for one toolbox settings cell. Every field except id is final and set once by the
 * constructor, and the getters only read the fields back.
 */
package settings;

/**
 * One cell of the guide toolbox settings: title, icon, optional subtitle, badge and divider.
 */
public class ToolboxSettingItem {
    private final String title;
    private final int titleColor;
    private final int iconResId;
    private final String subtitle;
    private final boolean badgeVisible;
    private final boolean dividerVisible;
    private long id;

    /**
     * id is not a constructor parameter and starts at 0.
     */
    public ToolboxSettingItem(String title, int titleColor, int iconResId, String subtitle,
                              boolean badgeVisible, boolean dividerVisible) {
        this.title = title;
        this.titleColor = titleColor;
        this.iconResId = iconResId;
        this.subtitle = subtitle;
        this.badgeVisible = badgeVisible;
        this.dividerVisible = dividerVisible;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public int getIconResId() {
        return iconResId;
    }

    /**
     * Null and "" both count as having no subtitle, while a single space counts as a subtitle.
     */
    public boolean hasSubtitle() {
        return subtitle != null && !subtitle.isEmpty();
    }

    public String getSubtitle() {
        return subtitle;
    }

    public boolean isBadgeVisible() {
        return badgeVisible;
    }

    public boolean isDividerVisible() {
        return dividerVisible;
    }
}
