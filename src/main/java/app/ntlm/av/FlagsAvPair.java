/*
 * Holds the flags AV_PAIR as a Long. The one-argument constructor builds a pair for writing, and
 * the no-argument one is filled in by read.
 */
package app.ntlm.av;

import com.hierynomus.ntlm.av.AvPair;
import com.hierynomus.protocol.commons.buffer.Buffer;

/**
 * AV_PAIR (MsvAvFlags Structure)
 */
public class FlagsAvPair extends AvPair<Long> {


    public FlagsAvPair() {
        super(AvId.MsvAvFlags);
    }

    public FlagsAvPair(long flags) {
        super(AvId.MsvAvFlags, flags);
    }

    @Override
    public AvPair<Long> read(Buffer<?> buffer) throws Buffer.BufferException {
        // skip AvLen
        buffer.J();
        value = buffer.N();
        return this;
    }

    @Override
    public void write(Buffer<?> buffer) {
        buffer.s((int) avId.getValue());
        // The length is fixed at 4 and does not depend on which flag bits are set.
        buffer.s(4);
        buffer.u(value);
    }
}
