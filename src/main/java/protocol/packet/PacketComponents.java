/*
 * Bundles the three transport pieces for one packet type, P, and its data type, D: the serializer,
 * receiver and factory. The generics tie the receiver and the factory to the same D. Each piece
 * can be read through its public final field or its getter.
 */
package protocol.packet;

import com.hierynomus.protocol.Packet;
import com.hierynomus.protocol.PacketData;
import com.hierynomus.protocol.transport.PacketFactory;
import com.hierynomus.protocol.transport.PacketReceiver;
import com.hierynomus.protocol.transport.PacketSerializer;

public class PacketComponents<D extends PacketData<?>, P extends Packet<?>> {
    public final PacketSerializer<P, ?> serializer;
    public final PacketReceiver<D> receiver;
    public final PacketFactory<D> factory;

    /**
     * No argument is checked, so a null component is stored and later returned as is.
     */
    public PacketComponents(PacketSerializer<P, ?> serializer, PacketReceiver<D> receiver, PacketFactory<D> factory) {
        this.serializer = serializer;
        this.receiver = receiver;
        this.factory = factory;
    }

    public PacketFactory<D> getFactory() {
        return factory;
    }

    public PacketReceiver<D> getReceiver() {
        return receiver;
    }

    public PacketSerializer<P, ?> getSerializer() {
        return serializer;
    }
}
