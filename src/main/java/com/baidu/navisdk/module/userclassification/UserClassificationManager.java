package com.baidu.navisdk.module.userclassification;

public class UserClassificationManager {
}
