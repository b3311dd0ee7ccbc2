/*
 * Request with code 19 that carries no payload and is built from the code alone.
 */
package br.com.alvonia.tc.server.protocol.sc504.commands;

public class IDwGetIdentify extends VoidCommand implements Tc504Command.Tc504Request
{
    private static final long serialVersionUID = 1L;

    public IDwGetIdentify()
    {
        super((short) 19);
    }
}
