/*
 * Event message carrying one yelled text in message, which stays null after the no-argument
 * constructor.
 */
package de.zenvano.rcon.packets.events;

import de.zenvano.network.core.codec.Message;

public class YellEvent extends Message
{
    public String message;
    
    public YellEvent()
    {
        
    }
    
    public YellEvent(String message)
    {
        this.message = message;
    }
}
