package com.baidu.wnplatform.model;

public class DataModelManager {
}
