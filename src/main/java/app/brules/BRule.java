package app.brules;

/**
 * 一条行为规则（规则引擎下发，动作数据和规则处理方只持有它）
 */
public class BRule {
}
