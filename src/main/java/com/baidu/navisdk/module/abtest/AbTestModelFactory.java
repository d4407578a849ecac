/*
 * Maps an int type code to a concrete AbTestModel, passing the caller's callback into the chosen
 * model's constructor.
 */
package com.baidu.navisdk.module.abtest;

import callbacks.AbTestCallback;
import com.baidu.navisdk.module.abtest.model.AbTestModel;
import com.baidu.navisdk.module.abtest.model.AbTestModelDefault;
import com.baidu.navisdk.module.abtest.model.AbTestModelType2;
import com.baidu.navisdk.module.abtest.model.AbTestModelType3;
import com.baidu.navisdk.module.abtest.model.AbTestModelType4;
import com.baidu.navisdk.module.abtest.model.AbTestModelType5;
import com.baidu.navisdk.module.abtest.model.AbTestModelType7;
import com.baidu.navisdk.module.abtest.model.AbTestModelType9;

public class AbTestModelFactory {

	/**
	 * Types 2, 3, 4, 5, 7 and 9 each get their own subclass; every other value, including 0, 1, 6,
	 * 8 and negatives, falls to the default model, so the result is never null.
	 */
	public static AbTestModel create(int type, AbTestCallback callback) {
		AbTestModel abTestModel = null;
		switch (type) {
			case 2:
				abTestModel = new AbTestModelType2(callback);
				break;
			case 3:
				abTestModel = new AbTestModelType3(callback);
				break;
			case 4:
				abTestModel = new AbTestModelType4(callback);
				break;
			case 5:
				abTestModel = new AbTestModelType5(callback);
				break;
			case 7:
				abTestModel = new AbTestModelType7(callback);
				break;
			case 9:
				abTestModel = new AbTestModelType9(callback);
				break;
			default:
				// Only the default model also receives the type itself, as it is built for every
				// unlisted code.
				abTestModel = new AbTestModelDefault(type, callback);
				break;
		}

		return abTestModel;
	}

}
