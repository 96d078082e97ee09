/*
 * Holds two int resource id constants in a class that cannot be instantiated.
 */
package androidx.lifecycle.viewmodel.savedstate;

public final class R$id {
    public static final int view_tree_saved_state_registry_owner = 2131297115;
    public static final int view_tree_view_model_store_owner = 2131297116;

    private R$id() {
    }
}
