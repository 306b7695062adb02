/*
 * Carries any of the six name AV_PAIRs as a String encoded in UTF-16LE, where each char takes two
 * bytes. read halves the length field to get a char count. write doubles the string's length to
 * get a byte count, e.g. "HOST" gives 8.
 */
package app.ntlm.av;

import com.hierynomus.ntlm.av.AvPair;
import com.hierynomus.protocol.commons.buffer.Buffer;

import m2.CharsetConstants;

/**
 * AV_PAIR (StringAvPair Structure)
 * This corresponds to all of the following AvIds:
 * <ul>
 *     <li>MsvAvNbComputerName</li>
 *     <li>MsvAvNbDomainName</li>
 *     <li>MsvAvDnsComputerName</li>
 *     <li>MsvAvDnsDomainName</li>
 *     <li>MsvAvDnsTreeName</li>
 *     <li>MsvAvTargetName</li>
 * </ul>
 */
public class StringAvPair extends AvPair<String> {


    public StringAvPair(AvId avId) {
        super(avId);
    }

    public StringAvPair(AvId avId, String str) {
        super(avId, str);
    }

    @Override
    public StringAvPair read(Buffer<?> buffer) throws Buffer.BufferException {
        int avLen = buffer.J();
        // Integer division rounds an odd length down, e.g. a length of 9 asks for 4 chars.
        value = buffer.H(CharsetConstants.UTF_16LE, avLen / 2);
        return this;
    }

    @Override
    public void write(Buffer<?> buffer) {
        buffer.s((int) avId.getValue());
        // length() counts UTF-16 code units, so a character outside the basic plane counts as two
        // units and is written as 4 bytes.
        buffer.s(value.length() * 2);
        buffer.q(value, CharsetConstants.UTF_16LE);
    }

}
