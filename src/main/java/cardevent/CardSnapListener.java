package cardevent;

public interface CardSnapListener {
}
