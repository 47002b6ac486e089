/*
 * Stand-in for java.lang.invoke.LambdaForm$Hidden, the JDK 8 internal marker that the desugared
 * UsedHouseDetailActivity$$Lambda$N classes carry; later JDKs no longer hold it. Retained in class
 * files only, so it is never loaded at run time.
 */
package java.lang.invoke;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface LambdaForm$Hidden {
}
