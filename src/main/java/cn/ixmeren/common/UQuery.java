/*
 * A concrete AbsUQuery built from an Activity or a View and typed on itself, so chained calls
 * return UQuery.
 */
package cn.ixmeren.common;

import android.app.Activity;
import android.view.View;

public class UQuery extends AbsUQuery<UQuery> {

    public UQuery(Activity activity) {
        super(activity);
    }

    public UQuery(View view) {
        super(view);
    }

}
