import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * Loads sounds from the resources and lines of text over HTTP.
 */
public final class MediaLoader {

	/**
	 * @return a prefetched MIDI player, or null when the sound can't be loaded
	 */
	public static Player loadSound(String path) {
		try {
			Player player = Manager.createPlayer(MediaLoader.class.getResourceAsStream(path), "audio/midi");
			player.prefetch();
			return player;
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	/**
	 * GETs the url, spaces sent as %20.
	 *
	 * @return the body split on separator, or null when the request fails
	 */
	public static String[] loadLines(String url, String separator) {
		StringBuffer escaped = new StringBuffer();
		for (int i = 0; i < url.length(); ++i) {
			char c = url.charAt(i);
			if (c == ' ') {
				escaped.append("%20");
			} else {
				escaped.append(c);
			}
		}

		try {
			InputStream in = Connector.openInputStream(escaped.toString());
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			int c;
			try {
				while ((c = in.read()) != -1) {
					out.write(c);
				}
			} finally {
				in.close();
			}

			String body = new String(out.toByteArray(), "UTF-8");
			Vector lines = new Vector();
			int start = 0, end;
			while ((end = body.indexOf(separator, start)) >= 0) {
				lines.addElement(body.substring(start, end));
				start = end + separator.length();
			}
			lines.addElement(body.substring(start));

			String[] result = new String[lines.size()];
			lines.copyInto(result);
			return result;
		} catch (IOException ex) {
			ex.printStackTrace();
			return null;
		}
	}
}
