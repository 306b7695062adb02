/*
 * Holds the channel-bindings AV_PAIR as a raw byte array. read passes its first buffer value to
 * the second call as the array size, and write emits the id, the array length and the bytes.
 */
package app.ntlm.av;

import com.hierynomus.ntlm.av.AvPair;
import com.hierynomus.protocol.commons.buffer.Buffer;

/**
 * AV_PAIR (MsvAvChannelBindings Structure)
 */
public class ChannelBindingsAvPair extends AvPair<byte[]> {


    public ChannelBindingsAvPair() {
        super(AvId.MsvAvChannelBindings);
    }

    @Override
    public AvPair<byte[]> read(Buffer<?> buffer) throws Buffer.BufferException {
        int avLen = buffer.J();
        value = buffer.G(avLen);
        return this;
    }

    @Override
    public void write(Buffer<?> buffer) {
        buffer.s((int) avId.getValue());
        // The length comes from the array itself, so value must be non-null here or this line
        // throws NullPointerException.
        buffer.s(value.length);
        buffer.o(value);
    }


}
