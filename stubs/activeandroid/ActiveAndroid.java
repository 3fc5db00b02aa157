/*
 * Stand-in for the ActiveAndroid ORM (com.activeandroid.ActiveAndroid, imported by the tree under the shrunk
 * package name activeandroid; not served by Maven Central): one SQLite database, transactions, and the tables of
 * the Model classes, created on first use from their @Table and @Column annotations.
 */
package activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import activeandroid.annotation.Column;
import activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ActiveAndroid {

    private static SQLiteOpenHelper helper;
    private static final Set<Class<?>> created = new HashSet<Class<?>>();

    private ActiveAndroid() {
    }

    public static synchronized void initialize(Context context) {
        if (helper == null) {
            // The name and version 1 are fixed here, whereas ActiveAndroid takes them from the
            // manifest's AA_DB_NAME and AA_DB_VERSION metadata.
            helper = new SQLiteOpenHelper(context.getApplicationContext(), "activeandroid.db", null, 1) {
                // Creates no tables, unlike ActiveAndroid, which creates every model's table here;
                // in this stub, table() creates each one on first use.
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                // Does nothing, whereas ActiveAndroid runs its migration scripts from the app's
                // assets on an upgrade.
                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
    }

    /** the database (used by the query classes) */
    public static synchronized SQLiteDatabase db() {
        if (helper == null) {
            throw new IllegalStateException("ActiveAndroid.initialize(Context) was not called");
        }
        return helper.getWritableDatabase();
    }

    public static void beginTransaction() {
        db().beginTransaction();
    }

    public static void setTransactionSuccessful() {
        db().setTransactionSuccessful();
    }

    public static void endTransaction() {
        db().endTransaction();
    }

    /** The @Column fields of a model class and its superclasses. */
    static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> c = type; c != null && c != Model.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.isAnnotationPresent(Column.class) && !Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
        }
        return fields;
    }

    /** The table name of a model class; the table is created if it does not exist yet. */
    public static synchronized String table(Class<?> type) {
        String name = type.getAnnotation(Table.class).name();
        if (created.add(type)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name)
                    .append(" (Id INTEGER PRIMARY KEY AUTOINCREMENT");
            Map<String, List<String>> groups = new LinkedHashMap<String, List<String>>();
            Map<String, Column.ConflictAction> actions = new LinkedHashMap<String, Column.ConflictAction>();
            for (Field f : columns(type)) {
                Column column = f.getAnnotation(Column.class);
                sql.append(", ").append(column.name()).append(' ').append(sqlType(f.getType()));
                for (String group : column.uniqueGroups()) {
                    if (!groups.containsKey(group)) {
                        groups.put(group, new ArrayList<String>());
                        actions.put(group, column.onUniqueConflicts());
                    }
                    groups.get(group).add(column.name());
                }
            }
            for (Map.Entry<String, List<String>> group : groups.entrySet()) {
                sql.append(", UNIQUE (").append(android.text.TextUtils.join(", ", group.getValue()))
                        .append(") ON CONFLICT ").append(actions.get(group.getKey()).name());
            }
            db().execSQL(sql.append(')').toString());
        }
        return name;
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        if (type == float.class || type == double.class || type == Float.class || type == Double.class) {
            return "REAL";
        }
        return "INTEGER";
    }
}
