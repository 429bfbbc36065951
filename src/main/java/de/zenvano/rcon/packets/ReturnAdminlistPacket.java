/*
 * Packs admin names into one byte array: a 2-byte count, then for each name a 1-byte length and 2
 * bytes per char. The names ab and c give 2+(1+4)+(1+2) = 10 bytes. A null or empty list yields an
 * empty array.
 */
package de.zenvano.rcon.packets;

import de.zenvano.network.core.codec.Message;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public class ReturnAdminlistPacket extends Message {
	public byte[] admins; // in bytes

	public ReturnAdminlistPacket() {
	}
	
	public ReturnAdminlistPacket(ArrayList<String> admins) {
		if(admins==null || admins.isEmpty()) {
			this.admins = new byte[0];
			return;
		}

		int len = 2; // short (2 bytes), number of entries
		for(String s: admins)
			len += 1 + s.length()*2; // byte (1 byte), length

		ByteBuffer bb = ByteBuffer.allocate(len);
		bb.putShort((short)admins.size()); // 2 bytes
		for(String s: admins) {
			bb.put((byte)s.length()); // 1 byte
			for(int i = 0; i < s.length(); i++)
				bb.putChar(s.charAt(i)); // 2 bytes
		}

		// The buffer is sized exactly, so the backing array holds no spare bytes.
		this.admins = bb.array();
	}
}
