package codec;

/**
 * Shared integer buffers; subclasses replace {@code codes} with buffers of other sizes.
 */
public class CodecState {
    /**
     * Not final because subclass constructors reassign it to arrays of other sizes.
     */
    public int[] codes = new int[2];
    public final int[] forwardTable = new int[16];
    public final int[] backwardTable = new int[16];
}
