package de.zenvano.rcon.packets;

import de.zenvano.network.core.codec.Message;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class ReturnImagelistPacket extends Message {
	public byte[] bytes;

	public void fromList(List<Integer> list) {
		ByteBuffer bb = ByteBuffer.allocate(2+list.size()*4);
		bb.putShort((short)list.size());
		
		/**
		 * contains only the image ids
		 */
		for(Integer i: list)
			bb.putInt(i);
		
		bytes = bb.array();
	}
	
	/**
	 * Unpacking the msg.bytes array to a list.
	 * 
	 * @param storeTo If null a new List will be created
	 * @return the list the image ids were added to
	 */
	public List<Integer> toList(List<Integer> storeTo) {
		ByteBuffer bb = ByteBuffer.wrap(bytes);
		int len = bb.getShort() & 0xFFFF;
		if(storeTo == null)
			storeTo = new ArrayList<Integer>(len);

		for(int i = 0; i < len; i++) {
			int imageID = bb.getInt();
			storeTo.add(imageID);
		}

		return storeTo;
	}
}
