package footer;

public class ViaPointFooterData {
}
