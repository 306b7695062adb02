package res.ids;

/**
 * Resource identifiers for {@link androidx.lifecycle.LifecycleOwner}.
 */
public final class LifecycleOwnerIds {

    /**
     * Literal resource id; it must equal the id assigned in the compiled resources.
     */
    public static final int view_tree_lifecycle_owner = 2131363918;
}
