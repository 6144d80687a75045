// Stand-in for keertech core json JsonField: marks a bean field; ignore=true keeps it out of Json.toJson.
package com.keertech.core.json;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface JsonField {

	boolean ignore() default false;
}
