/*
 * Stand-in for org.litepal.crud.ClusterQuery (LitePal 1.x, org.litepal.android:core), which no registry
 * serves: the query that DataSupport.where(...) starts. The where clause and order are passed to SQLite
 * as they are, with the '?' arguments bound as parameters.
 */
package org.litepal.crud;

import java.util.List;

public class ClusterQuery {

    private final String[] conditions;
    private String orderBy;

    ClusterQuery(String[] conditions) {
        this.conditions = conditions;
    }

    public ClusterQuery order(String column) {
        orderBy = column;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return DataSupport.query(modelClass, DataSupport.clause(conditions), DataSupport.arguments(conditions), orderBy, null);
    }

    public <T> T findFirst(Class<T> modelClass) {
        List<T> list = DataSupport.query(modelClass, DataSupport.clause(conditions), DataSupport.arguments(conditions), orderBy, "1");
        return list.isEmpty() ? null : list.get(0);
    }

    public int count(Class<?> modelClass) {
        return DataSupport.count(modelClass, DataSupport.clause(conditions), DataSupport.arguments(conditions));
    }
}
