package checkpoint;

public class CheckPointInfo {
}
