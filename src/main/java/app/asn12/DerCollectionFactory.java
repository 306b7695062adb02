/*
 * Builds DER sequences and sets from a vector, returning one shared empty instance for an empty
 * vector instead of a new object.
 */
package app.asn12;

public class DerCollectionFactory
{
    public static final DerSequence EMPTY_SEQUENCE = new DerSequence();
    public static final DerSet EMPTY_SET = new DerSet();

    public static DerSequence createSequence(Asn1EncodableVector v)
    {
        return v.size() < 1 ? EMPTY_SEQUENCE : new DerSequence(v);
    }

    public static DerSet createSet(Asn1EncodableVector v)
    {
        return v.size() < 1 ? EMPTY_SET : new DerSet(v);
    }
}
