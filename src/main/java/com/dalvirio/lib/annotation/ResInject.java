package com.dalvirio.lib.annotation;

import com.dalvirio.lib.injection.ResType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 资源注入
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ResInject {
	//资源 id
	int id();
	//资源类型
	ResType type();
}
