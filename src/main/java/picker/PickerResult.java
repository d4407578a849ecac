package picker;

/**
 * 地图选点的结果（选点模型只保存和取回它）
 */
public class PickerResult {
}
