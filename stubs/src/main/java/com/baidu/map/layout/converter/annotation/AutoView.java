// Stand-in for the maker's layout-converter annotation (marks a custom view for its build tool).
package com.baidu.map.layout.converter.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface AutoView {
    String value();
}
