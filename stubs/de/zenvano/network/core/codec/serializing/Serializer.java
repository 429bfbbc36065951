/*
 * Replacement for the network library de.zenvano.network, which no registry serves:
 * a small working version on netty, holding only what the rcon client uses.
 */
package de.zenvano.network.core.codec.serializing;

import de.zenvano.network.core.codec.Message;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Registry of the message classes by their wire id, and the serializer of a class registered without
 * one of its own: it writes the public fields that are neither static nor transient, in declaration
 * order. A String or byte[] is written with an int length, -1 for null.
 */
public class Serializer {

    private static final Serializer FIELDS = new Serializer();
    private static final Map<Short, Class<?>> classes = new ConcurrentHashMap<>();
    private static final Map<Class<?>, Short> ids = new ConcurrentHashMap<>();
    private static final Map<Class<?>, Serializer> serializers = new ConcurrentHashMap<>();
    private static final Map<Class<?>, List<Field>> fieldCache = new ConcurrentHashMap<>();

    public static void registerClass(short id, Class clazz) {
        registerClass(id, clazz, FIELDS);
    }

    public static void registerClass(short id, Class clazz, Serializer serializer) {
        classes.put(id, clazz);
        ids.put(clazz, id);
        serializers.put(clazz, serializer);
    }

    /**
     * Writes a message of a registered class: its id, then what its serializer writes.
     */
    public static void write(ByteBuf out, Message message) throws IOException {
        Short id = ids.get(message.getClass());
        if (id == null)
            throw new IOException("Class not registered: " + message.getClass().getName());
        out.writeShort(id);
        serializers.get(message.getClass()).writeObject(out, message);
    }

    /**
     * Reads a message written by write.
     */
    public static Message read(ByteBuf in) throws IOException {
        short id = in.readShort();
        Class<?> clazz = classes.get(id);
        if (clazz == null)
            throw new IOException("Unknown message id " + id);
        return (Message) serializers.get(clazz).readObject(in, clazz);
    }

    public Object readObject(ByteBuf in, Class clazz) throws IOException {
        try {
            Object o = clazz.getDeclaredConstructor().newInstance();
            for (Field field : fields(clazz))
                field.set(o, readValue(in, field.getType()));
            return o;
        } catch (ReflectiveOperationException e) {
            throw new IOException(e);
        }
    }

    public void writeObject(ByteBuf out, Object o) throws IOException {
        try {
            for (Field field : fields(o.getClass()))
                writeValue(out, field.getType(), field.get(o));
        } catch (IllegalAccessException e) {
            throw new IOException(e);
        }
    }

    /**
     * @return a copy made by writing and reading the object
     */
    public Object clone(Object o) {
        if (o == null)
            return null;
        ByteBuf buf = Unpooled.buffer();
        try {
            writeObject(buf, o);
            return readObject(buf, o.getClass());
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        } finally {
            buf.release();
        }
    }

    private static List<Field> fields(Class<?> clazz) {
        return fieldCache.computeIfAbsent(clazz, c -> {
            List<Field> list = new ArrayList<>();
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isPublic(mod) && !Modifier.isStatic(mod) && !Modifier.isTransient(mod))
                    list.add(field);
            }
            return list;
        });
    }

    private static void writeValue(ByteBuf out, Class<?> type, Object value) throws IOException {
        if (type == boolean.class) out.writeBoolean((Boolean) value);
        else if (type == byte.class) out.writeByte((Byte) value);
        else if (type == short.class) out.writeShort((Short) value);
        else if (type == int.class) out.writeInt((Integer) value);
        else if (type == float.class) out.writeFloat((Float) value);
        else if (type == String.class) writeBytes(out, value == null ? null : ((String) value).getBytes(StandardCharsets.UTF_8));
        else if (type == byte[].class) writeBytes(out, (byte[]) value);
        else throw new IOException("Unsupported field type " + type.getName());
    }

    private static Object readValue(ByteBuf in, Class<?> type) throws IOException {
        if (type == boolean.class) return in.readBoolean();
        if (type == byte.class) return in.readByte();
        if (type == short.class) return in.readShort();
        if (type == int.class) return in.readInt();
        if (type == float.class) return in.readFloat();
        if (type == String.class) {
            byte[] bytes = readBytes(in);
            return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
        }
        if (type == byte[].class) return readBytes(in);
        throw new IOException("Unsupported field type " + type.getName());
    }

    private static void writeBytes(ByteBuf out, byte[] bytes) {
        if (bytes == null) {
            out.writeInt(-1);
            return;
        }
        out.writeInt(bytes.length);
        out.writeBytes(bytes);
    }

    private static byte[] readBytes(ByteBuf in) {
        int length = in.readInt();
        if (length < 0)
            return null;
        byte[] bytes = new byte[length];
        in.readBytes(bytes);
        return bytes;
    }
}
