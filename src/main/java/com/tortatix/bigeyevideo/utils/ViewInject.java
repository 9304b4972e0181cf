package com.tortatix.bigeyevideo.utils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * On a field: the id of the view ViewInjector puts there. On an activity class: its layout.
 * id wins over value when both are given.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.TYPE})
public @interface ViewInject {
    // 0 means unset; a real resource id is never 0.
    int value() default 0;

    // Checked first by ViewInjector.
    int id() default 0;
}
