package com.baidu.navisdk.asr.i;

public class AsrViewController {
}
