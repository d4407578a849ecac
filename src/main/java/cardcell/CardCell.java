package cardcell;

public interface CardCell {
}
