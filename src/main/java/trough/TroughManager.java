package trough;

public class TroughManager {
}
