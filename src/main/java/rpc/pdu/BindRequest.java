/*
 * A DCE/RPC bind request that offers one presentation context. The context pairs an abstract
 * syntax, the interface to call, with one transfer syntax and states the largest fragments this
 * side sends and receives. The constructor fixes the type, the single-fragment flags and the
 * length, and marshal appends the body after the common header; unmarshal throws, so the request
 * can only be written.
 */
package rpc.pdu;

import java.io.IOException;
import java.util.EnumSet;

import app.dalmefen.ndr.NdrReader;
import app.dalmefen.ndr.NdrWriter;
import rpc.core.PduType;
import rpc.core.PfcFlag;
import rpc.core.RpcInterface;
import rpc.core.RpcPdu;

/**
 * bind请求包，用来协商上下文
 */
public final class BindRequest extends RpcPdu {

	public final int maxXmitFrag;
	public final int maxRecvFrag;
	public final RpcInterface abstractSyntax;
	public final RpcInterface transferSyntax;

	public BindRequest(int maxXmitFrag, int maxRecvFrag,
						   RpcInterface abstractSyntax, RpcInterface transferSyntax) {
		super();
		setType(PduType.BIND);
		setFlags(EnumSet.of(PfcFlag.FIRST_FRAGMENT, PfcFlag.LAST_FRAGMENT));
		// 72 is the 16-byte common header plus the 56 body bytes that marshal writes, counting
		// each syntax UUID as 16 bytes.
		setFragLength((short)72);
		this.maxXmitFrag = maxXmitFrag;
		this.maxRecvFrag = maxRecvFrag;
		this.abstractSyntax = abstractSyntax;
		this.transferSyntax = transferSyntax;
	}

	@Override
	public void marshal(NdrWriter writer) throws IOException {
		super.marshal(writer);

		writer.writeShort(maxXmitFrag);
		writer.writeShort(maxRecvFrag);
		writer.writeInt(0); // assoc group id

		writer.writeByte(1); // contexts count
		writer.writeByte(0); // reserved
		writer.writeShort(0); // reserved2

		writer.writeShort(0); // context id
		writer.writeByte(1); // numberOfSyntaxItems
		writer.writeByte(0); // reserved
		writer.writeBytes(abstractSyntax.getUUID());
		writer.writeShort(abstractSyntax.getMajorVersion());
		writer.writeShort(abstractSyntax.getMinorVersion());

		writer.writeBytes(transferSyntax.getUUID());
		writer.writeShort(transferSyntax.getMajorVersion());
		writer.writeShort(transferSyntax.getMinorVersion());
	}

	@Override
	public void unmarshal(NdrReader reader) throws IOException {
		throw new UnsupportedOperationException("Unmarshal Not Implemented.");
	}

}
