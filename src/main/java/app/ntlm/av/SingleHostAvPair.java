/*
 * Holds the single-host AV_PAIR. read fills value with 8 bytes and machineId with 32 after the
 * header calls, and write emits both arrays after fixed header values.
 */
package app.ntlm.av;

import com.hierynomus.ntlm.av.AvPair;
import com.hierynomus.protocol.commons.buffer.Buffer;

/**
 * AV_PAIR (MsvAvSingleHost Structure)
 */
public class SingleHostAvPair extends AvPair<byte[]> {
    /**
     * The constructor leaves this unset, so write needs both this and value assigned first.
     */
    public byte[] machineId;

    public SingleHostAvPair() {
        super(AvId.MsvAvSingleHost);
    }

    @Override
    public SingleHostAvPair read(Buffer<?> buffer) throws Buffer.BufferException {
        // skip AvLen and the size field
        buffer.J();
        buffer.N();
        buffer.U(4);
        value = buffer.G((int) 8);
        machineId = buffer.G(32);
        return this;
    }

    @Override
    public void write(Buffer<?> buffer) {
        buffer.s((int) avId.getValue());
        // The fixed 48 assumes that value and machineId keep the lengths read gives them (8 and
        // 32). It is written as the entry length and again as the first body field.
        buffer.s(48);
        buffer.u(48);
        buffer.u(0);
        buffer.o(value);
        buffer.o(machineId);
    }

}
