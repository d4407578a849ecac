package res;

public class ResourceLoader {
}
