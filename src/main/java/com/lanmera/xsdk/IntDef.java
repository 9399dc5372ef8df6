/*
 * A runtime-retained annotation placed on other annotations to list their allowed int values.
 * RoleInfo.InfoType uses it to list the valid role report types.
 */
package com.lanmera.xsdk;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.ANNOTATION_TYPE})
public @interface IntDef {
    int[] value() default {};

    boolean flag() default false;
}
