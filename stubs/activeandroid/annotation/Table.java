/*
 * Stand-in for ActiveAndroid's @Table (com.activeandroid.annotation.Table, imported by the tree under the shrunk
 * package name activeandroid; the ORM is not served by Maven Central): the table a Model is stored in.
 */
package activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Table {
    String name();
}
