/*
 * Holds the timestamp AV_PAIR as an NtlmTimestamp. TimestampCodec encodes the value in both
 * directions, and write adds the id and a fixed length around it.
 */
package app.ntlm.av;

import com.hierynomus.ntlm.av.AvPair;
import com.hierynomus.protocol.commons.buffer.Buffer;

import x1.NtlmTimestamp;
import x1.TimestampCodec;

/**
 * AV_PAIR (MsvAvTimestamp Structure)
 */
public class TimestampAvPair extends AvPair<NtlmTimestamp> {


    public TimestampAvPair() {
        super(AvId.MsvAvTimestamp);
    }

    @Override
    public AvPair<NtlmTimestamp> read(Buffer<?> buffer) throws Buffer.BufferException {
        // skip AvLen
        buffer.J();
        value = TimestampCodec.read(buffer);
        return this;
    }

    @Override
    public void write(Buffer<?> buffer) {
        buffer.s((int) avId.getValue());
        // The length is fixed at 8 rather than measured, so TimestampCodec.write has to emit
        // exactly that many bytes for the entry's length to match its body.
        buffer.s(8);
        TimestampCodec.write(value, buffer);
    }

}
