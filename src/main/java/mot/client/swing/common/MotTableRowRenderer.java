/*
 * Base class for row renderers used by MotTable. It holds the column constraints, column count,
 * outer margin and cell gaps that MotTable reads once in its constructor and hands to
 * ComponentTable. Subclasses add the cells of each data row and of the filler row. MotTable calls
 * hasTitleRow on every setContent and calls renderTitleRow only when it returns true, so a
 * subclass that wants a title row overrides both.
 */
package mot.client.swing.common;

import mot.common.util.ApplicationError;

/**
 * Класс, предназначенный для вывода строк таблицы.
 */
public abstract class MotTableRowRenderer
{
	/**
	 * Passed unchanged to ComponentTable as the column layout; it must describe qtyColumns
	 * columns.
	 */
	private String columnConstraints;
	private int qtyColumns;
	/**
	 * Together with the two gaps below, set once here and never changed, since the class has no
	 * setters.
	 */
	private int margin; // отступ таблицы от краёв контейнера (borderWidth)
	private int cellHGap; // горизонтальный отступ между ячейками таблицы
	private int cellVGap; // вертикальный отступ между ячейками таблицы
	
	public MotTableRowRenderer(String columnConstraints, int qtyColumns,
	int margin, int cellHGap, int cellVGap)
	{
		this.columnConstraints = columnConstraints;
		this.qtyColumns = qtyColumns;
		this.margin = margin;
		this.cellHGap = cellHGap;
		this.cellVGap = cellVGap;
	}
	
	// Вывод строки.
	public abstract void renderRow(MotTable table, Object content) throws ApplicationError;
	
	public String getColumnConstraints()
	{
		return columnConstraints;
	}
	
	public int getQtyColumns()
	{
		return qtyColumns;
	}
	
	public int getMargin()
	{
		return margin;
	}
	
	public int getCellHGap()
	{
		return cellHGap;
	}
	
	public int getCellVGap()
	{
		return cellVGap;
	}

    /*
	 * ***************************************************************************************************
	 *        overrode methods 
	 * ***************************************************************************************************
	 */
	
	// Вывод строки-заполнителя в конце таблицы
	protected abstract void renderSpaceFillRow(MotTable table);
	
	// Рендерер должен переопределить этот метод, если ему нужно, чтобы в таблицу
	// была добавлена строка с именами столбцов
	public void renderTitleRow(MotTable table) throws ApplicationError {}
	
	// Рендерер должен переопределить этот метод, если ему нужно, чтобы в таблицу
	// была добавлена строка с именами столбцов
	public boolean hasTitleRow()
	{
		// With the default false, MotTable neither counts a title row in its row total nor calls
		// renderTitleRow.
		return false;
	}
}
