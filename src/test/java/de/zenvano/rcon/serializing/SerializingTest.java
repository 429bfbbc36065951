/*
 * Checks the wire format through Serializer: each message class found among the compiled packets
 * gets sample field values, is written and read back, and is compared field by field. This runs
 * twice per class, once with texts and byte arrays set and once with them null. Classes are found
 * by walking the class-file directory of Serializing, so this works only when those classes are
 * loaded from a directory. A separate test round-trips a ban list that has a null entry and a long
 * reason.
 */
package de.zenvano.rcon.serializing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import de.zenvano.network.core.codec.Message;
import de.zenvano.network.core.codec.serializing.Serializer;
import de.zenvano.rcon.packets.ReturnBanlistPacket;
import de.zenvano.rcon.packets.SendImagePacket;
import de.zenvano.rcon.packets.ServerlogPacket;
import de.zenvano.rcon.packets.events.YellEvent;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import org.junit.Test;

public class SerializingTest {

    /** every message class, from the compiled packets */
    static List<Class<?>> messageClasses() throws Exception {
        // The code source of Serializing is the root of the compiled main classes; paths relative
        // to it give the class names.
        Path classes = Path.of(Serializing.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        List<Class<?>> list = new ArrayList<>();
        try(Stream<Path> files = Files.walk(classes.resolve("de/zenvano/rcon/packets"))) {
            for(Path file : (Iterable<Path>)files::iterator) {
                String name = classes.relativize(file).toString();
                // Names containing "$" are nested or anonymous classes and are skipped;
                // subpackages such as events are included.
                if(name.endsWith(".class") && !name.contains("$"))
                    list.add(Class.forName(name.replace(".class", "").replace('/', '.')));
            }
        }
        return list;
    }

    /** fills every field with a value of its own, Strings and arrays with null if nulls */
    static Message sample(Class<?> type, boolean nulls) throws Exception {
        Message message = (Message)type.getDeclaredConstructor().newInstance();
        // i goes up before each field, so the first field gets 2: true, byte 2, short -600, int
        // 140000, 2.5f or "välue 2". Every field gets a different value, so fields written and
        // read in different orders would show up.
        int i = 1;
        for(Field f : wireFields(type)) {
            Class<?> t = f.getType();
            i++;
            if(t == boolean.class) f.set(message, i % 2 == 0);
            else if(t == byte.class) f.set(message, (byte)i);
            else if(t == short.class) f.set(message, (short)(-300 * i));
            else if(t == int.class) f.set(message, 70000 * i);
            else if(t == float.class) f.set(message, i + 0.5f);
            else if(t == String.class) f.set(message, nulls ? null : "välue " + i);
            else if(t == byte[].class) f.set(message, nulls ? null : new byte[] {1, (byte)i, -1});
            else throw new AssertionError(type + " has field type " + t);
        }
        return message;
    }

    /**
     * getFields also returns inherited public fields; static and transient ones are dropped.
     */
    static List<Field> wireFields(Class<?> type) {
        List<Field> list = new ArrayList<>();
        for(Field f : type.getFields())
            if(!Modifier.isStatic(f.getModifiers()) && !Modifier.isTransient(f.getModifiers())) list.add(f);
        return list;
    }

    @Test
    public void everyRegisteredMessageComesOutAsItWentIn() throws Exception {
        Serializing.registerPacketSerializerRegistrations();
        List<Class<?>> classes = messageClasses();
        // A fixed count, so adding or removing a packet class means changing this number.
        assertEquals(53, classes.size());
        for(Class<?> type : classes) {
            for(boolean nulls : new boolean[] {false, true}) {
                Message message = sample(type, nulls);
                if(type == ServerlogPacket.class || type == YellEvent.class) { // not registered in Serializing
                    assertThrows(IOException.class, () -> Serializer.write(Unpooled.buffer(), message));
                    continue;
                }
                if(nulls && type == SendImagePacket.class) continue; // its serializer needs the image
                ByteBuf buf = Unpooled.buffer();
                Serializer.write(buf, message);
                Message back = Serializer.read(buf);
                assertEquals(type, back.getClass());
                // No bytes left over shows that reading used exactly what writing produced.
                assertEquals(type + " read whole", 0, buf.readableBytes());
                for(Field f : wireFields(type)) {
                    // Arrays are compared by content, because equals on arrays compares identity.
                    if(f.getType() == byte[].class) assertArrayEquals(type + "." + f.getName(), (byte[])f.get(message), (byte[])f.get(back));
                    else assertEquals(type + "." + f.getName(), f.get(message), f.get(back));
                }
            }
        }
        // A buffer holding only id 31, which the test expects to be unregistered, so read must
        // throw rather than return.
        ByteBuf unknown = Unpooled.buffer().writeShort(31);
        assertThrows(IOException.class, () -> Serializer.read(unknown));
    }

    @Test
    public void banListKeepsMissingEntriesAndLongReasons() {
        String reason = "x".repeat(3000); // more than the initial buffer holds
        List<String[]> bans = List.of(new String[] {"Ann", null, "2026-12-17", "5", reason}, new String[] {"Bo", "RCON", "", "0", "r"});
        ReturnBanlistPacket packet = new ReturnBanlistPacket();
        packet.fromList(bans);
        List<String[]> back = packet.toList(null);
        assertEquals(2, back.size());
        // assertArrayEquals compares the Strings one by one, so a null has to come back as null,
        // not as "" or "null".
        for(int i = 0; i < bans.size(); i++) assertArrayEquals(bans.get(i), back.get(i));
    }
}
