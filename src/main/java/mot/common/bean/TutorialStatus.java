/*
 * Tracks which tutorial tips a player has used in an array indexed by tip id, and saves it under a
 * "tutorial" element as a comma-separated string of 1s and 0s, which setUsedTips reads back.
 */
package mot.common.bean;

import mot.common.util.ApplicationError;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;

public class TutorialStatus extends XMLBean
{
	private static final String SEPARATOR = ",";
	private Boolean[] tipStatus;
	private static final String USED = "1";
	private static final String UNUSED = "0";

	/**
	 * Grows the array to tipId+1 when needed, copying old entries and filling the new tail with
	 * false; on first use the earlier slots stay null, which hasUsedTipId and writeContent treat
	 * as unused.
	 */
	public void setUsedTip(int tipId)
	{
		if(tipStatus == null || tipId >= tipStatus.length)
		{
			Boolean[] oldArray = tipStatus;
			tipStatus = new Boolean[tipId+1];
			if(oldArray != null)
			{
				for(int t=0;t<oldArray.length;t++)
				{
					tipStatus[t] = oldArray[t];
				}
				for(int t=oldArray.length; t<tipStatus.length; t++)
				{
					tipStatus[t] = false;
				}
			}
		}
		tipStatus[tipId] = true;
	}

	public boolean hasUsedTipId(int tipId)
	{
		return (tipStatus != null 
				&& tipId < tipStatus.length
				&& tipStatus[tipId] != null 
				&& tipStatus[tipId]);
	}

	/**
	 * Any token other than "1" reads as unused, so "1,0,1" marks tips 0 and 2; an empty string
	 * yields one unused slot.
	 */
	public void setUsedTips(String usedTips)
	{
		String[] split = usedTips.split(SEPARATOR);
		tipStatus = new Boolean[split.length];
		for(int t=0; t<split.length; t++)
		{
			tipStatus[t] = (split[t].equals(USED)); 
		}
	}

	@Override
	protected void writeContent(XMLWriter w) throws ApplicationError
	{
		// With no tips recorded, no used-tips element is written.
		if(tipStatus == null)
			return;
		
		StringBuffer sb = new StringBuffer();
		for(int t=0; t<tipStatus.length; t++)
		{
			if(tipStatus[t] != null && tipStatus[t])
			{
				sb.append(USED);
			}
			else
			{
				sb.append(UNUSED);
			}
			if(t < (tipStatus.length -1))
			{
				sb.append(SEPARATOR);
			}
		}
		w.addElement("used-tips", sb.toString());
	}

	@Override
	protected String getElementName()
	{
		return "tutorial";
	}

}
