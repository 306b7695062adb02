/*
 * Writes ASN.1 primitives through Asn1Writer, and returns itself from getDerWriter so callers
 * asking for a DER writer keep using this one.
 */
package app.asn12;

import java.io.IOException;
import java.io.OutputStream;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Primitive;

public class DerWriter
    extends Asn1Writer
{
    public DerWriter(OutputStream out)
    {
        super(out);
    }

    @Override
    public DerWriter getDerWriter()
    {
        return this;
    }

    @Override
    public void writeElements(ASN1Encodable[] elements)
        throws IOException
    {
        for (int i = 0; i < elements.length; ++i)
        {
            ASN1Encodable obj = elements[i];
            // Each element is converted with toASN1Primitive, then f() is applied and b writes it
            // with its tag. writePrimitive does the same but lets the caller choose whether the
            // tag is written.
            ASN1Primitive p = obj.toASN1Primitive();
            p.f().b(this, true);
        }
    }

    @Override
    public void writePrimitive(ASN1Primitive primitive, boolean withTag)
        throws IOException
    {
        primitive.f().b(this, withTag);
    }

    @Override
    public void writePrimitives(ASN1Primitive[] elements)
        throws IOException
    {
        for (int i = 0; i < elements.length; ++i)
        {
            ASN1Primitive p = elements[i];
            p.f().b(this, true);
        }
    }
}
