package com.baidu.navisdk.module.plate.layout;

public class ItemInfoWidget {
}
