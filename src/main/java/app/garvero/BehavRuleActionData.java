package app.garvero;

import org.json.JSONException;
import org.json.JSONObject;

import app.brules.BRule;

/**
 * Brule行为规则的指令数据
 * 
 */
public class BehavRuleActionData {
	
	/**
	 * 指令序列
	 */
	private String order;
	
	/**
	 * 指令序列参数
	 */
	private String params;
	
	/**
	 * Action数据的key
	 */
	public static final String ACTION_DATA_KEY = "garveRoBRuleActionData";
	
	private BRule rule;
	
	public BehavRuleActionData(BRule rule) {
		this.rule = rule;
	}

	/**
	 * 以json格式解析指令参数
	 * @param cmdJson 指令参数
	 * @param rule Brule行为规则
	 * @return 指令参数的类实例，解析异常时字段保持未赋值。
	 */
	public static BehavRuleActionData parse(String cmdJson, BRule rule) {
		// Never returns null; after a JSON error both getters return null.
		final BehavRuleActionData brad = new BehavRuleActionData(rule);
		try {
			JSONObject json = new JSONObject(cmdJson);
			brad.order = json.optString("order", null);// 未配置的字段会返回null
			// After a successful parse params is never null, while order may still be null.
			brad.params = json.optString("params");// 未配置的字段会返回""
			
		}catch(JSONException e) {
			e.printStackTrace();
		}
		return brad;
	}

	/**
	 * 返回指令序列
	 * 
	 * @return 指令序列字符串
	 */
	public String getOrder() {
		return order;
	}
	
	/**
	 * 返回指令参数
	 * 
	 * @return 指令参数字符串
	 */
	public String getParams(){
		return params;
	}
}
