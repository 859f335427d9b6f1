package info.caldenia.io;

import info.caldenia.base.Network;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stand-in for the Caldenia host's IO manager: writes a network as the text the window shows.
 */
public class IOManager {

	public void write(File file, Network bundle) {
		try {
			Files.write(file.toPath(), bundle.toString().getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
