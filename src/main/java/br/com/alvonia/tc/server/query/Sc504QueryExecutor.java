/*
 * Answers a scanned barcode from the program's product catalogue: a found product is shown as an
 * image, drawn on its custom layout (with that layout's exhibition time) when it has one for the
 * terminal's model, else on the default layout; an unknown barcode gets a not-found text. Where
 * the terminal has audio query on, the answer is also spoken.
 */
package br.com.alvonia.tc.server.query;

import br.com.alvonia.tc.server.Application;
import br.com.alvonia.tc.server.customer.GifQueryBPG2;
import br.com.alvonia.tc.server.customer.audio.online.google.GenerateAudio;
import br.com.alvonia.tc.server.dao.Exhibition;
import br.com.alvonia.tc.server.dao.Product;
import br.com.alvonia.tc.server.log.Log;
import br.com.alvonia.tc.server.protocol.TerminalType;
import br.com.alvonia.tc.server.protocol.sc504.Sc504Connection;
import br.com.alvonia.tc.server.protocol.sc504.commands.IDbSetTimeExhib;
import br.com.alvonia.tc.server.protocol.sc504.commands.IDvPlayAudio;
import br.com.alvonia.tc.server.protocol.sc504.commands.IDvShowImg;
import br.com.alvonia.tc.server.protocol.sc504.commands.IDvShowText;
import br.org.reconcavo.j18n.J18N;

import java.io.File;

import javax.sound.sampled.UnsupportedAudioFileException;

public class Sc504QueryExecutor implements QueryExecutor {

	@Override
	public void execute(Sc504Connection connection, String barcode) {
		TerminalType terminalType = connection.getTerminalType();
		Product product = Application.getProductDao().get(barcode);
		String notFound = J18N.tr("Product not found");
		GifQueryBPG2 gifQuery = new GifQueryBPG2();

		if (product == null) {
			connection.send(new IDvShowText(notFound, Exhibition.DEFAULT.getTextParam()));
		} else if (gifQuery.searchGif(barcode, terminalType)) {
			connection.send(new IDbSetTimeExhib((short) gifQuery.getTime()));
			connection.send(new IDvShowImg(gifQuery.getQueryGif(barcode, product.getDescription(), product.getPrice1(), product.getPrice2())));
		} else {
			connection.send(new IDvShowImg(gifQuery.getGifQueryStandard(barcode, product, Exhibition.DEFAULT)));
		}

		if (connection.getTerminal().isAudioQuery()) {
			// GenerateAudio writes every query to the same files: one query's audio is generated
			// and sent before another terminal's query overwrites them.
			synchronized (GenerateAudio.class) {
				try {
					File audio = (product == null) ? GenerateAudio.getAudioNotFound(notFound)
							: GenerateAudio.getAudioQuery(product.getDescription(), product.getPrice1());
					connection.send(new IDvPlayAudio(terminalType, audio));
				} catch (UnsupportedAudioFileException e) {
					Log.error(J18N.tr("Cannot decode the query audio: %s", e.getMessage()));
				}
			}
		}
	}
}
