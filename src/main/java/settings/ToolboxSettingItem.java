package settings;

public class ToolboxSettingItem {
}
