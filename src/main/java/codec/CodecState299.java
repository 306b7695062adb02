package codec;

/**
 * State with a 299-slot codes buffer.
 */
public class CodecState299 extends CodecState {
    public CodecState299() {
        // Replaces the inherited two-slot array once the superclass has initialized it.
        codes = new int[299];
    }
}
