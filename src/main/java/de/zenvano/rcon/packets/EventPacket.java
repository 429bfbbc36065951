package de.zenvano.rcon.packets;

import de.zenvano.network.core.codec.Message;

/**
 * Register
 */
public class EventPacket extends Message {
	public boolean listenForEvents;
	
	public EventPacket() {
	}
	
	/**
	 * Constructor to create a new control packet.
	 * 
	 * @param listenForEvents If true the client will receive the events. Otherwise not.
	 */
	public EventPacket(boolean listenForEvents) {
		this.listenForEvents = listenForEvents;
	}
}
