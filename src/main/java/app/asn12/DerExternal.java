/*
 * Wraps the external-type base class so that f() returns the object itself and g() rebuilds its
 * contents as a DerSequence.
 */
package app.asn12;

import org.bouncycastle.asn1.ASN1External;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;

public class DerExternal
        extends ASN1External
{
    public DerExternal(DirectReference directReference, IndirectReference indirectReference, ASN1Primitive dataValueDescriptor, int encoding, ASN1Primitive externalContent)
    {
        super(directReference, indirectReference, dataValueDescriptor, encoding, externalContent);
    }

    public DerExternal(DerSequence sequence)
    {
        super(sequence);
    }

    @Override
    public ASN1Primitive f()
    {
        return this;
    }

    @Override
    public ASN1Sequence g()
    {
        Asn1EncodableVector v = new Asn1EncodableVector(4);

        if (a != null)
        {
            v.add(a);
        }

        if (b != null)
        {
            v.add(b);
        }

        if (c != null)
        {
            v.add(c.f());
        }

        // The last element is always present: a DerTaggedObject whose first argument is true only
        // when d is 0, carrying e. The optional a, b and c go before it in that order.
        v.add(new DerTaggedObject(d == 0, d, e));

        return new DerSequence(v);
    }
}
