package setting;

public class SettingModule {
}
