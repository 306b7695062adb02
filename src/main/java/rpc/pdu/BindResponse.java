/*
 * Reads and writes a DCE/RPC bind reply: either an acknowledgement carrying the peer's maximum
 * transmit and receive fragment sizes, or a rejection with no fields of its own. The PDU type in
 * the common header picks the layout in both directions, and any other type raises IOException.
 */
package rpc.pdu;

import java.io.IOException;

import app.dalmefen.ndr.NdrReader;
import app.dalmefen.ndr.NdrWriter;
import rpc.core.PduType;
import rpc.core.RpcPdu;

/**
 * bind响应包，给出最大收发分片大小
 */
public final class BindResponse extends RpcPdu {

	public short maxXmitFrag;
	public short maxRecvFrag;

	@Override
	public void marshal(NdrWriter writer) throws IOException {
		switch (getType()) {
		case BIND_ACK:
			setFragLength((short)20);
			super.marshal(writer);

			writer.writeShort(maxXmitFrag);
			writer.writeShort(maxRecvFrag);
			break;
		case BIND_NAK:
			setFragLength((short)16);
			super.marshal(writer);
			break;
		default:
			throw new IOException("Invalid PDU type: " + getType());
		}
	}

	public short getMaxRecvFrag() {
		return maxRecvFrag;
	}

	public short getMaxXmitFrag() {
		return maxXmitFrag;
	}

	public boolean isAck() {
		return PduType.BIND_ACK.equals(getType());
	}

	@Override
	public void unmarshal(NdrReader reader) throws IOException {
		super.unmarshal(reader);

		switch (getType()) {
		case BIND_ACK: // bind ack
			if ((int) getFragLength() < 20) {
				throw new IOException("Invalid fragment length: " + getFragLength());
			}
			maxXmitFrag = reader.readShort();
			maxRecvFrag = reader.readShort();
			// Only the two sizes are read. The rest of an ack, up to its fragment length, is
			// skipped so the reader stops at the next PDU; a length of 68 skips 48 bytes.
			reader.skipFully((int) getFragLength() - 20);
			break;
		case BIND_NAK: // bind nak
			if ((int) getFragLength() < 16) {
				throw new IOException("Invalid fragment length: " + getFragLength());
			}
			reader.skipFully((int) getFragLength() - 16);
			break;
		default:
			throw new IOException("Invalid PDU type: " + getType());
		}
	}

}
