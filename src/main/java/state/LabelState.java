package state;

/**
 * Whether the user's labels changed since the pad browser last built its label list; the
 * browser rebuilds the list on resume while it is set.
 */
public final class LabelState {
    public static volatile boolean labelChanged;

    private LabelState() {
    }
}
