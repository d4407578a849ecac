package listener;

public interface RoutePreferListener {
}
