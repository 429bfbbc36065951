/*
 * Event message naming the unbanned player and the sender of the unban. Serializing registers it
 * under type id 89.
 */
package de.zenvano.rcon.packets.events;

import de.zenvano.network.core.codec.Message;

public class UnbanPlayerEvent extends Message
{
    public String playername;
    public String sendername;
    
    public UnbanPlayerEvent()
    {
        
    }

    public UnbanPlayerEvent(String playername, String sendername)
    {
        this.playername = playername;
        this.sendername = sendername;
    }
}
