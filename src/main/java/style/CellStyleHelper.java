package style;

public class CellStyleHelper {
}
