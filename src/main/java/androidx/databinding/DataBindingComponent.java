package androidx.databinding;

/**
 * The binding component that the data-binding build generates for the app: it would name the
 * instance binding adapters; the app's binding adapters are all static, so it names none.
 */
public interface DataBindingComponent {
}
