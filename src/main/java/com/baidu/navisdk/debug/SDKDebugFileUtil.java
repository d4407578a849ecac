package com.baidu.navisdk.debug;

public class SDKDebugFileUtil {
}
