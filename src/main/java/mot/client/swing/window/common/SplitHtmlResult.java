/*
 * A mutable holder that pairs a text buffer with a public position index starting at zero.
 */
package mot.client.swing.window.common;

public class SplitHtmlResult
{
	public SplitHtmlResult (StringBuffer buffer)
	{
		this.buffer=buffer;
		position=0;
	}

	public int position;
	public StringBuffer buffer;

	/**
	 * Returns null when the buffer is null, instead of throwing.
	 */
	public String getHtmlString()
	{
		if (buffer!=null)
		{
			return buffer.toString();
		}

		return null;
	}
}
