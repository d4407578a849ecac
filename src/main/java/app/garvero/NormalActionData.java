/*
 * Parses a JSON array of objects into ActionItem entries, each holding a key and a data_id.
 * fixData can then rewrite each key through a DataSource. parse returns null on malformed JSON.
 * fixData returns false when the source is null or resolving fails.
 */
package app.garvero;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.baidu.navisdk.behavrules.util.BehaviorRulesUtil;

import app.brules.DataSource;
import app.brules.DataSourceException;

/**
 * 解析独立的actions数组
 */
public class NormalActionData {

	private List<ActionItem> actions = new ArrayList<>();

	/**
	 * Returns the live list, so callers' changes affect this instance.
	 */
	public List<ActionItem> getActions() {
		return actions;
	}

	/**
	 * Action数据项
	 */
	public static class ActionItem {
		/**
		 * Comes from the "key" field; optString yields "" when it is absent.
		 */
		public String key;
		/**
		 * Comes from the "data_id" field; "" when it is absent.
		 */
		public String dataId;
	}

	public static final String TAG = "BRuleNomalActionData";

	/**
	 * 解析action数组，解析失败返回null
	 */
	public static NormalActionData parse(String actionJson){
		
		NormalActionData actionData;
		
		try {
			actionData = new NormalActionData();

			// Throws if the input is not a JSON array, and getJSONObject throws if any element is
			// not an object. Either way the catch discards the whole result.
			JSONArray actionsJson = new JSONArray(actionJson);
			for(int i=0; i < actionsJson.length(); i++) {
				ActionItem actionItem = new ActionItem();
				JSONObject actionJ = actionsJson.getJSONObject(i);
				actionItem.key = actionJ.optString("key");
				actionItem.dataId = actionJ.optString("data_id");
				actionData.actions.add(actionItem);
			}
		}catch (JSONException e) {
			BehaviorRulesUtil.log(TAG, "parse(), e = " + e);
			e.printStackTrace();
			// Partial results are not kept: any bad element makes the return null.
			actionData = null;
		}
		
		return actionData;
	}

	/**
	 * 通过数据源修正Action的key字段
	 * @param dataSource	数据源
	 * @return 是否成功
	 */
	public boolean fixData(DataSource dataSource){
		if(null == dataSource){
			return false;
		}
		try {
			for(int i = 0; i < actions.size(); i++){
				ActionItem actionItem = actions.get(i);
				// Replaces each key with the resolved value, passing the old key and the dataId.
				actionItem.key = dataSource.resolve(actionItem.key, actionItem.dataId);
			}

			return true;
		}catch(DataSourceException e) {
			BehaviorRulesUtil.logError(TAG, "fixData(), e = " + e);
			return false;
		}
	}
}
