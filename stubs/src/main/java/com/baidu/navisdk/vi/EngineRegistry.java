// Stand-in for the car navigation engine's native interface.
package com.baidu.navisdk.vi;

public class EngineRegistry {
}
