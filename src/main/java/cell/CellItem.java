package cell;

public class CellItem {
}
