/*
 * Event message that pairs a sender name with its chat text. Serializing registers it under type
 * id 82.
 */
package de.zenvano.rcon.packets.events;

import de.zenvano.network.core.codec.Message;

public class ChatEvent extends Message
{
    public String sender;
    public String message;
    
    public ChatEvent()
    {
        
    }
    
    public ChatEvent(String sender, String message)
    {
        this.sender = sender;
        this.message = message;
    }
}
