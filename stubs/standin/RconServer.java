/*
 * Stand-in for the game server's RCON side, for tries and tests: no game runs here. Its players,
 * bans, admins, settings and images live in memory and change with what the clients send; lines
 * typed on its console add what a game would: join NAME, leave NAME, chat NAME TEXT, image PLAYER FILE.
 * It speaks through the network library's replacement and the client's own packet classes.
 */
package standin;

import de.zenvano.network.core.codec.Message;
import de.zenvano.network.core.codec.MessageCodec;
import de.zenvano.rcon.packets.*;
import de.zenvano.rcon.packets.events.*;
import de.zenvano.rcon.serializing.Serializing;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.buffer.ByteBuf;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Serves RCON clients over netty on a single event-loop thread. On each connection, the pipeline
 * prints and releases the first frame as the client's version, then removes that handler, so later
 * frames go through MessageCodec to handle. handle answers a LoginPacket from any channel but
 * ignores every other packet until that channel has sent the matching password. The other packets
 * change the in-memory collections and either reply on the same channel or go out through
 * broadcast to the channels that asked for events. A closed channel leaves loggedIn and
 * subscribers. console queues each console line onto the same loop. A ShutdownPacket closes the
 * listening channel, which lets awaitShutdown and main return.
 */
public class RconServer {

    private static final String RCON = "RCON"; // who kicks, bans and unbans

    /** a player of the world */
    private static class Player {
        final int id;
        final String name;
        boolean admin, brokenbones, dead;
        float x, y, z;
        short health = 100, armor;
        byte hunger = 100, thirst = 100;

        Player(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    /** an image uploaded by a player */
    private static class Image {
        final String name, player;
        final byte[] data;

        Image(String name, String player, byte[] data) {
            this.name = name;
            this.player = player;
            this.data = data;
        }
    }

    // Everything below is used on the one network thread only.
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final List<String[]> bans = new ArrayList<>();
    private final Set<String> admins = new HashSet<>();
    private final Map<Integer, Image> images = new TreeMap<>();
    private final Set<Channel> loggedIn = new HashSet<>();
    private final Set<Channel> subscribers = new HashSet<>();
    private int nextPlayerId = 1, nextImageId = 1;
    private short maxPlayers = 16;
    private String serverPassword = "";
    private byte hour = 12, minute, day = 1, month = 1;
    private int year = 1;

    private final String password;
    private final PrintStream out;
    private final EventLoopGroup group = new NioEventLoopGroup(1);
    private final Channel serverChannel;

    /**
     * Starts listening on the loopback address.
     * @param out where each handled packet and console command is printed
     */
    public RconServer(int port, String password, PrintStream out) throws InterruptedException {
        this.password = password;
        this.out = out;
        Serializing.registerPacketSerializerRegistrations();
        serverChannel = new ServerBootstrap().group(group).channel(NioServerSocketChannel.class)
                .childHandler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel ch) {
                        MessageCodec.addTo(ch.pipeline());
                        // the client's first frame is its version
                        ch.pipeline().addBefore(MessageCodec.NAME, "version", new ChannelInboundHandlerAdapter() {
                            @Override
                            public void channelRead(ChannelHandlerContext ctx, Object frame) {
                                out.println("client " + ((ByteBuf) frame).toString(StandardCharsets.UTF_8) + " connected");
                                ((ByteBuf) frame).release();
                                ctx.pipeline().remove(this);
                            }
                        });
                        ch.pipeline().addLast(new SimpleChannelInboundHandler<Message>() {
                            @Override
                            protected void channelRead0(ChannelHandlerContext ctx, Message message) {
                                handle(ctx.channel(), message);
                            }

                            @Override
                            public void channelInactive(ChannelHandlerContext ctx) {
                                loggedIn.remove(ctx.channel());
                                subscribers.remove(ctx.channel());
                            }
                        });
                    }
                }).bind(InetAddress.getLoopbackAddress(), port).sync().channel();
        out.println("Listening on " + serverChannel.localAddress());
    }

    /**
     * Runs a console line on the network thread.
     */
    public void console(String line) {
        group.execute(() -> command(line.trim().split(" ", 3)));
    }

    /**
     * Waits until the server has shut down.
     */
    public void awaitShutdown() throws InterruptedException {
        serverChannel.closeFuture().sync();
        group.shutdownGracefully().sync();
    }

    private void command(String[] words) {
        if(words.length >= 2 && words[0].equals("join") && !players.containsKey(words[1])) {
            Player player = new Player(nextPlayerId++, words[1]);
            player.admin = admins.contains(player.name);
            players.put(player.name, player);
            broadcast(new PlayerConnectEvent(player.id, player.name));
        } else if(words.length >= 2 && words[0].equals("leave") && players.containsKey(words[1])) {
            leave(words[1]);
        } else if(words.length == 3 && words[0].equals("chat")) {
            broadcast(new ChatEvent(words[1], words[2]));
        } else if(words.length == 3 && words[0].equals("image")) {
            try {
                Path file = Path.of(words[2]);
                byte[] data = Files.readAllBytes(file);
                images.put(nextImageId++, new Image(file.getFileName().toString(), words[1], data));
            } catch(IOException e) {
                out.println("Cannot read " + words[2] + ": " + e);
                return;
            }
        } else {
            out.println("Commands: join NAME | leave NAME | chat NAME TEXT | image PLAYER FILE");
            return;
        }
        out.println("done: " + String.join(" ", words));
    }

    private void handle(Channel ch, Message message) {
        out.println(describe(message));
        if(message instanceof LoginPacket p) {
            boolean success = password.equals(p.password);
            if(success) loggedIn.add(ch);
            ch.writeAndFlush(new LoginResponsePacket(success, success ? "" : "Wrong password"));
            return;
        }
        if(!loggedIn.contains(ch))
            return;
        Player player = message instanceof RequestPlayerInfoPacket p ? players.get(p.playername)
                : message instanceof SlapPlayerPacket p ? players.get(p.playername)
                : message instanceof TeleportPlayerPacket p ? players.get(p.playername)
                : message instanceof SetPlayerStatusPacket p ? players.get(p.playername) : null;

        if(message instanceof EventPacket p) {
            if(p.listenForEvents) {
                subscribers.add(ch);
                ch.writeAndFlush(timeUpdate());
            } else subscribers.remove(ch);
        } else if(message instanceof ChatPacket p) {
            broadcast(new ChatEvent(p.sender, p.message));
        } else if(message instanceof RequestPlayerlistPacket) {
            int len = 2;
            for(Player pl : players.values()) len += 6 + pl.name.length() * 2;
            ByteBuffer bb = ByteBuffer.allocate(len);
            bb.putShort((short)players.size());
            for(Player pl : players.values()) {
                bb.putInt(pl.id);
                bb.putShort((short)pl.name.length());
                for(char c : pl.name.toCharArray()) bb.putChar(c);
            }
            ReturnPlayerlistPacket answer = new ReturnPlayerlistPacket();
            answer.bytes = bb.array();
            ch.writeAndFlush(answer);
        } else if(message instanceof RequestPlayerInfoPacket && player != null) {
            ch.writeAndFlush(new ReturnPlayerInfoPacket(player.name, player.admin, player.x, player.y, player.z,
                    chunk(player.x), chunk(player.y), chunk(player.z), player.health, player.armor,
                    player.hunger, player.thirst, player.brokenbones, player.dead, false));
        } else if(message instanceof SlapPlayerPacket p && player != null) {
            player.health = (short)Math.max(0, player.health - p.damage);
            player.dead = player.health == 0;
        } else if(message instanceof TeleportPlayerPacket p && player != null) {
            player.x = p.x;
            player.y = p.y;
            player.z = p.z;
        } else if(message instanceof SetPlayerStatusPacket p && player != null) {
            player.health = p.health;
            player.hunger = p.hunger;
            player.thirst = p.thirst;
            player.brokenbones = p.brokenbones;
            player.dead = player.health <= 0;
        } else if(message instanceof KickPlayerPacket p && players.containsKey(p.playername)) {
            broadcast(new KickPlayerEvent(p.playername, RCON, p.reason));
            leave(p.playername);
        } else if(message instanceof BanPlayerPacket p) {
            bans.add(new String[] {p.playername, RCON, LocalDate.now().toString(), String.valueOf(p.duration), p.reason});
            broadcast(new BanPlayerEvent(p.playername, RCON, p.duration, p.reason));
            if(players.containsKey(p.playername)) leave(p.playername);
        } else if(message instanceof UnbanPlayerPacket p) {
            bans.removeIf(ban -> ban[0].equals(p.playername));
            broadcast(new UnbanPlayerEvent(p.playername, RCON));
        } else if(message instanceof RequestBanlistPacket) {
            ReturnBanlistPacket answer = new ReturnBanlistPacket();
            answer.fromList(bans);
            ch.writeAndFlush(answer);
        } else if(message instanceof AddAdminPacket p) {
            admins.add(p.playername);
            if(players.containsKey(p.playername)) players.get(p.playername).admin = true;
            broadcast(new AddAdminEvent(p.playername));
        } else if(message instanceof RemoveAdminPacket p) {
            admins.remove(p.playername);
            if(players.containsKey(p.playername)) players.get(p.playername).admin = false;
            broadcast(new RemoveAdminEvent(p.playername));
        } else if(message instanceof RequestAdminlistPacket) {
            ch.writeAndFlush(new ReturnAdminlistPacket(new ArrayList<>(admins)));
        } else if(message instanceof RequestServerInfoPacket) {
            ch.writeAndFlush(new ReturnServerInfoPacket(maxPlayers, serverPassword));
        } else if(message instanceof SetServerMaxPlayersPacket p) {
            maxPlayers = (short)p.maxplayers;
        } else if(message instanceof SetServerPasswordPacket p) {
            serverPassword = p.password;
        } else if(message instanceof SetServerTimePacket p) {
            hour = p.h;
            minute = p.m;
            broadcast(timeUpdate());
        } else if(message instanceof SetServerDatePacket p) {
            day = p.day;
            month = p.month;
            year = p.year;
            broadcast(timeUpdate());
        } else if(message instanceof SaveWorldPacket) {
            ch.writeAndFlush(new SaveWorldResponsePacket(true, ""));
        } else if(message instanceof ShutdownPacket) {
            broadcast(new ShutdownEvent());
            serverChannel.close();
            group.shutdownGracefully(); // closes the client connections
        } else if(message instanceof RequestImagelistPacket) {
            ReturnImagelistPacket answer = new ReturnImagelistPacket();
            answer.fromList(new ArrayList<>(images.keySet()));
            ch.writeAndFlush(answer);
        } else if(message instanceof RequestImageInfoPacket p && images.containsKey(p.imageID)) {
            Image image = images.get(p.imageID);
            ch.writeAndFlush(new ReturnImageInfoPacket(p.imageID, image.name, image.data.length, image.player));
            int chunk = Math.max(1, Math.min(p.packetSize, SendImagePacket.MAX_BYTES));
            for(int offset = 0; p.requestImageData && offset < image.data.length; offset += chunk) {
                SendImagePacket upload = new SendImagePacket(p.imageID, image.data.length);
                upload.offset = offset;
                upload.image = Arrays.copyOfRange(image.data, offset, Math.min(offset + chunk, image.data.length));
                ch.writeAndFlush(upload);
            }
        } else if(message instanceof DeleteImagePacket p) {
            images.remove(p.imageID);
        }
    }

    private void leave(String name) {
        Player player = players.remove(name);
        broadcast(new PlayerDisconnectEvent(player.id, player.name));
    }

    private void broadcast(Message event) {
        for(Channel ch : subscribers) ch.writeAndFlush(event);
    }

    private TimeUpdateEvent timeUpdate() {
        return new TimeUpdateEvent(hour, minute, day, month, year);
    }

    /** chunk of a position, chunks being 32 units wide */
    private static int chunk(float position) {
        return (int)Math.floor(position / 32);
    }

    /** a packet as one line: its class and its fields */
    private static String describe(Message message) {
        StringBuilder sb = new StringBuilder(message.getClass().getSimpleName());
        for(Field field : message.getClass().getFields()) {
            try {
                if(!Modifier.isStatic(field.getModifiers()))
                    sb.append(' ').append(field.getName()).append('=').append(field.get(message));
            } catch(IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return sb.toString();
    }

    /**
     * @param args [port] [password]
     */
    public static void main(String[] args) throws Exception {
        RconServer server = new RconServer(args.length > 0 ? Integer.parseInt(args[0]) : 4253,
                args.length > 1 ? args[1] : "", System.out);
        Thread console = new Thread(() -> {
            try(BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for(String line; (line = in.readLine()) != null; ) server.console(line);
            } catch(IOException e) {
                e.printStackTrace();
            }
        }, "Console");
        console.setDaemon(true);
        console.start();
        server.awaitShutdown();
    }
}
