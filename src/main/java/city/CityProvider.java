package city;

public class CityProvider {
}
