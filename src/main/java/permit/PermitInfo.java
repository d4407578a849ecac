package permit;

public interface PermitInfo {
}
