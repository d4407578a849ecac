package pb;

public class DbEntity {
}
