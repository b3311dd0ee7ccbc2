/*
 * Response with code 219 that extracts the Ethernet and Wi-Fi MAC address strings and, in one
 * layout, a per-interface flag byte. The constructor picks a parser by payload length: 38 bytes
 * means the SC501 layout, 35 means the adapted layout, and any other length falls back to the
 * SC501 parser. Both parsers read in order from a ByteBuffer over a copy of the data. If the data
 * runs short, they log a warning instead of throwing.
 */
package br.com.alvonia.tc.server.protocol.sc504.commands;

import br.com.alvonia.tc.server.log.Log;
import br.com.alvonia.tc.server.protocol.sc501.CommUtils;
import br.org.reconcavo.event.comm.DataBuffer;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

public class RIDGetMACAddress extends DwordCommand implements Tc504Command.Tc504Response
{
    //38 bytes totais: 17 * 2 + 2 delimitadores + 1(isAble) * 2
    private final int LEN_SC501_PROTOCOL_FORMAT = 38;

    private final int LEN_ADAPTED_PROTOCOL_FORMAT = 35;

    private final int LEN_MAC_ADDRESS = 17;

    private String macEth;
    private String macWifi;

    private byte macEthIsAble;
    private byte macWifiIsAble;

    public RIDGetMACAddress(final byte[] data)
    {
        super((short) 219, data);
        DataBuffer dataBuffer = new DataBuffer().put(data);
        ByteBuffer bb = ByteBuffer.wrap(dataBuffer.copy());
        
        int dataLen = data.length;
        
        // For example, SC501 holds a flag, a length byte and a 17-byte MAC per interface, giving 2
        // x (1+1+17) = 38, while the adapted layout is 17 + 1 separator + 17 = 35.
        if(dataLen == LEN_SC501_PROTOCOL_FORMAT){
            
            getBySc501Model(bb);
        }else if(dataLen == LEN_ADAPTED_PROTOCOL_FORMAT){
            
            getByAdaptedModel(bb);
        }else{
            
            //blindagem... caso haja mudanca de padrao
            getBySc501Model(bb);
        }
        dataBuffer.clear();
    }
    
    /*
     Formato adaptado: mac da eth (17 bytes), um byte separador e mac da wifi (17 bytes)
     */
    private void getByAdaptedModel(ByteBuffer bb){
        
        try 
        {
            // The adapted layout has no flags, so both are reported as 0.
            macEthIsAble = 0;
            macWifiIsAble = 0;
            macEth = CommUtils.getString(bb,LEN_MAC_ADDRESS);
            // This read skips the separator byte between the two addresses.
            bb.get();
            macWifi = CommUtils.getString(bb,LEN_MAC_ADDRESS);
            
        } catch (BufferUnderflowException ex) {
            Log.warning("Problema de protocolo no comando RIDGetMACAddress");
        }
    }
    
    /*
     Formato do protocolo SC501: para cada interface, isAble, tamanho e mac
     */
    private void getBySc501Model(ByteBuffer bb){
        
        try {
            macEthIsAble = bb.get(); //indica se a eth esta conectada
            // The MAC length is read from the payload itself, so this layout accepts an address of
            // whatever length that byte declares.
            int stringSize = CommUtils.getRealByte(bb.get()); //pega o tamanho do mac da eth

            macEth = CommUtils.getString(bb, stringSize); //pega o mac da eth

            macWifiIsAble = bb.get(); //indica se a wifi esta conectada
            stringSize = CommUtils.getRealByte(bb.get()); //pega o tamanho do mac da wifi

            macWifi = CommUtils.getString(bb, stringSize); //pega o mac da wifi

        } catch (BufferUnderflowException ex) {
            // Fields read before the buffer ran out keep their values, and fields not yet reached
            // stay at their defaults: null strings or 0 flags.
            Log.warning("Problema de protocolo no comando RIDGetMACAddress");
        }
    }
    
    public String getMacEth()
    {
        return macEth;
    }

    public byte getMacEthIsAble()
    {
        return macEthIsAble;
    }

    public String getMacWifi()
    {
        return macWifi;
    }

    public byte getMacWifiIsAble()
    {
        return macWifiIsAble;
    }
}
