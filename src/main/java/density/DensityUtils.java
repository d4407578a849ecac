package density;

public class DensityUtils {
}
