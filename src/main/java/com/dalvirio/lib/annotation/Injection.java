/*
 * Marker annotation with no members, kept at runtime so reflection can find it on marked elements.
 */
package com.dalvirio.lib.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 注解注入注解
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({
    // Unlike the field-only annotations, this one may also mark parameters and methods.
    ElementType.FIELD,
    ElementType.PARAMETER,
    ElementType.METHOD})
public @interface Injection {

}
