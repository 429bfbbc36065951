/*
 * Gives SendImagePacket its own byte layout: imageID, a 16-bit chunk length, the chunk bytes,
 * offset and totalsize. readObject must read fields in exactly the order writeObject writes them,
 * or every later field is misread.
 */
package de.zenvano.rcon.serializing;

import de.zenvano.network.core.codec.serializing.Serializer;
import de.zenvano.rcon.packets.SendImagePacket;

import io.netty.buffer.ByteBuf;

import java.io.IOException;

public class SendImagePacketSerializer extends Serializer
{
    @Override
    public SendImagePacket readObject(ByteBuf in, Class clazz) throws IOException
    {
        SendImagePacket msg = new SendImagePacket();
        msg.imageID = in.readInt();
        // Masking with 0xffff reads the length as unsigned, so a raw short of -1 becomes 65535
        // bytes instead of a negative size.
        msg.image = new byte[in.readShort() & 0xffff];
        in.readBytes(msg.image);
        msg.offset = in.readInt();
        msg.totalsize = in.readInt();
        return msg;
    }

    @Override
    public void writeObject(ByteBuf out, Object o) throws IOException
    {
        SendImagePacket msg = (SendImagePacket)o;
        out.writeInt(msg.imageID);
        // Only the low 16 bits of the length are kept, so one image chunk can hold at most 65535
        // bytes.
        out.writeShort((short)msg.image.length);
        out.writeBytes(msg.image);
        out.writeInt(msg.offset);
        out.writeInt(msg.totalsize);
    }

    @Override
    public SendImagePacket clone(Object o)
    {
        if (o == null)
            return null;
        SendImagePacket msg = (SendImagePacket)o;
        SendImagePacket clone = new SendImagePacket();
        clone.imageID = msg.imageID;
        // A new array keeps the clone's bytes separate from the original's.
        clone.image = new byte[msg.image.length];
        System.arraycopy(msg.image, 0, clone.image, 0, clone.image.length);
        clone.offset = msg.offset;
        clone.totalsize = msg.totalsize;
        return clone;
    }

}
