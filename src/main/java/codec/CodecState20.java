package codec;

/**
 * State with a 20-slot codes buffer.
 */
public class CodecState20 extends CodecState {
    public CodecState20() {
        // Replaces the inherited two-slot array once the superclass has initialized it.
        codes = new int[20];
    }
}
