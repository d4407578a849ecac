/*
 * Response entity that keeps an arbitrary content object next to the type given to its
 * constructor; the content stays null until setEntityContent is called.
 */
package com.baidu.mapframework.component.comcore.impl.message;

import com.baidu.mapframework.component.comcore.message.ResponseEntityType;

public class ComBaseResponseEntity extends AbstractComResponseEntity {
	
	Object mContentObject;

	public ComBaseResponseEntity(final ResponseEntityType type) {
		super(type);
	}

	@Override
	public Object getEntityContentObject() {
		return mContentObject;
	}

	@Override
	public void setEntityContent(Object obj) {
		mContentObject = obj;
	}

}
