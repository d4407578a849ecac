/*
 * Declares a final class that has no fields or methods.
 */
package com.baidu.navisdk.util.common;

/**
 * Being final, it cannot be extended, and its default constructor is public.
 */
public final class EmptyUtils {

}
