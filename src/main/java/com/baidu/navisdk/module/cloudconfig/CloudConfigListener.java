package com.baidu.navisdk.module.cloudconfig;

public interface CloudConfigListener {
}
