// Stand-in for Minecraft's network buffer: real bytes, written at the end and read from the front.
package net.minecraft.network;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

public class RegistryFriendlyByteBuf
{
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    /**
     * Reads use only the constructor's bytes and never what was written, unlike Minecraft's
     * buffer, which reads and writes one Netty buffer.
     */
    private final byte[] in;
    private int readIndex;

    /** A buffer to write into. */
    public RegistryFriendlyByteBuf() {
        this(new byte[0]);
    }

    /** A buffer to read the given bytes from. */
    public RegistryFriendlyByteBuf(byte[] bytes) {
        this.in = bytes;
    }

    public byte[] toByteArray() {
        return out.toByteArray();
    }

    public void writeBoolean(boolean value) {
        out.write(value ? 1 : 0);
    }

    public boolean readBoolean() {
        return readByte() != 0;
    }

    public void writeVarInt(int value) {
        while ((value & ~0x7F) != 0) {
            out.write((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        out.write(value);
    }

    public int readVarInt() {
        int value = 0;
        // There is no five-byte cap here, whereas Minecraft throws when a VarInt is too big.
        for (int shift = 0; ; shift += 7) {
            byte b = readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return value;
            }
        }
    }

    public void writeUtf(String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        writeVarInt(bytes.length);
        out.writeBytes(bytes);
    }

    public String readUtf() {
        int length = readVarInt();
        if (readIndex + length > in.length) {
            throw new IndexOutOfBoundsException("String of " + length + " bytes past the end of the buffer");
        }
        String value = new String(in, readIndex, length, StandardCharsets.UTF_8);
        readIndex += length;
        return value;
    }

    private byte readByte() {
        if (readIndex >= in.length) {
            throw new IndexOutOfBoundsException("Read past the end of the buffer");
        }
        return in[readIndex++];
    }
}
