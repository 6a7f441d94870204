package androidx.databinding;

/**
 * The binding component interface the data binding runtime refers to. The app's layouts use no
 * instance binding adapters, so it declares no getters.
 */
public interface DataBindingComponent {
}
