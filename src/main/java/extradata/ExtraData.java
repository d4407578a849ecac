package extradata;

public class ExtraData {
}
