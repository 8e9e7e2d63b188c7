// Stand-in for Minecraft's FriendlyByteBuf: a packet's bytes, its ints written as four bytes.
package net.minecraft.network;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class FriendlyByteBuf {
    private final ByteBuffer buf = ByteBuffer.allocate(1 << 20);
    private int read;

    public void m_130130_(int value) { buf.putInt(value); }

    public int m_130242_() {
        read += 4;
        return buf.getInt(read - 4);
    }

    /**
     * No length limit is checked here; Minecraft rejects strings over 32767 characters.
     */
    public void m_130070_(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        m_130130_(bytes.length);
        buf.put(bytes);
    }

    public String m_130277_() {
        int length = m_130242_();
        read += length;
        return new String(buf.array(), read - length, length, StandardCharsets.UTF_8);
    }
}
