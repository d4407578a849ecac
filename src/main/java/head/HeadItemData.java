package head;

public class HeadItemData {
}
