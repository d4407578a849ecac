/*
 * Describes a settings group title with its text, an int type, and whether the group allows
 * dragging, which defaults to true.
 */
package guidance.model;

public class SettingGroupTitleModel {
    public String title;
    public int type;
    public boolean isSupportDrag = true;  // 此分组是否支持拖拽

    public SettingGroupTitleModel() { }

    /**
     * Equality rests on type alone, so two groups with the same type but different titles or drag
     * flags count as equal. The exact class check keeps subclasses from ever matching.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SettingGroupTitleModel that = (SettingGroupTitleModel) o;

        return type == that.type;
    }

    @Override
    public int hashCode() {
        return type;
    }

    @Override
    public String toString() {
        return "SettingGroupTitleModel{" +
                "type=" + type +
                ", title='" + title + '\'' +
                ", isSupportDrag=" + isSupportDrag +
                '}';
    }
}
