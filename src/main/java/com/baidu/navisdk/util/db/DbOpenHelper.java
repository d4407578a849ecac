package com.baidu.navisdk.util.db;

public class DbOpenHelper {
}
