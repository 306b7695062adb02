/*
 * Collects ASN.1 elements in a growable array and hands them out as arrays. The result is either a
 * copy or, when the array is exactly full, the backing array itself. The elementsShared flag ties
 * these together: toArrayNoCopy sets it when it exposes the backing array. The next add then goes
 * through ensureCapacity, which copies into a fresh array and clears the flag, so an array already
 * handed out is not written to afterwards.
 */
package app.asn12;

import org.bouncycastle.asn1.ASN1Encodable;

public class Asn1EncodableVector
{
    public static final ASN1Encodable[] EMPTY_ELEMENTS = new ASN1Encodable[0];

    public ASN1Encodable[] elements;
    public boolean elementsShared;
    public int size;

    public Asn1EncodableVector()
    {
        this(10);
    }

    public Asn1EncodableVector(int initialCapacity)
    {
        if (initialCapacity < 0)
        {
            throw new IllegalArgumentException("'initialCapacity' must not be negative");
        }

        // A zero capacity reuses the shared empty array; the first add then grows it to a capacity
        // of one, since max(0, 1 + 0) = 1.
        this.elements = initialCapacity == 0 ? EMPTY_ELEMENTS : new ASN1Encodable[initialCapacity];
        this.size = 0;
        this.elementsShared = false;
    }

    public static ASN1Encodable[] cloneElements(ASN1Encodable[] elements)
    {
        return elements.length < 1 ? EMPTY_ELEMENTS : (ASN1Encodable[])elements.clone();
    }

    /**
     * Add an object to this vector.
     * 
     * @param element the object to add.
     */
    public void add(ASN1Encodable element)
    {
        if (null == element)
        {
            throw new NullPointerException("'element' cannot be null");
        }

        int capacity = elements.length;
        int minSize = size + 1;
        // Growth is needed when the array is full or is still handed out by toArrayNoCopy. For
        // example, adding the eleventh element to a default vector of ten grows it to max(10, 11 +
        // 5) = 16.
        if (elementsShared | minSize > capacity)
        {
            ensureCapacity(minSize);
        }
        elements[size] = element;
        size = minSize;
    }

    /**
     * Return the object at position index from this vector.
     * 
     * @param index the index of the object of interest.
     * @return the object at index.
     */
    public ASN1Encodable get(int index)
    {
        // Only the upper bound is checked here; a negative index fails on the array access itself.
        if (index >= size)
        {
            throw new ArrayIndexOutOfBoundsException(index + " >= " + size);
        }

        return elements[index];
    }

    /**
     * Return the size (number of objects) in this vector.
     * 
     * @return size of this vector.
     */
    public int size()
    {
        return size;
    }

    public ASN1Encodable[] toArray()
    {
        if (size == 0)
        {
            return EMPTY_ELEMENTS;
        }

        ASN1Encodable[] copy = new ASN1Encodable[size];
        System.arraycopy(elements, 0, copy, 0, size);
        return copy;
    }

    public ASN1Encodable[] toArrayNoCopy()
    {
        if (size == 0)
        {
            return EMPTY_ELEMENTS;
        }

        ASN1Encodable[] elements = this.elements;
        // Only an exactly full array can be handed over without trimming; the flag makes the next
        // add copy before writing.
        if (elements.length == size)
        {
            this.elementsShared = true;
            return elements;
        }

        ASN1Encodable[] copy = new ASN1Encodable[size];
        System.arraycopy(elements, 0, copy, 0, size);
        return copy;
    }

    public final void ensureCapacity(int minCapacity)
    {
        int oldCapacity = elements.length;
        int newCapacity = Math.max(oldCapacity, minCapacity + (minCapacity >> 1));

        ASN1Encodable[] copy = new ASN1Encodable[newCapacity];
        System.arraycopy(elements, 0, copy, 0, size);
        elements = copy;
        elementsShared = false;
    }
}
