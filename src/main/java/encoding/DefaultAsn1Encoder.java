/*
 * Declares an ASN.1 encoder type that adds no members of its own.
 */
package encoding;

import com.hierynomus.asn1.encodingrules.ASN1Encoder;

public class DefaultAsn1Encoder implements ASN1Encoder {

}
