/*
 * Adds String helpers that strip HTML markup through Html.fromHtml, join the non-empty parts with
 * the receiver as the separator, and parse a color string with a fallback.
 */
@file:JvmName("StringExt")

package com.baidu.kotlinextends.basedatatype

import android.graphics.Color
import android.text.Html
import androidx.annotation.ColorInt

/**
 * String类的工具扩展
 */
const val EMPTY_STR: String = ""

/**
 * 清除所有的富文本标签
 */
fun String.clearRichTextTags(): String = Html.fromHtml(this).toString()

/**
 * 以当前字符串为分隔符拼接items中的非空项
 */
fun String.joinTo(vararg items: String): String {
    // Empty items are dropped before joining, so ", ".joinTo("a", "", "b") gives "a, b" with no
    // doubled separator.
    return items.asSequence()
        .filter { it.isNotEmpty() }
        .joinToString(this, transform = { it })
}

/**
 * 将String转为color
 *
 * 若转换失败，将返回默认值
 */
fun String.toColor(@ColorInt defaultColor: Int): Int = try {
    Color.parseColor(this)
} catch (e: Exception) {
    defaultColor
}
