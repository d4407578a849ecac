package bind;

public class BindHelper {
}
