package stat;

public interface BundleStatData {
}
