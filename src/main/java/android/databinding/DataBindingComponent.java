package android.databinding;

/**
 * The app's binding component. The data-binding compiler generates it per app; this app has no
 * binding adapters that need an instance, so it declares nothing.
 */
public interface DataBindingComponent {
}
