package de.zenvano.rcon.packets;

import de.zenvano.network.core.codec.Message;

public class SendImagePacket extends Message
{
    public int imageID;
    
    /**
     * Image transmission byte offset
     */
    public int offset;
    
    /**
     * Total size of the image in bytes
     */
    public int totalsize;
    
    /**
     * Image data
     */
    public byte[] image;
    
    /**
     * Chunk size bound. 16000 fits under the 65535 maximum of the serializer's unsigned 16-bit
     * length prefix.
     */
    public static final transient int MAX_BYTES = 16000;
    
    public SendImagePacket()
    {
        
    }
    
    /**
     * image must be set before serializing, since the serializer reads its length.
     */
    public SendImagePacket(int imageID, int totalsize)
    {
        this.imageID = imageID;
        this.totalsize = totalsize;
    }
    
}
