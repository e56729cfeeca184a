/*
 * Runtime-retained method annotation holding a single int, so marked methods can be looked up
 * through reflection and matched by their value.
 */
package com.zalvarel.Job365.im.uikit.support.permission.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OnMPermissionNeverAskAgain {
    /**
     * Required int with no default, so every use must supply a number.
     */
    int value();
}
