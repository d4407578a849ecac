package inflater;

public class ViewInflater {
}
