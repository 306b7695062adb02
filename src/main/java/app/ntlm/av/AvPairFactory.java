/*
 * Reads one AV_PAIR entry from a buffer. The first value taken from the buffer selects an AvId,
 * and a new instance of the matching AvPair subclass reads the rest of the entry and is returned.
 * The six name ids share StringAvPair, which keeps the id it was built with.
 */
package app.ntlm.av;

import com.hierynomus.ntlm.av.AvPair;
import com.hierynomus.protocol.commons.EnumWithValue;
import com.hierynomus.protocol.commons.buffer.Buffer;

public class AvPairFactory {


    public static AvPair<?> readAvPair(Buffer<?> buffer) throws Buffer.BufferException {
        int avVal = buffer.J();
        AvId avId = EnumWithValue.a_2.f(avVal, AvId.class, null);
        // A null result means the value matched no AvId, so parsing stops with an exception
        // instead of returning a pair.
        if (avId == null) {
            // unknown AvPair
            throw new IllegalStateException("Encountered unknown AvId: " + avVal);
        }
        switch (avId) {
            case MsvAvEOL:
                return new EolAvPair().read(buffer);
            case MsvAvNbComputerName:
            case MsvAvNbDomainName:
            case MsvAvDnsComputerName:
            case MsvAvDnsDomainName:
            case MsvAvDnsTreeName:
            case MsvAvTargetName:
                return new StringAvPair(avId).read(buffer);
            case MsvAvFlags:
                return new FlagsAvPair().read(buffer);
            case MsvAvTimestamp:
                return new TimestampAvPair().read(buffer);
            case MsvAvSingleHost:
                return new SingleHostAvPair().read(buffer);
            case MsvAvChannelBindings:
                return new ChannelBindingsAvPair().read(buffer);
            // Reached for an AvId constant that has no reader class here, so no pair can be
            // returned for it.
            default:
                throw new IllegalStateException("Encountered unhandled AvId: " + avId);
        }
    }
}
