package request;

public interface PlateRequestCallback {
}
