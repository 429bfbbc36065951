/*
 * Replacement for the network library de.zenvano.network, which no registry serves:
 * a small working version on netty, holding only what the rcon client uses.
 */
package de.zenvano.network.core.codec;

import de.zenvano.network.core.codec.serializing.Serializer;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelPipeline;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;
import io.netty.handler.codec.LengthFieldPrepender;
import io.netty.handler.codec.MessageToMessageCodec;

import java.util.List;

/**
 * The wire format of client and server: frames with a 4 byte length prefix, each holding a message's
 * registered short id followed by its fields.
 */
public class MessageCodec extends MessageToMessageCodec<ByteBuf, Message> {

    public static final String NAME = "codec";

    /**
     * Adds framing and this codec to a channel's pipeline.
     */
    public static void addTo(ChannelPipeline pipeline) {
        pipeline.addLast(new LengthFieldBasedFrameDecoder(1 << 20, 0, 4, 0, 4));
        pipeline.addLast(new LengthFieldPrepender(4));
        pipeline.addLast(NAME, new MessageCodec());
    }

    @Override
    protected void encode(ChannelHandlerContext ctx, Message message, List<Object> out) throws Exception {
        ByteBuf buf = ctx.alloc().buffer();
        Serializer.write(buf, message);
        out.add(buf);
    }

    @Override
    protected void decode(ChannelHandlerContext ctx, ByteBuf frame, List<Object> out) throws Exception {
        out.add(Serializer.read(frame));
    }
}
