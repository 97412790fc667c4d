package mot.client.swing.lists;

import mot.client.swing.renderers.CellRendererTechnologyLabel;
import mot.common.technology.IndexedTechnology;
import mot.common.technology.Technology;
import mot.common.technology.TechnologyBundle;
import mot.common.technology.TechnologyList;

/**
 * A list that contains Techs and TechItems. The inclusion of this class is
 * just convenience so that you can get around having to creating a
 * CellRendererTechnologyLabel and then passing it in to the base class.
 *  
 */
public class FakeTechnologyLabelList extends FakeList
{
	/**
	 * Calls super.
	 */
	public FakeTechnologyLabelList()
	{
		super();
	}

	/**
	 * Calls super.
	 * 
	 * @param renderer
	 */
	public FakeTechnologyLabelList(CellRendererTechnologyLabel renderer)
	{
		super(renderer);
	}

	/**
	 * Calls super.
	 * 
	 * @param list
	 * @param selection
	 * @param renderer
	 */
	public FakeTechnologyLabelList(TechnologyList list, Technology selection, CellRendererTechnologyLabel renderer)
	{
		// A null list is passed on as a null array rather than being dereferenced.
		super((list == null) ? null : list.getAllAsArray(), selection, renderer);
	}

	/**
	 * Calls super.
	 * 
	 * @param techs
	 * @param selection
	 * @param renderer
	 */
	public FakeTechnologyLabelList(Technology[] techs, Technology selection, CellRendererTechnologyLabel renderer)
	{
		super(techs, selection, renderer);
	}

	/**
	 * Calls super.
	 * 
	 * @param tbs
	 * @param selection
	 * @param renderer
	 */
	public FakeTechnologyLabelList(TechnologyBundle[] tbs, Technology selection, CellRendererTechnologyLabel renderer)
	{
		super(tbs, selection, renderer);
	}



	/**
	 * Set the content of the list. Only the distinct technologies of the list
	 * are shown; an empty or null list clears the content.
	 * 
	 * @param techs
	 * @param selection
	 */
	public void setContent(TechnologyList techs, Technology selection)
	{
		// An empty list clears both content and selection, so the passed selection is ignored.
		if (techs == null || techs.getQuantity() == 0)
			super.setContent(null, null);
		else
			super.setContent(techs.getDistinct(), selection);
	}

	/* (non-Javadoc)
	 * @see mot.client.swing.lists.FakeList#getContent()
	 */
	@Override
	public Technology[] getContent()
	{
		// Assumes the content was set as a Technology array; other content fails the cast.
		return (Technology[])super.getContent();
	}

	/**
	 * The content when it was set as an IndexedTechnology array.
	 */
	public IndexedTechnology[] getIndexedContent()
	{
		return (IndexedTechnology[])super.getContent();
	}
}
