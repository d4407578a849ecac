package com.baidu.navisdk.module.userclassification;

public interface UserClassificationListener {
}
