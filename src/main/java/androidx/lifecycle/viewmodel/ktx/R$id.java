/*
 * Holds one int resource id constant in a class that cannot be instantiated.
 */
package androidx.lifecycle.viewmodel.ktx;

public final class R$id {
    public static final int view_tree_view_model_store_owner = 2131297116;

    private R$id() {
    }
}
