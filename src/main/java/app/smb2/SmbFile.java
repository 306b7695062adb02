package app.smb2;

import com.hierynomus.smbj.common.SMBRuntimeException;
import com.rapid7.helper.smbj.io.SMB2SessionMessage;

import d3.c_2;

import smb2.packet.h_2;
import smb2.packet.k_2;
import smb2.packet.t_2;

import g2.d_2;
import g2.e_2;
import g2.i_2;
import g2.q_2;
import g2.r_2;
import g2.y_2;
import g2.z_2;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.util.EnumSet;

import x1.b_2;

/**
 * Opens fileName at construction; close() hands fileId back through the connection.
 */
public class SmbFile extends SMB2SessionMessage implements Closeable {

    private final c_2 connection;
    private final h_2 fileId;
    private final int maxReadSize;
    private final int maxWriteSize;
    private final int maxTransactSize;


    /**
     * STATUS_BUFFER_OVERFLOW is accepted because it signals that more data is pending rather than
     * failure.
     */
    static final EnumSet<z1.a_2> successOrOverflow = EnumSet.of(z1.a_2.STATUS_SUCCESS, z1.a_2.STATUS_BUFFER_OVERFLOW);
    static final EnumSet<z1.a_2> successOverflowOrEof = EnumSet.of(z1.a_2.STATUS_SUCCESS, z1.a_2.STATUS_BUFFER_OVERFLOW, z1.a_2.STATUS_END_OF_FILE);
    static final EnumSet<z1.a_2> successOnly = EnumSet.of(z1.a_2.STATUS_SUCCESS);


    /**
     * The file is opened with FILE_OPEN_IF and shared read and write access. Each size limit is
     * the smaller of the connection value and the tree value.
     */
    public SmbFile(c3.a_2 smbTree, c_2 connection, String fileName) throws IOException {
        super(smbTree, connection.h().b());
        this.connection = connection;
        d_2 openReq = new d_2(
                smbTree.p().y().a(),
                smbTree.t(),
                connection.h().f(),
                k_2.Impersonation,
                EnumSet.of(b_2.MAXIMUM_ALLOWED),
                null,
                EnumSet.of(t_2.FILE_SHARE_READ, t_2.FILE_SHARE_WRITE),
                f2.d_2.FILE_OPEN_IF,
                null,
                new w2.c_2(connection.e(), fileName));

        e_2 open = sendAndRead(openReq, EnumSet.of(z1.a_2.STATUS_SUCCESS));
        this.fileId = open.k();
        this.maxReadSize = Math.min(connection.h().b().O(), smbTree.p().y().c());
        this.maxWriteSize = Math.min(connection.h().b().H(), smbTree.p().y().b());
        this.maxTransactSize = Math.min(connection.h().b().R(), smbTree.p().y().d());
    }

    /**
     * Output is capped at maxReadSize, and overflow is accepted so the caller can fetch the rest.
     */
    private i_2 ioctl(final byte[] inputBuffer) throws IOException {
        g2.h_2 ioctlReq = new g2.h_2(
                getDialect(),
                getSessionID(),
                connection.h().f(),
                // FSCTL_PIPE_TRANSCEIVE
                1163287L,
                fileId,
                new a3.a_2(inputBuffer, 0, inputBuffer.length, 0L),
                true,
                maxReadSize);
        return sendAndRead(ioctlReq, successOrOverflow);
    }

    @Override
    public void close() {
        connection.a(fileId);
    }

    /**
     * Passes offset 0 on every call.
     */
    private r_2 read() throws IOException {
        q_2 readReq = new q_2(
                getDialect(),
                fileId,
                getSessionID(),
                connection.h().f(),
                0, maxWriteSize);
        return sendAndRead(readReq, successOverflowOrEof);
    }

    private z_2 write(final byte[] writeBuffer) throws IOException {
        y_2 writeReq = new y_2(
                getDialect(),
                fileId,
                getSessionID(),
                connection.h().f(),
                new a3.a_2(writeBuffer, 0, writeBuffer.length, 0L),
                maxTransactSize);
        return sendAndRead(writeReq, successOnly);
    }

    // Keeps reading while the server reports more data pending
    public byte[] readFully() throws IOException {
        r_2 readResponse;

        ByteArrayOutputStream result = new ByteArrayOutputStream(4096);
        do {
            readResponse = read();
            byte[] tempData = readResponse.k();
            try {
                result.write(tempData);
            } catch (IOException e) {
                throw new SMBRuntimeException(e);
            }
            } while(z1.a_2.valueOf(readResponse.getHeader().j()).equals(z1.a_2.STATUS_BUFFER_OVERFLOW));

        return result.toByteArray();
    }

    /**
     * On overflow, the remaining output is fetched with reads and appended after the ioctl data.
     */
    public byte[] ioctlFully(final byte[] inputBuffer) throws IOException {
        i_2 ioctlResponse = ioctl(inputBuffer);

        ByteArrayOutputStream result = new ByteArrayOutputStream(4096);
        byte[] tempData = ioctlResponse.k();
        try {
            result.write(tempData);
        } catch (IOException e) {
            throw new SMBRuntimeException(e);
        }
        if(z1.a_2.valueOf(ioctlResponse.getHeader().j()).equals(z1.a_2.STATUS_BUFFER_OVERFLOW)) {
            result.write(readFully());
        }

        return result.toByteArray();
    }

    /**
     * Sends the whole buffer in one request and discards the response.
     */
    public void writeBytes(final byte[] buffer) throws IOException {
        write(buffer);
    }
}
