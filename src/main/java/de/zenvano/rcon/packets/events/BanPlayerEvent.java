/*
 * Event message describing a ban with the banned player's name, the sender's name, an int duration
 * and a reason text. Serializing registers it under type id 88.
 */
package de.zenvano.rcon.packets.events;

import de.zenvano.network.core.codec.Message;

public class BanPlayerEvent extends Message
{
    public String playername;
    public String sendername;
    public int duration;
    public String reason;
    
    public BanPlayerEvent()
    {
        
    }
    
    public BanPlayerEvent(String playername, String sendername, int duration, String reason)
    {
        this.playername = playername;
        this.sendername = sendername;
        this.duration = duration;
        this.reason = reason;
    }
}
