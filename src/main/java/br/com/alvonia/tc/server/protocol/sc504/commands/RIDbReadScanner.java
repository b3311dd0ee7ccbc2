/*
 * Response under command code 90 that carries no payload. VoidCommand is given only the code, and
 * every instance built by the single no-argument constructor is identical, so the class itself
 * marks the message type.
 */
package br.com.alvonia.tc.server.protocol.sc504.commands;

/**
 * Enable the scanner to start reading and processing the code barcodes captured by optical scanner. Upon reading and
 * decoding a barcode, the terminal sends the read content to the server.
 *
 * Appropriate for applications where the server asks for a barcode scan at a time and the terminal is prepared to
 * receive the barcode request. This function must be sent in advance of the server's request.
 */
public class RIDbReadScanner extends VoidCommand implements Tc504Command.Tc504Response {

    private static final long serialVersionUID = 1L;

    public RIDbReadScanner() {
        super((short) 90);
    }
}
