// Stand-in for the car navigation engine's native interface.
package com.baidu.nplatform.comjni.tools;

public class JNITools {
}
