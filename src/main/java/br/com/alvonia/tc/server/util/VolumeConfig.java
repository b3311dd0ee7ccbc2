/*
 * Audio volume levels (0 to 100) that the settings give per terminal family; 100 when unset.
 */
package br.com.alvonia.tc.server.util;

import br.com.alvonia.tc.server.Application;

public final class VolumeConfig {

	private VolumeConfig() {
	}

	public static int getAudioTc506m() {
		return Application.SETTINGS.getInt("AUDIO_VOLUME_TC506M", 100);
	}

	public static int getAudioGBot() {
		return Application.SETTINGS.getInt("AUDIO_VOLUME_GB", 100);
	}
}
