/*
 * Replacement for the network library de.zenvano.network, which no registry serves:
 * a small working version on netty, holding only what the rcon client uses.
 */
package de.zenvano.network.client.core;

import de.zenvano.network.core.AbstractClient;
import de.zenvano.network.core.codec.Message;
import de.zenvano.network.core.codec.MessageCodec;

import io.netty.bootstrap.Bootstrap;
import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;

import java.nio.charset.StandardCharsets;

/**
 * A TCP client on netty. After connecting, its first frame is its version string; then messages.
 */
public class NetworkClient extends AbstractClient {

    private final String version;
    private final EventLoopGroup group;
    private volatile Channel channel;

    /**
     * @param version version of this client, sent to the server on connect
     * @param threads number of network threads
     */
    public NetworkClient(String version, int threads) {
        this.version = version;
        this.group = new NioEventLoopGroup(threads);
    }

    @Override
    public boolean connect(String ip, int port) {
        Bootstrap bootstrap = new Bootstrap().group(group).channel(NioSocketChannel.class)
                .handler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel ch) {
                        MessageCodec.addTo(ch.pipeline());
                        ch.pipeline().addLast(new SimpleChannelInboundHandler<Message>() {
                            @Override
                            protected void channelRead0(ChannelHandlerContext ctx, Message message) {
                                fireMessageReceived(message);
                            }

                            @Override
                            public void channelInactive(ChannelHandlerContext ctx) {
                                fireDisconnect();
                            }
                        });
                    }
                });
        try {
            channel = bootstrap.connect(ip, port).sync().channel();
        } catch (Exception e) {
            group.shutdownGracefully();
            return false;
        }
        channel.writeAndFlush(Unpooled.copiedBuffer(version, StandardCharsets.UTF_8));
        return true;
    }

    @Override
    public void sendMessage(Message message) {
        if (channel != null)
            channel.writeAndFlush(message);
    }
}
