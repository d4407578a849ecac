/*
 * Declares an empty class with no state or behavior.
 */
package com.baidu.navisdk.module.routeresultbase.logic.longdistance;

public class LongDistanceController {
}
