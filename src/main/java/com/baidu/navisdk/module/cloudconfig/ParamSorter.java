package com.baidu.navisdk.module.cloudconfig;

public class ParamSorter {
}
