package ser.dhanu.sec.evm.permission.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks methods at runtime, so reflection can read it while the app runs. It carries a required
 * value string and an id defaulting to -1.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface AskGranted {
    String value();
    int id() default -1;
}
