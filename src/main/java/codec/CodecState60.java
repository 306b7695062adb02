package codec;

/**
 * State with a 60-slot codes buffer.
 */
public class CodecState60 extends CodecState {
    public CodecState60() {
        // Replaces the inherited two-slot array once the superclass has initialized it.
        codes = new int[60];
    }
}
