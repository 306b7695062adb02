/*
 * Adds to NdrInput a range check for unsigned 32-bit counts and a driver that runs the three
 * unmarshalling phases of an Unmarshallable in stream order.
 */
package app.dalmefen.ndr;

import com.rapid7.client.dcerpc.io.ndr.Unmarshallable;

import java.io.IOException;
import java.io.InputStream;
import java.rmi.UnmarshalException;

/**
 * 增加一些读取ndr字节流的方法
 */
public class NdrReader extends NdrInput
{
    public NdrReader(InputStream inputStream)
    {
        super(inputStream);
    }

    public int readCheckedInt(String str) throws IOException
    {
        long jNumAppsUPDShare = readUInt32();
        // Values above Integer.MAX_VALUE, such as 2147483648, can't become a non-negative int, so
        // they raise UnmarshalException, an IOException whose message names the field given in
        // str.
        if(jNumAppsUPDShare > Integer.MAX_VALUE) {
            throw new UnmarshalException(String.format("%s %d > %d", str, jNumAppsUPDShare, Integer.MAX_VALUE));
        }
        return (int)jNumAppsUPDShare;
    }

    public int readInt() throws IOException
    {
        return readIntValue();
    }

    public <T extends Unmarshallable> T unmarshal(T t) throws IOException {
        // The phases run in this order because each one reads the bytes that follow the previous
        // one; the same object is returned, filled in.
        t.unmarshalPreamble(this);
        t.unmarshalEntity(this);
        t.unmarshalDeferrals(this);
        return t;
    }
}
