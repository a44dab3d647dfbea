package androidx.databinding;

/**
 * The data-binding compiler generates this interface in every app that uses data binding; it
 * lists the binding-adapter instances the generated bindings need. The app's bindings use only
 * static adapters, so it declares none.
 */
public interface DataBindingComponent {
}
