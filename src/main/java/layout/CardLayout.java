package layout;

public class CardLayout {
}
