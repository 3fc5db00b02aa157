/*
 * Stand-in for ActiveAndroid's Model (com.activeandroid.Model, imported by the tree under the shrunk package name
 * activeandroid): a row of its class's table, kept under the column Id, saved from its @Column fields.
 */
package activeandroid;

import android.content.ContentValues;
import android.database.Cursor;

import activeandroid.annotation.Column;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

public abstract class Model {

    private Long mId;

    public Model() {
    }

    public final Long getId() {
        return mId;
    }

    /** Inserts the row (or updates it once it has an id) and returns its id. */
    public final long save() {
        String table = ActiveAndroid.table(getClass());
        ContentValues values = new ContentValues();
        try {
            for (Field f : ActiveAndroid.columns(getClass())) {
                String name = f.getAnnotation(Column.class).name();
                Object value = f.get(this);
                if (value == null) {
                    values.putNull(name);
                } else if (value instanceof Boolean) {
                    values.put(name, (Boolean) value ? 1 : 0);
                } else if (value instanceof Double || value instanceof Float) {
                    values.put(name, ((Number) value).doubleValue());
                } else if (value instanceof Number) {
                    values.put(name, ((Number) value).longValue());
                } else {
                    // Any other value, a referenced Model too, is saved as its toString();
                    // ActiveAndroid saves a referenced model's id.
                    values.put(name, value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        if (mId == null) {
            mId = ActiveAndroid.db().insert(table, null, values);
        } else {
            ActiveAndroid.db().update(table, values, "Id=?", new String[]{String.valueOf(mId)});
        }
        return mId;
    }

    /** A model of the given class filled from the current row of the cursor (used by the query classes). */
    public static <T extends Model> T load(Class<T> type, Cursor cursor) throws Exception {
        Constructor<T> constructor = type.getDeclaredConstructor();
        constructor.setAccessible(true);
        T model = constructor.newInstance();
        ((Model) model).mId = cursor.getLong(cursor.getColumnIndex("Id"));
        for (Field f : ActiveAndroid.columns(type)) {
            int index = cursor.getColumnIndex(f.getAnnotation(Column.class).name());
            if (index < 0 || cursor.isNull(index)) {
                continue;
            }
            // Only these six types are loaded; ActiveAndroid also loads enums and referenced
            // models.
            Class<?> t = f.getType();
            if (t == String.class) {
                f.set(model, cursor.getString(index));
            } else if (t == int.class || t == Integer.class) {
                f.set(model, cursor.getInt(index));
            } else if (t == long.class || t == Long.class) {
                f.set(model, cursor.getLong(index));
            } else if (t == boolean.class || t == Boolean.class) {
                f.set(model, cursor.getInt(index) != 0);
            } else if (t == float.class || t == Float.class) {
                f.set(model, cursor.getFloat(index));
            } else if (t == double.class || t == Double.class) {
                f.set(model, cursor.getDouble(index));
            }
        }
        return model;
    }
}
