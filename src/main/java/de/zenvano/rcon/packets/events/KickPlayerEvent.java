/*
 * Event message naming the kicked player, the sender who issued the kick and the reason. It has
 * BanPlayerEvent's fields without the duration and is registered under type id 87.
 */
package de.zenvano.rcon.packets.events;

import de.zenvano.network.core.codec.Message;

public class KickPlayerEvent extends Message
{
    public String playername;
    public String sendername;
    public String reason;
    
    public KickPlayerEvent()
    {
        
    }
    
    public KickPlayerEvent(String playername, String sendername, String reason)
    {
        this.playername = playername;
        this.sendername = sendername;
        this.reason = reason;
    }
}
