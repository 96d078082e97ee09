/*
 * Holds one int resource id constant in a class that cannot be instantiated.
 */
package androidx.savedstate.ktx;

public final class R$id {
    public static final int view_tree_saved_state_registry_owner = 2131297115;

    private R$id() {
    }
}
