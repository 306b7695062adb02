package app.asn12;

import java.io.IOException;

import org.bouncycastle.asn1.ASN1Primitive;

public class DerBoolean
    extends ASN1Primitive
{
    private static final byte TRUE_VALUE = (byte)0xff;
    private static final byte FALSE_VALUE = 0;

    public final byte       value;

    public DerBoolean(
        byte value)
    {
        this.value = value;
    }

    /**
     * return true if the passed in object represents the DER boolean true value.
     * 
     * @return true if this represents true, false otherwise.
     */
    public boolean isTrue()
    {
        // Any non-zero byte counts as true, not only 0xff.
        return (value != FALSE_VALUE);
    }

    @Override
    public boolean c()
    {
        return false;
    }

    @Override
    public int d(boolean withTag)
    {
        // Content is always exactly one octet.
        return Asn1Writer.encodedLength(withTag, 1);
    }

    @Override
    public void b(
        Asn1Writer out,
        boolean withTag)
        throws IOException
    {
        out.writeEncoded(withTag, 1, value);
    }

    @Override
    public boolean a(ASN1Primitive o)
    {
        // Compares truth values, so different non-zero bytes are equal; hashCode follows the same
        // rule.
        return o instanceof DerBoolean
            &&  isTrue() == ((DerBoolean)o).isTrue();
    }

    @Override
    public int hashCode()
    {
        return isTrue() ? 1 : 0;
    }

    @Override
    public String toString()
    {
        return isTrue() ? "TRUE" : "FALSE";
    }

    @Override
    public ASN1Primitive e()
    {
        // Maps any value to the shared TRUE or FALSE constant, so a non-0xff true becomes 0xff.
        return isTrue() ? DerBoolean.TRUE : DerBoolean.FALSE;
    }

    public static DerBoolean fromOctets(byte[] value)
    {
        // Exactly one content octet is accepted; empty or longer input throws.
        if (value.length != 1)
        {
            throw new IllegalArgumentException("BOOLEAN value should have 1 byte in it");
        }

        // The two canonical bytes return the shared constants; other non-zero bytes keep their raw
        // value.
        switch (value[0])
        {
        case FALSE_VALUE:
            return FALSE;
        case TRUE_VALUE:
            return TRUE;
        default:
            return new DerBoolean(value[0]);
        }
    }

    public static final UniversalType TYPE = new UniversalType(DerBoolean.class, 1)
    {
        @Override
        public ASN1Primitive decodePrimitive(OctetInput dIn)
        {
            // Decoding goes through fromOctets, so the one-octet rule applies here too.
            return DerBoolean.fromOctets(dIn.getOctets());
        }
    };

    /** The object representing the boolean value true, encoded as the byte value 0xff. */
    public static final DerBoolean TRUE = new DerBoolean((byte)-1);

    /** The object representing the boolean value false, encoded as the byte value 0x00. */
    public static final DerBoolean FALSE = new DerBoolean((byte)0);
}
