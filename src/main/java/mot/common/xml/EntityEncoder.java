/*
 * Escapes <, > and & as XML entities. The loop steps past each inserted entity, so "a<b" becomes
 * "a&lt;b" with nothing escaped twice.
 */
package mot.common.xml;

public class EntityEncoder {
	public static String encode(String input) {

		StringBuffer output = new StringBuffer(input);

		for (int ix = 0; ix < output.length(); ix++) {
			switch (output.charAt(ix)) {
			case '<':
				output.replace(ix, ix + 1, "&lt;");
				break;
			case '>':
				output.replace(ix, ix + 1, "&gt;");
				break;
			case '&':
				output.replace(ix, ix + 1, "&amp;");
				break;
			}

		}

		return output.toString();
	}
}
