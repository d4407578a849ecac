package cardview;

public class CardViewHelper {
}
