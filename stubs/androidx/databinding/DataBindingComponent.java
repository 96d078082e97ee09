// Stand-in for the data-binding runtime (androidx.databinding:databinding-runtime, not served by any registry here).
package androidx.databinding;

public interface DataBindingComponent {
}
