/*
 * Stand-in for org.litepal.crud.DataSupport (LitePal 1.x, org.litepal.android:core), which no registry
 * serves. A model that extends it is stored in the SQLite database of org.litepal.LitePal, one table per
 * class (named after the class), one column per field of a plain type: String, char, the number types,
 * boolean (as 0/1) and Date (as milliseconds). Other fields, such as lists of other models, are not stored.
 * The table is made, or given the columns it lacks, when the model is first used. A field named id or _id
 * mirrors the row id. Conditions are SQL: the first string is the clause, the rest are its '?' parameters.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Models, not a mapping list, decide the tables here: a model's table is created, or widened with
 * the columns it lacks, on its first use in the process. LitePal instead builds and upgrades
 * tables only for the classes listed in litepal.xml, when the database is opened, and changes them
 * only when the version there goes up.
 */
public abstract class DataSupport {

    private static final String ID = "id";

    private static SQLiteDatabase checkedDatabase;
    private static final Set<String> checkedTables = new HashSet<>();

    /** The row id, 0 until saved. */
    private long baseObjId;

    protected long getBaseObjId() {
        return baseObjId;
    }

    public boolean isSaved() {
        return baseObjId > 0;
    }

    /** Inserts the row, or updates it when this object is already saved. */
    public boolean save() {
        try {
            ContentValues values = new ContentValues();
            for (Field field : columns(getClass())) {
                // Quoted, as a field may be named like an SQL keyword (City.Table).
                put(values, "\"" + field.getName() + "\"", field.get(this));
            }
            SQLiteDatabase db = database(getClass());
            if (isSaved()) {
                db.update(table(getClass()), values, ID + " = ?", new String[]{String.valueOf(baseObjId)});
            } else {
                setBaseObjId(this, db.insertOrThrow(table(getClass()), null, values));
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Deletes this object's row; returns the number of rows deleted. */
    public int delete() {
        if (!isSaved()) {
            return 0;
        }
        int rows = delete(getClass(), baseObjId);
        setBaseObjId(this, 0);
        return rows;
    }

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    /** All rows of the model, or only those with the given ids. */
    public static <T> List<T> findAll(Class<T> modelClass, long... ids) {
        if (ids == null || ids.length == 0) {
            return query(modelClass, null, null, null, null);
        }
        String[] args = new String[ids.length];
        StringBuilder marks = new StringBuilder();
        for (int i = 0; i < ids.length; i++) {
            args[i] = String.valueOf(ids[i]);
            marks.append(i == 0 ? "?" : ", ?");
        }
        return query(modelClass, ID + " IN (" + marks + ")", args, null, null);
    }

    public static <T> T findFirst(Class<T> modelClass) {
        List<T> list = query(modelClass, null, null, ID, "1");
        return list.isEmpty() ? null : list.get(0);
    }

    public static int delete(Class<?> modelClass, long id) {
        return database(modelClass).delete(table(modelClass), ID + " = ?", new String[]{String.valueOf(id)});
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return database(modelClass).delete(table(modelClass), clause(conditions), arguments(conditions));
    }

    // ---- shared with ClusterQuery ----

    static String clause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    static String[] arguments(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    static int count(Class<?> modelClass, String selection, String[] args) {
        return (int) DatabaseUtils.queryNumEntries(database(modelClass), table(modelClass), selection, args);
    }

    static <T> List<T> query(Class<T> modelClass, String selection, String[] args, String orderBy, String limit) {
        List<T> result = new ArrayList<>();
        List<Field> columns = columns(modelClass);
        try (Cursor cursor = database(modelClass).query(table(modelClass), null, selection, args, null, null, orderBy, limit)) {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                T model = constructor.newInstance();
                for (Field field : columns) {
                    int index = cursor.getColumnIndex(field.getName());
                    if (index >= 0 && !cursor.isNull(index)) {
                        field.set(model, read(cursor, index, field.getType()));
                    }
                }
                setBaseObjId((DataSupport) model, cursor.getLong(cursor.getColumnIndex(ID)));
                result.add(model);
            }
        } catch (ReflectiveOperationException e) {
            // A model that cannot be built surfaces as a plain RuntimeException in this stub,
            // where LitePal 1.x raises its DataSupportException (also a RuntimeException), so a
            // catch of that exception type never matches here.
            throw new RuntimeException("cannot build " + modelClass.getName(), e);
        }
        return result;
    }

    // ---- tables made from the model's fields ----

    private static String table(Class<?> modelClass) {
        return modelClass.getSimpleName();
    }

    private static synchronized SQLiteDatabase database(Class<?> modelClass) {
        SQLiteDatabase db = LitePal.getDatabase();
        if (db != checkedDatabase) {
            checkedDatabase = db;
            checkedTables.clear();
        }
        String table = table(modelClass);
        if (checkedTables.add(table)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"" + table + "\" (" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : columns(modelClass)) {
                sql.append(", \"").append(field.getName()).append("\" ").append(sqlType(field.getType()));
            }
            db.execSQL(sql.append(")").toString());
            Set<String> existing = new HashSet<>();
            try (Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null)) {
                while (cursor.moveToNext()) {
                    existing.add(cursor.getString(cursor.getColumnIndex("name")).toLowerCase());
                }
            }
            for (Field field : columns(modelClass)) {
                if (!existing.contains(field.getName().toLowerCase())) {
                    db.execSQL("ALTER TABLE \"" + table + "\" ADD COLUMN \"" + field.getName() + "\" " + sqlType(field.getType()));
                }
            }
        }
        return db;
    }

    /** The stored fields of the model and of its superclasses below DataSupport. */
    private static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != DataSupport.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                        || sqlType(field.getType()) == null || isIdField(field)) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static boolean isIdField(Field field) {
        return field.getName().equalsIgnoreCase("id") || field.getName().equalsIgnoreCase("_id");
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class || type == char.class || type == Character.class) {
            return "TEXT";
        }
        if (type == float.class || type == double.class || type == Float.class || type == Double.class) {
            return "REAL";
        }
        if (type == int.class || type == long.class || type == short.class || type == byte.class
                || type == boolean.class || type == Integer.class || type == Long.class || type == Short.class
                || type == Byte.class || type == Boolean.class || type == Date.class) {
            return "INTEGER";
        }
        return null;
    }

    private static void put(ContentValues values, String column, Object value) {
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof Boolean) {
            values.put(column, (Boolean) value ? 1 : 0);
        } else if (value instanceof Date) {
            values.put(column, ((Date) value).getTime());
        } else if (value instanceof Float || value instanceof Double) {
            values.put(column, ((Number) value).doubleValue());
        } else if (value instanceof Number) {
            values.put(column, ((Number) value).longValue());
        } else {
            values.put(column, value.toString());
        }
    }

    private static Object read(Cursor cursor, int index, Class<?> type) {
        if (type == String.class) return cursor.getString(index);
        if (type == char.class || type == Character.class) {
            String s = cursor.getString(index);
            return s.isEmpty() ? null : s.charAt(0);
        }
        if (type == int.class || type == Integer.class) return cursor.getInt(index);
        if (type == long.class || type == Long.class) return cursor.getLong(index);
        if (type == short.class || type == Short.class) return cursor.getShort(index);
        if (type == byte.class || type == Byte.class) return (byte) cursor.getInt(index);
        if (type == boolean.class || type == Boolean.class) return cursor.getInt(index) != 0;
        if (type == float.class || type == Float.class) return cursor.getFloat(index);
        if (type == double.class || type == Double.class) return cursor.getDouble(index);
        return new Date(cursor.getLong(index));
    }

    /** Keeps the row id, and the model's own id field if it has one, in step. */
    private static void setBaseObjId(DataSupport model, long id) {
        model.baseObjId = id;
        for (Class<?> c = model.getClass(); c != DataSupport.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!isIdField(field) || Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Class<?> type = field.getType();
                    if (type == int.class || type == Integer.class) {
                        field.set(model, (int) id);
                    } else if (type == long.class || type == Long.class) {
                        field.set(model, id);
                    }
                } catch (IllegalAccessException ignored) {
                }
            }
        }
    }
}
