package level;

public class LevelModule {
}
