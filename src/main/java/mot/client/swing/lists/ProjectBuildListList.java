/*
 * Shows a project's build lists as clickable rows in a FakeList, one ListItem per
 * ProjectBuildList, and the row array is the only place the lists are kept while they are edited.
 * Adding, deleting and selecting all work by building a new content array and passing it to
 * setContent with the row to select. getBuildLists turns the rows back into a ProjectBuildLists.
 * Clicking a row hands its list to the listener given at construction.
 */
package mot.client.swing.lists;

import javax.swing.JLabel;

import mot.client.swing.buttons.MotRolloverLabelButton;
import mot.common.bean.stats.ProjectBuildList;
import mot.common.bean.stats.ProjectBuildLists;
import mot.common.technology.Technology;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.ValidationError;

public class ProjectBuildListList extends FakeList
{
	/**
	 * Shared by every ListItem and called when a row is clicked.
	 */
	private ProjectBuildListSelectionListener selectBuiltListListener;

	public ProjectBuildListList(ProjectBuildLists lists, String selectListName, ProjectBuildListSelectionListener selectBuiltListListener)
		throws ApplicationError
	{
		this.selectBuiltListListener = selectBuiltListListener;

		// A null lists object, a null array or an empty array all reach setContent(null, null),
		// leaving an empty list with nothing selected.
		if (lists != null)
		{
			ProjectBuildList[] pls = lists.getBuildLists();
			if (pls != null && pls.length > 0)
			{
				ListItem[] items = new ListItem[pls.length];
				ListItem itemtoselect = null;
				for (int i = 0; i < pls.length; i++)
				{
					items[i] = new ListItem(pls[i]);
					// If several lists match selectListName, the last one is the one selected.
					if (Comp.same(pls[i].getName(), selectListName))
						itemtoselect = items[i];
				}
				setContent(items, itemtoselect);
				return;
			}
		}
		setContent(null, null);
	}

	/**
	 * Does nothing when no row matches listName.
	 */
	public void update(String listName, Technology[] techs)
	{
		ProjectBuildList bl = getBuildList(listName);
		if (bl != null)
			bl.update(techs);
	}

	public ProjectBuildList getBuildList(String listName)
	{
		// Linear scan in which the first matching row wins; returns null for an empty list or when
		// nothing matches.
		Object[] content = getContent();
		if (content != null)
		{
			for (int i = 0; i < content.length; i++)
			{
				if (content[i] instanceof ListItem)
				{
					ListItem il = (ListItem) content[i];
					if (Comp.same(listName, il.getBuildListName()))
						return il.getBuildList();
				}
			}
		}

		return null;
	}

	/**
	 * Appends the new list as the last row and selects it; e.g. with two rows the new array has
	 * three and index 2 is selected. Names are not checked, so an existing name gives a second
	 * row.
	 */
	public ProjectBuildList addList(String name)
		throws ApplicationError
	{
		Object[] content = getContent();
		ProjectBuildList bl = new ProjectBuildList(name);

		Object[] newContent;
		if (content != null && content.length > 0)
		{
			newContent = new Object[content.length + 1];
			for (int i = 0; i < content.length; i++)
				newContent[i] = content[i];
			newContent[newContent.length - 1] = new ListItem(bl);
		}
		else
		{
			newContent = new Object[1];
			newContent[0] = new ListItem(bl);
		}

		setContent(newContent, newContent[newContent.length - 1]);

		return bl;
	}

	/**
	 * Builds a fresh ProjectBuildLists in display order, but returns null rather than an empty
	 * collection when there are no rows.
	 */
	public ProjectBuildLists getBuildLists()
	{
		Object[] content = getContent();
		if (content != null && content.length > 0)
		{
			ProjectBuildLists lists = new ProjectBuildLists();
			for (int i = 0; i < content.length; i++)
			{
				if (content[i] instanceof ListItem)
					lists.add(((ListItem) content[i]).getBuildList());
			}

			return lists;
		}
		else
			return null;
	}

	/**
	 * Throws ValidationError when no row is selected.
	 */
	public void deleteSelected()
		throws ValidationError
	{
		ListItem il = (ListItem) getSelection();
		if (il == null)
			throw new ValidationError("No Build List Selected");

		Object[] content = getContent();
		Object[] newContent;
		// When one row or none exists, the content becomes null rather than an empty array, and
		// the selection is cleared in every case.
		if (content != null && content.length > 1)
		{
			newContent = new Object[content.length - 1];
			int newidx = 0;
			for (int i = 0; i < content.length; i++)
			{
				ListItem l = (ListItem) content[i];
				if (!Comp.same(il.getName(), l.getBuildListName()))
					newContent[newidx++] = content[i];
			}
		}
		else
			newContent = null;

		setContent(newContent, null);
	}

	/**
	 * Null clears the selection; otherwise each matching row is selected in turn with no break, so
	 * the last match stays selected, and with no match the selection is unchanged.
	 */
	public void setBuildListSelection(ProjectBuildList bl)
	{
		if (bl == null)
			setSelection(null);
		else
		{
			Object[] content = getContent();
			if (content != null)
			{
				for (int i = 0; i < content.length; i++)
				{
					if (content[i] instanceof ListItem)
					{
						ListItem il = (ListItem) content[i];
						if (Comp.same(bl.getName(), il.getBuildList().getName()))
							setSelection(il);
					}
				}
			}
		}
	}

	public String getSelectedListName()
	{
		Object obj = getSelection();
		if (obj == null)
			return null;
		else
			return ((ListItem) obj).getBuildListName();
	}

	/**
	 * Row component that shows the list name in a JLabel and keeps its ProjectBuildList.
	 */
	class ListItem extends MotRolloverLabelButton
	{
		private ProjectBuildList buildList;

		public ListItem(ProjectBuildList buildList)
			throws ApplicationError
		{
			super(null, new JLabel(buildList.getName()), null, buildList);

			this.buildList = buildList;
		}

		/**
		 * Runs when the row is clicked and forwards this row's list to the outer list's listener.
		 */
		protected void performAction()
			throws ApplicationError, ValidationError
		{
			selectBuiltListListener.select(buildList);
		}

		public ProjectBuildList getBuildList()
		{
			return buildList;
		}

		public String getBuildListName()
		{
			if (buildList != null)
				return buildList.getName();
			else
				return null;
		}

		public String toString()
		{
			return "ListItem " + buildList.getName();
		}
	}
}
