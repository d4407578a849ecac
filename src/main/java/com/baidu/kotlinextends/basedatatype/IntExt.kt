/*
 * Adds Int extensions: dp and px both return ScreenUtils.dip2px of the value, and toBoolean turns
 * an Int into a Boolean by a nonzero test or by membership.
 */
@file:JvmName("IntExt")

package com.baidu.kotlinextends.basedatatype

import com.baidu.mapframework.common.util.ScreenUtils

/**
 * Int类的工具扩展
 *
 * 处理Int相关逻辑
 */
/**
 * 将dp当量转换为px
 */
val Int.dp: Int
    get() = ScreenUtils.dip2px(this)

/**
 * 将dp当量转换为px
 */
val Int.px: Int
    get() = ScreenUtils.dip2px(this)

/**
 * Int 转 Boolean：
 * 若无matchValues，则0为false，其余值均为true
 * 若有matchValues，这仅当前值存在于matchValues中才为true，否则为false
 */
fun Int.toBoolean(vararg matchValues: Int): Boolean {
    // Given match values, the nonzero rule is ignored, so 0.toBoolean(0) is true and
    // 2.toBoolean(1, 3) is false.
    return if (matchValues.isNotEmpty()) {
        this in matchValues
    } else {
        this != 0
    }
}
