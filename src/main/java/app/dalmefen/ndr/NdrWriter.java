/*
 * Adds to NdrOutput a driver for the three marshalling phases and pointer writing. Null pointers
 * are written as 0, and non-null ones as referent ids drawn from a counter kept per writer.
 */
package app.dalmefen.ndr;

import com.rapid7.client.dcerpc.io.ndr.Marshallable;

import java.io.IOException;
import java.io.OutputStream;

/**
 * 增加一些写入ndr字节流的方法，以及写入被Marshal化的对象
 */
public class NdrWriter extends NdrOutput
{
    /**
     * Next referent id to write; it starts at 0x00020000 and grows by 4 for each non-null pointer,
     * so the first two ids are 0x00020000 and 0x00020004.
     */
    public int referentId = 0x00020000;

    public NdrWriter(OutputStream out)
    {
        super(out);
    }

    public <T extends Marshallable> T marshal(T t) throws IOException {
        t.marshalPreamble(this);
        t.marshalEntity(this);
        t.marshalDeferrals(this);
        return t;
    }

    public void writeNullPointer() throws IOException
    {
        this.writeInt(0);
    }

    public void writeNextPointer() throws IOException
    {
        int value = referentId;
        referentId += 4;
        this.writeInt(value);
    }

    /**
     * The return value tells the caller whether a referent id or a null pointer was written.
     */
    public boolean writeReferent(Object obj) throws IOException
    {
        if (obj == null)
        {
            this.writeNullPointer();
            return false;
        }
        else
        {
            this.writeNextPointer();
            return true;
        }
    }
}
