/*
 * Holds one text value and serializes it to a CommonFileBean as a fixed int followed by the
 * string.
 */
package app.message;

import app.io.CommonFileBean;
import app.util.CharsetConstants;

public class Message2 {

	public String text;

	public Message2(String text) {
		this.text = text;
	}

	/**
	 * The fixed value 4 is always written before the text, so any reader must consume that int
	 * first and then read the string with the same default charset.
	 */
	public void write(CommonFileBean out) {
		out.writeInt(4);
		out.writeString(text, CharsetConstants.DEFAULT_CHARSET);
	}
}
