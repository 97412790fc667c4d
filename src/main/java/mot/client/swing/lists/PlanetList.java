package mot.client.swing.lists;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import mot.client.deligates.PlanetDelegate;
import mot.client.swing.buttons.MotAction;
import mot.client.swing.buttons.PlanetSelectionListener;
import mot.client.swing.common.PadPanel;
import mot.client.swing.common.PanelUtils;
import mot.client.swing.window.common.MotInternalWindow;
import mot.client.swing.window.solarsystem.PlanetAnimationPanelWithDescription;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * A list that contains a {@link mot.client.swing.window.solarsystem.PlanetAnimationPanelWithDescription} for each passed in planet.
 * The containing window needs to call {@link #handleTick()} every animation cycle.
 *
 */
public class PlanetList extends FakeList
{
	/**
	 * Holds pad panels and planet panels mixed together, so readers check the type.
	 */
	private JPanel[] planetPanels = null;
	private PlanetSelectionListener listener;
	


	/**
	 * Calls super and creates the internal objects.
	 * 
	 * @param owner the owning window to pass into any new {@link PlanetAnimationPanelWithDescription}s
	 * @param planets a list of {@link PlanetDelegate}s to display in this list
	 * @param listener a {@link PlanetSelectionListener} to be notified when the list selection changes
	 */
	public PlanetList(MotInternalWindow owner, PlanetDelegate[]planets, PlanetSelectionListener listener) throws ApplicationError
	{
		super();
		this.listener = listener;
		
		ArrayList<Component> list = null;
		PlanetAnimationPanelWithDescription sel = null;

		if (planets != null)
		{
			for(int i = 0; i < planets.length; i++)
			{
				//create the planet animation
				PlanetAnimationPanelWithDescription sap = new PlanetAnimationPanelWithDescription(owner, planets[i]);
				sap.setOpaque(true);

				//create new list if neccersary, the first planet is selected
				if (list == null)
				{
					list = new ArrayList<Component>();
					sel = sap;
				}
				PanelUtils.addCascadingMouseListener(sap, new PanelClickHandler(sap));
				
				//add a pad panel before each planet panel
				list.add(new PadPanel(70, 1));
				//add the planet panel
				list.add(sap);
			}
		}

		//create a new component array if needed
		if (list != null)
		{
			planetPanels = list.toArray(new JPanel[list.size()]);
			this.setContent(planetPanels, sel);
		}
	}


	/**
	 * Creates a nice scrolling pane to put this list into.
	 * 
	 * @return JScrollPane the scroller  
	 */
	public JScrollPane getInScrollPane()
	{
		// A new scroll pane is made on each call; call it once per list.
		return new JScrollPane(this, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
	}

	/**
	 * The currently select planet.
	 * 
	 * @return PlanetDelegate
	 */
	public PlanetDelegate getSelectedPlanet()
	{
		Object selection = this.getSelection();
		// Pad panels are never treated as a planet selection.
		if (selection != null && selection instanceof PlanetAnimationPanelWithDescription)
			return (((PlanetAnimationPanelWithDescription)selection).getPlanet());
		return null;
	}

	/**
	 * This implemntation does not display outline colours and so returns null
	 * 
	 * @return Colour
	 */
	@Override
	public Color getSelectedOutlineColour()
	{
		return null;
	}

	/**
	 * Selects the passed in {@link PlanetDelegate} and also calls 
	 * {@link PlanetSelectionListener#select(PlanetDelegate)} if there is a 
	 * listener.
	 * 
	 * @param planet
	 * @throws ApplicationError
	 * @throws ValidationError
	 */
	public void selectPlanet(PlanetDelegate planet) throws ApplicationError, ValidationError
	{
		Object[] objs = this.getContent();
		if (objs == null)
			return;
		
		for (int i = 0; i < objs.length; i++)
		{
			if (objs[i] instanceof PlanetAnimationPanelWithDescription)
			{
				PlanetAnimationPanelWithDescription pap = (PlanetAnimationPanelWithDescription)objs[i];
				
				// Planets are matched by identity, not equals.
				if (pap.getPlanet() == planet)
					selectPanel(pap);
			}
		}
	}
	
	private void selectPanel(PlanetAnimationPanelWithDescription panel) throws ApplicationError, ValidationError
	{
		// Content is set again to change the selection, then the listener is told.
		this.setContent(planetPanels, panel);

		if (listener != null)
			listener.select(panel.getPlanet());
	}
	
	/**
	 * Cycles through all the planet animation components in the list calling
	 * {@link PlanetAnimationPanelWithDescription#handleTick()} on each one.
	 * 
	 * @throws ApplicationError
	 */
	public void handleTick() throws ApplicationError
	{
		if (planetPanels != null)
		{
			for(int i = 0; i < planetPanels.length; i++)
			{
				if (planetPanels[i] instanceof PlanetAnimationPanelWithDescription)
					((PlanetAnimationPanelWithDescription)planetPanels[i]).handleTick();
			}
		}
	}
	
	/**
	 * Listens for mouse events on the planet panels.
	 * 
	 */
	class PanelClickHandler extends MotAction implements MouseListener
	{
		private PlanetAnimationPanelWithDescription sap;
		
		PanelClickHandler(PlanetAnimationPanelWithDescription sap)
		{
			this.sap = sap;
		}
		
		/* (non-Javadoc)
		 * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
		 */
		@Override
		public void mouseClicked(MouseEvent e){}
		
		/* (non-Javadoc)
		 * @see java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent)
		 */
		@Override
		public void mousePressed(MouseEvent e) 
		{
			// Runs the action (which notifies the listener) before the clicked panel is marked
			// selected.
			runAction();
			
			PlanetList.this.setContent(planetPanels, sap);
			PlanetList.this.repaint();
		}
		
		/* (non-Javadoc)
		 * @see java.awt.event.MouseListener#mouseReleased(java.awt.event.MouseEvent)
		 */
		@Override
		public void mouseReleased(MouseEvent e) {}
		
		/* (non-Javadoc)
		 * @see java.awt.event.MouseListener#mouseEntered(java.awt.event.MouseEvent)
		 */
		@Override
		public void mouseEntered(MouseEvent e){}
		
		/* (non-Javadoc)
		 * @see java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent)
		 */
		@Override
		public void mouseExited(MouseEvent e){}
		
		/* (non-Javadoc)
		 * @see mot.client.swing.buttons.MotAction#execute()
		 */
		@Override
		protected void execute() throws ApplicationError, ValidationError
		{
			if (listener != null)
				listener.select(sap.getPlanet());
		}
	}
}
