/*
 * Annotation type with no members, so it can act only as a marker.
 */
package com.baidu.navisdk.module.routeresult.logic.net;

public @interface NewEnergyCarOwnnerState {
}
