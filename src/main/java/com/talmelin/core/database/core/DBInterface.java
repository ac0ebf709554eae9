/*
 * Tags a type with a database category. It is kept at runtime so reflection can read it.
 */
package com.talmelin.core.database.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface DBInterface {
	String category() default "";
}
