package com.baidu.navisdk.ui.routeguide.asr.instruction;

public class AsrInstructionExecutor {
}
