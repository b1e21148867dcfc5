// Stand-in for Minecraft's FriendlyByteBuf: a buffer that a message is written to and read from.
package net.minecraft.network;

import java.nio.ByteBuffer;

public class FriendlyByteBuf {
    private final ByteBuffer buffer = ByteBuffer.allocate(1 << 16);

    /** Turns from writing to reading what was written. */
    public void flip() {
        buffer.flip();
    }

    public void writeInt(int value) {
        buffer.putInt(value);
    }

    public int readInt() {
        return buffer.getInt();
    }

    public void writeDouble(double value) {
        buffer.putDouble(value);
    }

    public double readDouble() {
        return buffer.getDouble();
    }

    public void writeBoolean(boolean value) {
        buffer.put((byte) (value ? 1 : 0));
    }

    public boolean readBoolean() {
        return buffer.get() != 0;
    }

    public void writeByte(int value) {
        buffer.put((byte) value);
    }

    public byte readByte() {
        return buffer.get();
    }

    public void writeByteArray(byte[] bytes) {
        buffer.putInt(bytes.length);
        buffer.put(bytes);
    }

    /** Refuses an array longer than maxLength. */
    public byte[] readByteArray(int maxLength) {
        int length = buffer.getInt();
        if (length > maxLength) {
            throw new IllegalArgumentException("Byte array of " + length + " bytes is longer than the allowed " + maxLength);
        }
        byte[] bytes = new byte[length];
        buffer.get(bytes);
        return bytes;
    }
}
