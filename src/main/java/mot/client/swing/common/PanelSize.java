/*
 * Computes a panel size as fractions of the main window's width and height at construction time,
 * so a later window resize does not change it. Optional minimums raise small results and optional
 * maximums cap large ones. The clamping constructors differ only by argument order: two doubles
 * before two ints gives minimums, two ints before two doubles gives maximums.
 */
package mot.client.swing.common;

import mot.client.swing.window.main.MainWindow;
import mot.common.bean.Size;

public class PanelSize extends Size
{
	public PanelSize(double widthCoefficient, double heightCoefficient)
	{
		// The cast truncates; for example, a 1000-pixel width with coefficient 0.33 gives 330.
		super((int)(MainWindow.getWidth() * widthCoefficient), (int)(MainWindow.getHeight() * heightCoefficient));
	}
	
	/*
	 * widthCoefficient, heightCoefficient - коэффициенты для умножения ширины и высоты главного окна;
	 * commonPanelMinimumWidth, commonPanelMinimumHeight - минимальные размеры панели, меньше
	 * которых панель не становится даже при небольшом главном окне
	 */
	public PanelSize(double widthCoefficient, double heightCoefficient,  int commonPanelMinimumWidth, int commonPanelMinimumHeight)
	{
		super(
			max(MainWindow.getWidth() * widthCoefficient, commonPanelMinimumWidth),
			max(MainWindow.getHeight() * heightCoefficient, commonPanelMinimumHeight));
	}
	
	public PanelSize(int panelMaximumWidth, int panelMaximumHeight, double widthCoefficient, double heightCoefficient)
	{
		super(
			min(MainWindow.getWidth() * widthCoefficient, panelMaximumWidth),
			min(MainWindow.getHeight() * heightCoefficient, panelMaximumHeight));
	}
	
	/**
	 * Returns the larger value; for example, an 800-pixel window with coefficient 0.3 gives 240,
	 * which is raised to a minimum of 300.
	 */
	private static int max(double panelWidth, int commonPanelMinimumWidth)
	{
		return (int)(panelWidth < commonPanelMinimumWidth ? commonPanelMinimumWidth : panelWidth);
	}
	
	/**
	 * Returns the smaller value; for example, a 1600-pixel window with coefficient 0.5 gives 800,
	 * which is capped at a maximum of 600.
	 */
	private static int min(double mainPanelWidthCoefficient, int panelMaximumWidth)
	{
		return (int)(mainPanelWidthCoefficient > panelMaximumWidth ? panelMaximumWidth : mainPanelWidthCoefficient);
	}
	
	/**
	 * Applies the maximum cap through min, despite the method's name.
	 */
	public static int minWidth(double widthCoefficient, int panelMaximumWidth)
	{
		return min(MainWindow.getWidth() * widthCoefficient, panelMaximumWidth);
	}
	
	/**
	 * Applies the minimum floor through max.
	 */
	public static int maxWidth(double widthCoefficient, int commonPanelMinimumWidth)
	{
		return max(MainWindow.getWidth() * widthCoefficient, commonPanelMinimumWidth);
	}
}
