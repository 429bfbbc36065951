package de.zenvano.rcon.packets;

import de.zenvano.network.core.codec.Message;

public class ReturnPlayerlistPacket extends Message{
	/**
	 * Projection of all players data to this single byte array.
	 */
	public byte[] bytes;
}
