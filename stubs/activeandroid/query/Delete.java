/*
 * Stand-in for ActiveAndroid's Delete (com.activeandroid.query.Delete, imported by the tree under the shrunk
 * package name activeandroid): DELETE from a model's table.
 */
package activeandroid.query;

import activeandroid.Model;

public final class Delete {

    public From from(Class<? extends Model> table) {
        return new From(table, true);
    }
}
