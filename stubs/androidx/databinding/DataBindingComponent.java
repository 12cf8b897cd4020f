package androidx.databinding;

/**
 * Stand-in for the data binding runtime (not served): the component the data binding compiler
 * generates to hand instance binding adapters to bindings. The app's layouts use none.
 */
public interface DataBindingComponent {
}
