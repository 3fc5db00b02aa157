/*
 * Stand-in for ActiveAndroid's From (com.activeandroid.query.From, imported by the tree under the shrunk package
 * name activeandroid): builds the rest of a SELECT or DELETE and runs it; values are bound as parameters.
 */
package activeandroid.query;

import android.database.Cursor;

import activeandroid.ActiveAndroid;
import activeandroid.Model;

import java.util.ArrayList;
import java.util.List;

public final class From {

    private final Class<? extends Model> type;
    private final String table;
    private final boolean delete;
    final StringBuilder joins = new StringBuilder();
    private String where;
    private String[] args;
    private String orderBy;

    From(Class<? extends Model> type, boolean delete) {
        this.type = type;
        this.table = ActiveAndroid.table(type);
        this.delete = delete;
    }

    public Join innerJoin(Class<? extends Model> table) {
        return new Join(this, ActiveAndroid.table(table));
    }

    public From where(String clause, Object... values) {
        where = clause;
        args = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            args[i] = String.valueOf(values[i]);
        }
        return this;
    }

    public From orderBy(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    private String tail() {
        return " FROM " + table + joins + (where != null ? " WHERE " + where : "")
                + (orderBy != null ? " ORDER BY " + orderBy : "");
    }

    /** Runs the query: the rows as models for a SELECT, null for a DELETE. */
    @SuppressWarnings("unchecked")
    public <T extends Model> List<T> execute() {
        if (delete) {
            ActiveAndroid.db().delete(table, where, args);
            return null;
        }
        List<T> rows = new ArrayList<T>();
        Cursor cursor = ActiveAndroid.db().rawQuery("SELECT " + table + ".*" + tail(), args);
        try {
            while (cursor.moveToNext()) {
                rows.add((T) Model.load(type, cursor));
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return rows;
    }

    public int count() {
        Cursor cursor = ActiveAndroid.db().rawQuery("SELECT COUNT(*)" + tail(), args);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }
}
