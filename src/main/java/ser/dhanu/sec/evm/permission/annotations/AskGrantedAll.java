package ser.dhanu.sec.evm.permission.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks methods at runtime for reflection. Both elements are optional: value defaults to "All" and
 * id defaults to -1.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface AskGrantedAll {
    String value() default "All";
    int id() default -1;
}
