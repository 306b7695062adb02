/*
 * Wraps raw SMB2 message bytes as packet data holding a new CommonFileBean, with a flag recording
 * whether the message was signed.
 */
package smb2.packet;

import com.hierynomus.protocol.commons.buffer.Buffer;
import com.hierynomus.smb.SMBPacketData;

/**
 * SMB2 消息的数据包
 *
 */

public class Smb2Packet extends SMBPacketData<CommonFileBean> {

	/**
	 * 是否sign过
	 */
	public boolean signed;

	/**
	 * Defaults signed to false.
	 */
	public Smb2Packet(byte[] data) throws Buffer.BufferException {
		this(data, false);
	}

	public Smb2Packet(byte[] data, boolean signed) throws Buffer.BufferException {
		super(new CommonFileBean(), data);
		this.signed = signed;
	}
}
