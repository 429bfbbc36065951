package de.zenvano.rcon.packets;

import de.zenvano.network.core.codec.Message;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class ReturnBanlistPacket extends Message {
	// projected as single strings: String[BANENTRIES][ENTRIES]
	public byte[] bytes;

	public void fromList(List<String[]> list) {
		ByteBuffer bb = ByteBuffer.allocate(2+list.size()*2048); // <- initial buffer size of probably too many bytes
		bb.putShort((short)list.size());
		
		/**
		 * if existing: String length (2bytes)
		 * if not existing: 0xFFFF (2bytes)
		 */
		for(String[] s: list) {
			for(String item: s) {
				if(item == null) {
					if(bb.remaining() < 2)
						bb = enlargeBuffer(bb);
					bb.putShort((short)-1); // non existing
					continue;
				}

				while(bb.remaining() < item.length()*2+2)
					bb = enlargeBuffer(bb);

				bb.putShort((short) item.length());
				for(int i = 0; i < item.length(); i++)
					bb.putChar(item.charAt(i));
			}
		}
		
		bytes = new byte[bb.position()];
		bb.flip();
		bb.get(bytes);
	}
	
	/**
	 * Unpacking the msg.bytes array to a list.
	 * 
	 * @param storeTo If null a new List will be created
	 * @return the list the entries were added to
	 */
	public List<String[]> toList(List<String[]> storeTo) {
		ByteBuffer bb = ByteBuffer.wrap(bytes);
		int len = bb.getShort() & 0xFFFF;
		if(storeTo == null)
			storeTo = new ArrayList<String[]>(len);

		for(int k = 0; k < len; k++) {
			String[] string = new String[5];

			for(int i = 0; i < string.length; i++) {
				short length = bb.getShort();
				
				if(length < 0) {
					string[i] = null;
					continue;
				}

				StringBuilder sb = new StringBuilder(length);
				for(int j = 0; j < length; j++)
					sb.append(bb.getChar());

				string[i] = sb.toString();
			}
			
			storeTo.add(string);
		}

		return storeTo;
	}

	private ByteBuffer enlargeBuffer(ByteBuffer bb) {
		System.out.println("RETURNBANLISTPACKET: ENLARGE BUFFER ("+bb.capacity()+", "+bb.remaining()+")");
		ByteBuffer bb2 = ByteBuffer.allocate(bb.capacity()+2048);
		bb.flip(); // copy the bytes written so far
		bb2.put(bb);
		return bb2;
	}
}
