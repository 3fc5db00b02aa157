/*
 * Stand-in for ActiveAndroid's Select (com.activeandroid.query.Select, imported by the tree under the shrunk
 * package name activeandroid): SELECT of whole rows of a model's table.
 */
package activeandroid.query;

import activeandroid.Model;

public final class Select {

    public From from(Class<? extends Model> table) {
        return new From(table, false);
    }
}
