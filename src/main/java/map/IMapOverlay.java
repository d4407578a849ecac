package map;

public interface IMapOverlay {
}
