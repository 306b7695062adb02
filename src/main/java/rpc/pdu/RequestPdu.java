/*
 * Writes a DCE/RPC request that calls one operation by opNum on presentation context 0, with an
 * already encoded stub as its body; reading one back is not supported.
 */
package rpc.pdu;

import java.io.IOException;

import app.dalmefen.ndr.NdrReader;
import app.dalmefen.ndr.NdrWriter;
import rpc.core.PduType;
import rpc.core.PfcFlag;
import rpc.core.RpcPdu;

/**
 * RPC调用请求包数据
 */
public final class RequestPdu extends RpcPdu {

	public short opNum;
	public byte[] stub;

	public RequestPdu() {
		setType(PduType.REQUEST);
	}

	public short getOpNum() {
		return opNum;
	}

	public byte[] getStub() {
		return stub;
	}

	@Override
	public void marshal(NdrWriter writer) throws IOException {
		// setStub must be called before marshal.
		if (getStub() == null) {
			throw new IllegalStateException("Invalid stub: " + getStub());
		}
		// 24 is the 16-byte common header plus the 8 bytes written after it, and the OBJECT_UUID
		// flag adds 16. For example, a 100-byte stub without that flag gives 124.
		int frag_length = getFlags().contains(PfcFlag.OBJECT_UUID) ? 24 + 16
				: 24;
		frag_length += stub.length;
		setFragLength((short) frag_length);
		super.marshal(writer);
		byte[] stub = getStub();
		writer.writeInt(stub.length); // alloc_hint
		writer.writeShort(0); // context id, 0
		writer.writeShort(getOpNum());
		writer.writeBytes(stub);
	}

	public void setOpNum(short opNum) {
		this.opNum = opNum;
	}

	public void setStub(byte[] stub) {
		this.stub = stub;
	}

	@Override
	public void unmarshal(NdrReader reader) throws IOException {
		throw new UnsupportedOperationException("Unmarshal Not Implemented.");
	}

}
