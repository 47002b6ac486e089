/*
 * Stand-in for android.viewbinding.ViewBinding, the supertype of ViewDataBinding in the data-binding
 * 9.x runtime (com.android.databinding:library), whose own artifact no registry serves.
 */
package android.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
