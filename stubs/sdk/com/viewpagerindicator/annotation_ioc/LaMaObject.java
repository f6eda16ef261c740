// Stand-in for the LaMa view-injection annotation LaMaObject: the view id a field is bound to.
package com.viewpagerindicator.annotation_ioc;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface LaMaObject {

	int value();
}
