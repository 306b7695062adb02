/*
 * Represents the end-of-list AV_PAIR, typed Void so it never stores a value. write emits the id
 * followed by a zero length, an entry with no payload.
 */
package app.ntlm.av;

import com.hierynomus.ntlm.av.AvPair;
import com.hierynomus.protocol.commons.buffer.Buffer;

/**
 * AV_PAIR (MsvAvEOL Structure)
 */
public class EolAvPair extends AvPair<Void> {


    public EolAvPair() {
        super(AvId.MsvAvEOL);
    }

    @Override
    public AvPair<Void> read(Buffer<?> buffer) throws Buffer.BufferException {
        // skip AvLen
        buffer.J();
        // Returning this lets AvPairFactory hand the result straight back to its caller.
        return this;
    }

    @Override
    public void write(Buffer<?> buffer) {
        buffer.s((int) avId.getValue());
        buffer.s(0);
    }

}
