package codec;

/**
 * State with a 17-slot codes buffer.
 */
public class CodecState17 extends CodecState {
    public CodecState17() {
        // Replaces the inherited two-slot array once the superclass has initialized it.
        codes = new int[17];
    }
}
