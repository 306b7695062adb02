/*
 * Presents a run of octet string parsers, read from a StreamParser, as one continuous byte stream.
 * When the current octet stream ends, each read pulls the next object from the source. It fails
 * with an IOException if that object is not an octet string parser, and a null object marks the
 * end. Once the first parser is opened, hasMoreParsers stays false. So after the last stream runs
 * out and currentStream is cleared, further reads return -1 without asking the source again.
 */
package app.asn12;

import java.io.IOException;
import java.io.InputStream;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1OctetStringParser;

public class ConstructedOctetInputStream
    extends InputStream
{
    public boolean hasMoreParsers = true;

    public final StreamParser source;

    public InputStream currentStream;

    public ConstructedOctetInputStream(StreamParser source)
    {
        this.source = source;
    }

    @Override
    public int read() throws IOException
    {
        if (null == currentStream)
        {
            if (!hasMoreParsers)
            {
                return -1;
            }

            ASN1OctetStringParser parser = nextOctetStringParser();
            if (null == parser)
            {
                return -1;
            }

            hasMoreParsers = false;
            currentStream = parser.getOctetStream();
        }

        for (;;)
        {
            int b = currentStream.read();
            if (b >= 0)
            {
                return b;
            }

            ASN1OctetStringParser parser = nextOctetStringParser();
            if (null == parser)
            {
                currentStream = null;
                return -1;
            }

            currentStream = parser.getOctetStream();
        }
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException
    {
        int totalRead = 0;

        if (null == currentStream)
        {
            if (!hasMoreParsers)
            {
                return -1;
            }

            ASN1OctetStringParser parser = nextOctetStringParser();
            if (null == parser)
            {
                return -1;
            }

            hasMoreParsers = false;
            currentStream = parser.getOctetStream();
        }

        for (;;)
        {
            // Fills the buffer across parser boundaries. With len 10, a stream that gives 4 bytes
            // and then ends is followed by the next one giving 6, and 10 is returned.
            int numRead = currentStream.read(b, off + totalRead, len - totalRead);
            if (numRead >= 0)
            {
                if ((totalRead += numRead) == len)
                {
                    return totalRead;
                }

                continue;
            }

            ASN1OctetStringParser parser = nextOctetStringParser();
            if (null == parser)
            {
                currentStream = null;
                // A partial fill is returned as its count; -1 comes back only when nothing at all
                // was read in this call.
                return totalRead < 1 ? -1 : totalRead;
            }

            currentStream = parser.getOctetStream();
        }
    }

    public final ASN1OctetStringParser nextOctetStringParser() throws IOException
    {
        ASN1Encodable encObj = source.readObject();
        if (null == encObj)
        {
            return null;
        }
        if (encObj instanceof ASN1OctetStringParser)
        {
            return (ASN1OctetStringParser)encObj;
        }
        throw new IOException("unknown object encountered: " + encObj.getClass());
    }
}
