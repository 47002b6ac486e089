// Stand-in for android.viewbinding.ViewBinding, the supertype of data binding 9.x's
// ViewDataBinding; no served artifact holds it.
package android.viewbinding;

import android.view.View;

public interface ViewBinding {

    View getRoot();
}
