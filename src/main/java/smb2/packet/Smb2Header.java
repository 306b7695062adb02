/*
 * Holds the fields of an SMB2 message header and moves them between objects and buffers. readFrom
 * records where the header starts and checks the four-byte marker against PROTOCOL_ID before
 * assigning anything else. It then sets signature, sessionId, status, treeId, messageId and
 * messageEndPosition from the buffer, in that order. writeTo records the start again and hands the
 * marker, signature, sessionId, status and messageId to the buffer, in that order. The
 * three-argument constructor allocates a 16-byte signature, while the empty one leaves every field
 * for readFrom to fill.
 */
package smb2.packet;

import com.hierynomus.protocol.commons.buffer.Buffer;
import com.hierynomus.smb.SMBHeader;

import app.common2.Preconditions;

import java.util.Arrays;

import t2.b_2;

/**
 * SMB2 消息包头
 *
 */

public class Smb2Header implements SMBHeader {
    public static final byte[] PROTOCOL_ID = new byte[]{(byte) 0xfd, 'S', 'M', 'B'};

    public byte[] signature;
    // head start offset
    public int headerStartPosition;
    public byte[] sessionId;
    public int status;
    public int treeId;
    public long messageId;
    // payload end offset
    public int messageEndPosition;

    public Smb2Header(byte[] sessionId, int status, long messageId) {
        this.signature = new byte[16];
        this.sessionId = sessionId;
        this.status = status;
        this.messageId = messageId;
    }

    public Smb2Header() {

    }

    /**
     * Arrays.equals compares whole arrays, so only an array of exactly these four bytes matches. A
     * full packet fails even when it starts with them, unlike Smb2PacketFactory.canHandle, which
     * checks only a prefix.
     */
    public static boolean matchesProtocolId(byte[] packetData) {
        return Arrays.equals(PROTOCOL_ID, packetData);
    }

    public int getTreeId() {
        return treeId;
    }

    public byte[] getSessionId() {
        return sessionId;
    }

    public int getStatus() {
        return status;
    }

    public long getMessageId() {
        return messageId;
    }

    public byte[]  getSignature() {
        return signature;
    }

    public void setSignature(byte[] b) {
        signature=b;
    }

    @Override
    public int getHeaderStartPosition() {
        return headerStartPosition;
    }

    @Override
    public int getMessageEndPosition() {
        return messageEndPosition;
    }

    @Override
    public void readFrom(Buffer<?> buffer) throws Buffer.BufferException {
        headerStartPosition  = buffer.S();
        byte[] id = buffer.G(PROTOCOL_ID.length);
        Preconditions.checkArrayEquals(id, PROTOCOL_ID, "Could not find SMB2 Packet header");
        signature = buffer.G(16);
        sessionId = buffer.G( 16);
        status = buffer.P();
        buffer.U(2);
        treeId = buffer.J();
        messageId = buffer.A();
        messageEndPosition = buffer.V();
    }

    @Override
    public void writeTo(b_2 buffer) {
        headerStartPosition = buffer.S();
        buffer.o(PROTOCOL_ID);
        buffer.o(signature);
        buffer.o(sessionId);
        // The argument is how far sessionId falls short of the 16 that readFrom passes when taking
        // it: an 8-byte id gives 8, and a 16-byte id gives 0.
        buffer.X(  16 - sessionId.length);
        buffer.u(status);//status
        buffer.Z();
        buffer.s(1);
        buffer.k(messageId);
    }
}
