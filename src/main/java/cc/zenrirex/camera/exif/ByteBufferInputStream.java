/*
 * Adapts a ByteBuffer to InputStream, reading from the buffer's current position and advancing it;
 * -1 signals that no bytes remain.
 */
package cc.zenrirex.camera.exif;

import java.io.InputStream;
import java.nio.ByteBuffer;

class ByteBufferInputStream extends InputStream {

	private ByteBuffer mBuf;

	public ByteBufferInputStream(ByteBuffer buf) {
		mBuf = buf;
	}

	@Override
	public int read() {
		// The mask returns the byte unsigned, in the range 0–255.
		return (!mBuf.hasRemaining()) ? -1 : mBuf.get() & 0xFF;
	}

	@Override
	public int read(byte[] bytes, int off, int len) {
		if (!mBuf.hasRemaining())
			return -1;

		len = Math.min(len, mBuf.remaining());
		mBuf.get(bytes, off, len);
		return len;
	}
}
