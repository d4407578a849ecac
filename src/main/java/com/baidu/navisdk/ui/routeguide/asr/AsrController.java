package com.baidu.navisdk.ui.routeguide.asr;

public class AsrController {
}
