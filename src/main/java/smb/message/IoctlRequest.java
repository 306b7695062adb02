package smb.message;

import codec.LittleEndianCodec;
import constants.EmptyBuffers;
import org.codelibs.jcifs.smb.CIFSContext;
import org.codelibs.jcifs.smb.Configuration;
import org.codelibs.jcifs.smb.Encodable;
import org.codelibs.jcifs.smb.internal.smb2.RequestWithFileId;
import org.codelibs.jcifs.smb.internal.smb2.ServerMessageBlock2;
import org.codelibs.jcifs.smb.internal.smb2.ServerMessageBlock2Request;

/**
 * An SMB2 IOCTL request. The payloads are encoded after a 56-byte fixed body, and their offsets
 * and lengths are filled in once known.
 */
public class IoctlRequest extends ServerMessageBlock2Request<IoctlResponse> implements RequestWithFileId {

    public final byte[] inputBuffer;
    public final int ctlCode;
    public byte[] fileId;
    public int maxInputSize;
    public int maxOutputSize;
    public int flags;

    public Encodable inputData;
    public Encodable extraData;


    public IoctlRequest ( final Configuration config, final int ctlCode ) {
        this(config, ctlCode, EmptyBuffers.EMPTY_FILE_ID);
    }


    public IoctlRequest ( final Configuration config, final int ctlCode, final byte[] guid ) {
        super(config, 11); // SMB2 IOCTL command
        this.ctlCode = ctlCode;
        this.fileId = guid;
        // Rounds down to a multiple of 8, e.g. 65535 becomes 65528.
        this.maxOutputSize = config.getTransactionBufferSize() & ~0x7;
        // With no caller buffer, the response created in m receives null.
        this.inputBuffer = null;
    }


    public IoctlRequest ( final Configuration config, final int ctlCode, final byte[] fid, final byte[] inputBuffer ) {
        super(config, 11); // SMB2 IOCTL command
        this.ctlCode = ctlCode;
        this.fileId = fid;
        // The caller's buffer sets the output limit and is handed to the response, so inputBuffer
        // must be non-null here.
        this.maxOutputSize = inputBuffer.length;
        this.inputBuffer = inputBuffer;
    }


    @Override
    public int e ( final byte[] dst, final int dstIndex ) {
        return 0;
    }


    @Override
    public int k ( final byte[] dst, final int dstIndex ) {
        // Fixed body is 4+4+16+4+4+4+4+4+4+4+8 = 56 bytes. The offset and length slots are
        // reserved first and back-filled, because a payload's length is known only after it is
        // encoded.
        int off = dstIndex;
        // The 2-byte size is followed by 2 untouched bytes, hence the advance of 4.
        LittleEndianCodec.writeInt2(57, dst, off); // structureSize
        off += 4;
        LittleEndianCodec.writeInt4(this.ctlCode, dst, off); // ctlCode
        off += 4;
        // fileId must hold at least 16 bytes or arraycopy throws.
        System.arraycopy(this.fileId, 0, dst, off, 16); // fileId
        off += 16;
        final int inputDataOffset = off;
        off += 4;
        final int inputDataLen = off;
        off += 4;
        LittleEndianCodec.writeInt4(this.maxInputSize, dst, off); // maxInputResponse
        off += 4;
        final int extraDataOffset = off;
        off += 4;
        final int extraDataLen = off;
        off += 4;
        LittleEndianCodec.writeInt4(this.maxOutputSize, dst, off);
        off += 4;
        LittleEndianCodec.writeInt4(this.flags, dst, off); // flags
        // Writes 4 bytes and skips 4 more, closing the 56-byte fixed body.
        off += 8;

        if ( this.inputData != null ) {
            // Offsets are measured from the SMB2 header start, not from dstIndex.
            LittleEndianCodec.writeInt4(off - getHeaderStart(), dst, inputDataOffset); // writeOffset
            final int len = this.inputData.encode(dst, off);
            LittleEndianCodec.writeInt4(len, dst, inputDataLen); // length
            off += len;
        }
        else {
            LittleEndianCodec.writeInt4(0, dst, inputDataOffset); // writeOffset
            LittleEndianCodec.writeInt4(0, dst, inputDataLen); // length
        }

        // extraData, when set, is placed directly after inputData.
        if ( this.extraData != null ) {
            LittleEndianCodec.writeInt4(off - getHeaderStart(), dst, extraDataOffset); // writeOffset
            final int len = this.extraData.encode(dst, off);
            LittleEndianCodec.writeInt4(len, dst, extraDataLen); // length
            off += len;
        }
        else {
            LittleEndianCodec.writeInt4(0, dst, extraDataOffset); // writeOffset
            LittleEndianCodec.writeInt4(0, dst, extraDataLen); // length
        }

        return off - dstIndex;
    }


    @Override
    public IoctlResponse m ( final CIFSContext transportContext, final ServerMessageBlock2Request<IoctlResponse> req ) {
        return new IoctlResponse(transportContext.getConfig(), this.inputBuffer, this.ctlCode);
    }


    public void setMaxInputSize ( final int maxInputSize ) {
        this.maxInputSize = maxInputSize;
    }


    public void setInputData ( final Encodable inputData ) {
        this.inputData = inputData;
    }


    public void setMaxOutputSize ( final int maxOutputSize ) {
        this.maxOutputSize = maxOutputSize;
    }


    @Override
    public void setFileId ( final byte[] fileId ) {
        this.fileId = fileId;
    }


    @Override
    public int size () {
        int len = 0;
        if ( this.inputData != null ) {
            len += this.inputData.size();
        }
        if ( this.extraData != null ) {
            len += this.extraData.size();
        }
        // 120 is the 64-byte SMB2 header plus the 56-byte fixed body. Payload sizes are added
        // before passing through i.
        return ServerMessageBlock2.i(len + 120);
    }

}
