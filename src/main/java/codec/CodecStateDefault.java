package codec;

/**
 * Keeps the default two-slot codes buffer.
 */
public class CodecStateDefault extends CodecState {
}
