/*
 * Empty generic class with two type parameters and no members.
 */
package com.baidu.navisdk.util.worker;

public class GeoPointConverter<T, U> {
}
