package codec;

/**
 * State with a 28-slot codes buffer.
 */
public class CodecState28 extends CodecState {
    public CodecState28() {
        // Replaces the inherited two-slot array once the superclass has initialized it.
        codes = new int[28];
    }
}
