package app.pickstate;

/**
 * Whether the path picker has handed a folder back since it was last opened.
 */
public final class PickPathState {
    private static final PickPathState INSTANCE = new PickPathState();

    private volatile boolean pathPicked;

    private PickPathState() {
    }

    public static PickPathState getInstance() {
        return INSTANCE;
    }

    public void onPathPicked() {
        pathPicked = true;
    }
}
