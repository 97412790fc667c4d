/*
 * Binds a name to a value object; both can be replaced after construction, and there is no
 * no-argument constructor.
 */
package mot.common.vo;

public class NameValueObjectPair
{
	private String name;
	private ValueObject vo;

	public NameValueObjectPair(String name, ValueObject vo)
	{
		this.name = name;
		this.vo = vo;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public ValueObject getVo()
	{
		return vo;
	}

	public void setVo(ValueObject vo)
	{
		this.vo = vo;
	}

}
