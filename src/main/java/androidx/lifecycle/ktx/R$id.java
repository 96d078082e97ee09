/*
 * Holds one int resource id constant in a class that cannot be instantiated.
 */
package androidx.lifecycle.ktx;

public final class R$id {
    public static final int view_tree_lifecycle_owner = 2131297114;

    private R$id() {
    }
}
