package app.garvero;

import java.util.List;

import com.baidu.navisdk.behavrules.scene.Scene;

import app.brules.BRule;

/**
 * Brule业务处理器
 *
 */
public interface BehavRuleHandler<T> {
	
	/**
	 * 业务方处理数据的入口接口。
	 * 
	 * @param data 本次处理的数据。
	 */
	public void handleData(T data);
	
	/**
	 * 获取本业务处理的指令列表
	 */
	public List<String> getOrder();
	
	/**
	 * 根据场景创建本业务的数据对象。
	 * 
	 * @param scene 触发此次处理的场景。
	 * @return 本业务的数据对象。
	 */
	public T createFromScene(Scene scene);
	
	/**
	 * 按规则列表筛选本次数据。
	 * 
	 * @param data 本次触发对应的数据。
	 * @param brules 待处理的规则列表。
	 * @return 是否交给业务方处理。
	 */
	public boolean checkRules(T data, List<BRule> brules);
}
