/*
 * Request with code 35 that shows text on the terminal display. Text with a position and style is
 * packed by ArgDisplayText, while plain text is written by getSerializedData as an ISO-8859-1
 * string limited to 170 bytes. Every constructor ends in the byte-array one, which stores the data
 * and parses it into the ArgDisplayText used by getArgDisplayText and toString.
 */
package br.com.alvonia.tc.server.protocol.sc504.commands;

import br.com.alvonia.tc.server.dao.ExhibitionParam;
import br.com.alvonia.tc.server.protocol.sc504.params.ArgDisplayText;
import br.org.reconcavo.event.comm.DataBuffer;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public class IDvShowText extends Tc504Command implements Tc504Command.Tc504Request
{
    private static final long serialVersionUID = 1L;
    private static final Charset TEXT_CHARSET = Charset.forName("ISO-8859-1");
    private static final int TEXT_MAX_LENGTH = 170;

    private final ArgDisplayText argDisplayText;

    /**
     * The plain text this command was built from, which getQueryText returns; null when it was
     * built from an ArgDisplayText or its bytes.
     */
    private String queryText;

    public IDvShowText(final String text, final ExhibitionParam exhibitionParam)
    {
        // The coordinates, font size and colour ids are narrowed to short, and the colours come
        // from the ids of the parameter's foreground and background colour objects.
        this(exhibitionParam.getX().shortValue(),
                exhibitionParam.getY().shortValue(),
                text,
                exhibitionParam.getFont(),
                exhibitionParam.getFontSize().shortValue(),
                exhibitionParam.getFgColor().getId().shortValue(),
                exhibitionParam.getBgColor().getId().shortValue());
    }

    public IDvShowText(final short x, final short y, final String text, final String font, final short fontSize,
            final short foreColor, final short backColor)
    {
        this(new ArgDisplayText(x, y, text, font, fontSize, foreColor, backColor).getSerializedData());
    }

    public IDvShowText(final ArgDisplayText argDisplayText)
    {
        this(argDisplayText.getSerializedData());
    }

    public IDvShowText(final String text)
    {
        this(getSerializedData(text));
        queryText = text;
    }

    public IDvShowText(final byte[] data)
    {
        super((short) 35, data);
        argDisplayText = new ArgDisplayText(data);
    }

    public ArgDisplayText getArgDisplayText()
    {
        return argDisplayText;
    }

    public String getQueryText()
    {
        return queryText;
    }

    public static byte[] getSerializedData(final String text)
    {
        DataBuffer buffer = new DataBuffer();

        try
        {
            buffer.putString(text, TEXT_CHARSET.name(), TEXT_MAX_LENGTH);
        }
        catch (UnsupportedEncodingException exc)
        {
            // ISO-8859-1 is a charset every Java platform must support, so this branch is not
            // expected to run. It is rethrown unchecked so the method does not have to declare a
            // checked exception.
            throw new RuntimeException("Invalid charset: " + TEXT_CHARSET);
        }

        return buffer.readBytes();
    }

    @Override
    public String toString()
    {
        return String.format("%s\n%s", getClass().getSimpleName(), getArgDisplayText().toString());
    }
}
