/*
 * Stores the ResponseEntityType of a response entity. The public no-argument constructor leaves it
 * null until setEntityType runs. The protected constructor sets it at creation, which is the path
 * ComBaseResponseEntity uses.
 */
package com.baidu.mapframework.component.comcore.impl.message;

import com.baidu.mapframework.component.comcore.message.ComResponseEntity;
import com.baidu.mapframework.component.comcore.message.ResponseEntityType;

/**
 * <p> A generic base class to derive response entity implementations from.
 *
 */
public abstract class AbstractComResponseEntity implements ComResponseEntity {

    private ResponseEntityType mType;

    public AbstractComResponseEntity() {
        super();
    }

    @Override
    public ResponseEntityType getEntityType() {
        return this.mType;
    }

    @Override
    public void setEntityType(final ResponseEntityType type) {
        this.mType = type;
    }

    protected AbstractComResponseEntity(ResponseEntityType type) {
        super();
        this.mType = type;
    }

}
