/*
 * A lazily created singleton that holds one PasteHandler reference for callers to get and set.
 */
package app.paste;

public class PasteStateHolder {

    public static PasteStateHolder instance;

    /**
     * Starts null; getState returns null until setState has been called.
     */
    public PasteHandler state = null;

    public static PasteStateHolder getInstance() {
        if (instance == null) {
            instance = new PasteStateHolder();
        }
        return instance;
    }

    public PasteHandler getState() {
        return state;
    }

    public void setState(PasteHandler state) {
        this.state = state;
    }
}
