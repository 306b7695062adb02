/*
 * Reads or writes a DCE/RPC response whose body is the encoded stub a call returned, followed by
 * an authentication verifier whose length comes from the common header.
 */
package rpc.pdu;

import java.io.IOException;

import app.dalmefen.align.Alignment;
import app.dalmefen.ndr.NdrReader;
import app.dalmefen.ndr.NdrWriter;
import rpc.core.PduType;
import rpc.core.RpcPdu;

/**
 * RPC调用响应包数据
 */
public final class ResponsePdu extends RpcPdu {

	public byte[] stub;

	public ResponsePdu() {
		setType(PduType.RESPONSE);
	}

	public byte[] getStub() {
		return stub;
	}

	@Override
	public void marshal(NdrWriter writer) throws IOException {
		final int frag_length = 24 + stub.length + getAuthLength();
		setFragLength((short) frag_length);
		super.marshal(writer);

		writer.writeInt(0); // alloc hint
		writer.writeShort(0); // context id
		writer.writeByte(0); // cancel count
		// Padding to four bytes turns the 7 bytes above into 8, so the stub starts at byte 24 as
		// the length assumes; the verifier after the stub is all zeros.
		writer.align(Alignment.FOUR);

		writer.writeBytes(getStub());

		final byte[] authVerif = new byte[getAuthLength()];
		writer.writeBytes(authVerif);
	}

	public void setStub(byte[] stub) {
		this.stub = stub;
	}

	@Override
	public void unmarshal(NdrReader reader) throws IOException {
		super.unmarshal(reader);

		// The stub is whatever remains after 24 bytes and the verifier: fragment length 124 with
		// auth length 8 gives 92.
		final int stubLength = (int) getFragLength() - getAuthLength() - 24;
		if (getAuthLength() < 0 || stubLength < 0) {
			throw new IOException("Invalid fragment length: " + getFragLength()
					+ ", auth length: " + getAuthLength());
		}
		setStub(new byte[stubLength]);

		reader.skipFully(8); // alloc_hint + context_id + cancelCount + reserved
		reader.readFully(getStub());
		reader.skipFully(getAuthLength());
	}
}
