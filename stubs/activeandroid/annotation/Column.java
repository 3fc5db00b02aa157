/*
 * Stand-in for ActiveAndroid's @Column (com.activeandroid.annotation.Column, imported by the tree under the shrunk
 * package name activeandroid): a stored field, with its column name and the unique groups it belongs to.
 */
package activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {

    /** SQLite's ON CONFLICT actions */
    enum ConflictAction {
        ROLLBACK, ABORT, FAIL, IGNORE, REPLACE
    }

    /**
     * Required here; ActiveAndroid defaults it to the field name.
     */
    String name();

    /** the columns that share a group name are unique together */
    String[] uniqueGroups() default {};

    ConflictAction onUniqueConflicts() default ConflictAction.FAIL;
}
