package cardevent;

public class CellBinder {
}
