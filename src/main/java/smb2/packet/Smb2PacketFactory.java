/*
 * Lets a transport recognise SMB2 packets and wrap their bytes as unsigned Smb2Packet objects.
 */
package smb2.packet;

import com.hierynomus.protocol.commons.buffer.Buffer;
import com.hierynomus.protocol.transport.PacketFactory;

import java.io.IOException;

public class Smb2PacketFactory implements PacketFactory<Smb2Packet> {
  @Override
  public Smb2Packet read(byte[] data) throws Buffer.BufferException, IOException {
    return new Smb2Packet(data);
  }

  @Override
  public boolean canHandle(byte[] packetData) {
    // The length test runs first, so short arrays return false instead of throwing; -3 is 0xFD as
    // a signed byte, so this matches the PROTOCOL_ID prefix.
    return packetData.length >= 4
        && packetData[0] == -3
        && packetData[1] == 'S'
        && packetData[2] == 'M'
        && packetData[3] == 'B';
  }
}
