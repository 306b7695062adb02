package smb.message;

import codec.LittleEndianCodec;
import org.codelibs.jcifs.smb.Decodable;
import org.codelibs.jcifs.smb.internal.SMBProtocolDecodingException;

public class ResumeKeyResponse implements Decodable {

    public byte[] resumeKey;


    public byte[] getResumeKey () {
        return this.resumeKey;
    }


    @Override
    public int decode ( final byte[] buffer, final int bufferIndex, final int len ) throws SMBProtocolDecodingException {
        int off = bufferIndex;
        // The key needs 24 bytes. The following 4-byte field is read and discarded.
        if ( len < 28 ) {
            throw new SMBProtocolDecodingException("Invalid resume key");
        }

        this.resumeKey = new byte[24];
        System.arraycopy(buffer, off, this.resumeKey, 0, this.resumeKey.length);
        off += this.resumeKey.length;
        LittleEndianCodec.readInt4(buffer, off);
        off += 4;
        // Always returns 28: the key plus the discarded field.
        return off - bufferIndex;
    }
}
