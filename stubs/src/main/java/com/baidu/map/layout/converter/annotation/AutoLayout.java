// Stand-in for the maker's layout-converter annotation (names the layout its build tool converts).
package com.baidu.map.layout.converter.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface AutoLayout {
    String value();
}
