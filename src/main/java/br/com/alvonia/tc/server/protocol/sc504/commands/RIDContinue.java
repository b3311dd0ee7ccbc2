/*
 * Response with code 22 that carries no payload, so only its code matters.
 */
package br.com.alvonia.tc.server.protocol.sc504.commands;

public class RIDContinue extends VoidCommand implements Tc504Command.Tc504Response
{
    private static final long serialVersionUID = 1L;

    public RIDContinue()
    {
        super((short) 22);
    }
}
