// Stand-in for the LaMa view-injection annotation ContentView: the layout id of an activity.
package com.viewpagerindicator.annotation_ioc;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ContentView {

	int value();
}
