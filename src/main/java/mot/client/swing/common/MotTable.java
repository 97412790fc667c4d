/*
 * Builds a table of Swing components whose rows are drawn by a MotTableRowRenderer. The
 * constructor takes the column constraints, column count and spacing from the renderer and passes
 * them to ComponentTable. Each setContent call empties the table, sets the row count, then asks
 * the renderer for an optional title row, one row per item and an optional filler row. After any
 * change the layout is revalidated through whichever container holds the table, preferring the
 * scroll pane that either getScrollPane method creates on first use.
 */
package mot.client.swing.common;

import java.util.ArrayList;

import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

import mot.common.bean.Settings;
import mot.common.util.ApplicationError;

/**
 * Класс таблицы компонентов
 */
public class MotTable extends ComponentTable
{
	/**
	 * Used twice: at construction for the layout parameters and on every setContent call to add
	 * the cells of each row.
	 */
	private MotTableRowRenderer renderer; // технология вывода строк в компоненты таблицы
	/**
	 * Stays null until getScrollPane or getScrollPaneWithVerticalSB is first called, and is then
	 * reused by both; while it is null, layoutTablePanel validates the parent or the table itself.
	 */
	private JScrollPane scrollPane; // панель с таблицей, обеспечивающая скроллинг
    
    // Указывает, нужно ли вставлять в таблицу строку с пустыми элементами или
	// пустой элемент в конце каждого элемента, чтобы таблица была прижата к верху
	// окна. Данный флаг полезен для таблиц, находящихся в формах редактирования,
	// в некоторых таблицах в главном окне и для таблиц, где строки не имеют
	// фона, по которому можно было бы судить о крайней границе таблицы.
	private boolean canLeaveEmptySpaceAtBottom;
	
	/*
	 * renderer - технология вывода
	 * qtyRows - количество строк таблицы (без строки заголовков), после загрузки
	 * таблицы руками можно установить вызвав один из методов setContent()
	 * canLeaveEmptySpaceAtBottom - Указывает, нужно ли вставлять в таблицу строку
	 * с пустыми элементами или пустой элемент в конце каждого элемента, чтобы
	 * таблица была прижата к верху окна. Данный флаг полезен для таблиц,
	 * находящихся в формах редактирования, в некоторых таблицах в главном окне
	 * и для таблиц, где строки не имеют фона, по которому можно было бы судить о
	 * крайней границе таблицы.
	 */
	public MotTable(MotTableRowRenderer renderer,
		int qtyRows, boolean canLeaveEmptySpaceAtBottom)
	{
		// Column count, constraints, margin and gaps all come from the renderer, so they are fixed
		// for the table's lifetime; setContent can change only the row count.
		super(renderer.getColumnConstraints(), qtyRows, renderer.getQtyColumns(),
			renderer.getMargin(), renderer.getCellHGap(), renderer.getCellVGap());
		this.renderer = renderer;
		this.canLeaveEmptySpaceAtBottom = canLeaveEmptySpaceAtBottom;
	}
	
	/**
	 * A null list is passed on as a null array, which leaves the table with zero rows instead of
	 * throwing.
	 */
	public void setContent(ArrayList content) throws ApplicationError
	{
		if (content == null)
			setContent((Object[]) null);
		else
			setContent(content.toArray());
	}
	
	public void setContent(Object[] content) throws ApplicationError
	{
		// Old cell components are removed first, so every call rebuilds the table rather than
		// appending to it.
		removeAll();
		if (content == null)
		{
			setQtyRows(0);
			layoutTablePanel();
		}
		else
		{
		    // вычисляем количество строк
			int qty = content.length;
			// Row count is the number of items plus one filler row if enabled plus one title row
			// if the renderer has one; for example, 5 items with both give qty = 7.
			if(canLeaveEmptySpaceAtBottom)
				qty++;
			if(renderer.hasTitleRow())
			{
				++qty;
				// The title row is rendered before any data row so its cells come first, and this
				// happens before setQtyRows is called.
				renderer.renderTitleRow(this);
			}
			setQtyRows(qty);
			
			// выводим строки
			for(int i = 0; i < content.length; i++)
				renderer.renderRow(this, content[i]);
			
			// вставляем строку с пустыми полями
			if(canLeaveEmptySpaceAtBottom)
				renderer.renderSpaceFillRow(this);

			// Layout runs once, after every row and the filler row have been added.
			layoutTablePanel();
		}
	}
	
	public void clearContent()
	{
		// Empties the table like setContent(null), but declares no ApplicationError.
		setQtyRows(0);
		removeAll();
		layoutTablePanel();
	}
	
	/**
	 * Пересчитывает раскладку таблицы после изменения её содержимого.
	 */
	private void layoutTablePanel()
	{
		// The scroll pane is validated when it exists, because once wrapped it is the table's
		// container.
		if(scrollPane != null)
		    scrollPane.validate(); // MotTable помещена в панель с скроллингом
		else if(getParent() == null)
		    validate(); // MotTable сейчас сделана компонентом, а не добавлена в контейнер
		else
		    getParent().validate(); // MotTable добавлена в контейнер
	}
	
	@Override
	public JScrollPane getScrollPane()
	{
		if(scrollPane == null)
		{
			scrollPane = new JScrollPane(this,
				ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
				ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            Settings.setScrollSpeed(scrollPane);			
			scrollPane.setBorder(null);
		}
		return scrollPane;
	}
	
	public JScrollPane getScrollPaneWithVerticalSB()
	{
		if(scrollPane == null)
		{
			// Shares the scrollPane field with getScrollPane, so whichever method is called first
			// fixes the vertical scrollbar policy and later calls return that same pane.
			scrollPane = new JScrollPane(this,
				ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS,
				ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            Settings.setScrollSpeed(scrollPane);			
			scrollPane.setBorder(null);
		}
		return scrollPane;
	}	
}
