/*
 * Displays an orbital station's image through the inherited AnimationPanel. Each image is the
 * station's picture for its owner's name and colour, passed to setName, and the panel's rotation
 * follows the inherited stage value.
 */
package mot.client.swing.panels;

import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.PlayerDelegate;
import mot.client.swing.window.common.MotInternalWindow;
import mot.common.designs.Orbital;
import mot.common.util.ApplicationError;

public class StationAnimationPanel extends AnimationPanel
{

	/**
	 * Starts with no image; a later setStation call supplies one.
	 */
	public StationAnimationPanel(MotInternalWindow parent) throws ApplicationError
	{
		super(parent, null, null, null);
	}

	public StationAnimationPanel(MotInternalWindow parent, PlayerDelegate owner, Orbital station)
			throws ApplicationError
	{
		this(parent, owner, station, false);
	}

	/**
	 * Owner and station are read without null checks, so both must be non-null here.
	 */
	public StationAnimationPanel(MotInternalWindow parent, PlayerDelegate owner, Orbital station,
			boolean showTextWithImage) throws ApplicationError
	{
		super(parent, null, station.getImage(owner.getName(), owner.getColor()), null);

		if (showTextWithImage)
		{
			setText(station.getHullTech().getDescription());
		}
	}

	public void setStation(PlayerDelegate owner, Orbital station) throws ApplicationError
	{
		// The owner is read only when a station is given, so a null owner is allowed with a null
		// station.
		if (station == null)
		{
			setName(null);
		}
		else
		{
			setName(station.getImage(owner.getName(), owner.getColor()));
		}
	}

	/**
	 * The text is cleared only for a null planet or a planet with no orbital; when a station is
	 * present, the existing text is kept.
	 */
	public void setStation(PlanetDelegate planetDelegate) throws ApplicationError
	{
		if (null == planetDelegate)
		{
			setName(null);
			setText((String) null);
			return;
		}

		Orbital station = planetDelegate.getOrbital();

		if (null != station)
		{
			// Because the owner is read only once an orbital exists, getOwner must then be
			// non-null.
			PlayerDelegate owner = planetDelegate.getOwner();

			setName(station.getImage(owner.getName(), owner.getColor()));
		}
		else
		{
			setName(null);
			setText((String) null);
		}
	}

	/**
	 * Ties rotation directly to the current stage, so each stage step turns the image by the same
	 * amount.
	 */
	@Override
	protected int getRotation()
	{
		return getStage();
	}

	@Override
	protected boolean canDisplayImage()
	{
		return true;
	}

}
