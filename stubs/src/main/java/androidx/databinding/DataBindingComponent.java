// Stand-in for the interface the data-binding compiler generates (one getter per instance BindingAdapter class; the app has none).
package androidx.databinding;

public interface DataBindingComponent {
}
