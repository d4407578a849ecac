package format;

public class CardDataStore {
}
