// Stand-in for androidx.databinding.DataBindingComponent (databinding-runtime, not served): the marker
// interface the generated bindings pass around; this app defines no binding adapters of its own.
package androidx.databinding;

public interface DataBindingComponent {
}
