/*
 * Defines owned objects that move on the galaxy map, which crafts and fleets build on. It covers
 * location, 2D and 3D images, owner and owner colour, orbit or navigator, visibility and range. It
 * also gives text descriptions at several levels of detail. The galaxyMenu methods report which
 * actions the galaxy map menu should enable for the object. Because the type is Comparable, these
 * delegates can be sorted, with the ordering left to each implementation.
 */
package mot.client.deligates;

import java.awt.Color;

import mot.common.bean.Location;
import mot.common.bean.Size;
import mot.common.util.ApplicationError;
import mot.common.vo.NavigatorVO;
import mot.common.vo.OrbitVO;

public interface MoveableOwnedObjectDelegate extends Comparable<MoveableOwnedObjectDelegate>,NamedObjectDelegate {

	@Override
	public String getName();

	public Location getLocation() throws ApplicationError;

	public String getImage() throws ApplicationError;

	public Size getImageSize() throws ApplicationError;

	public String get3DImage() throws ApplicationError;

	public boolean isOwnedBy(PlayerDelegate player) throws ApplicationError;

	public String getOwner() throws ApplicationError;

	public PlayerDelegate getOwnerDelegate() throws ApplicationError;

	public Color getOwnerColor() throws ApplicationError;

	public boolean hasOrbit() throws ApplicationError;

	public OrbitVO getOrbit() throws ApplicationError;

	public boolean hasNavigator() throws ApplicationError;

	public NavigatorVO getNavigator() throws ApplicationError;

	public int getVisibility() throws ApplicationError;

	public int getRange() throws ApplicationError;

	/**
	 * This is an overload, not an override of Object.equals. Hash-based collections and calls
	 * through an Object reference never use it.
	 */
	public boolean equals(MoveableOwnedObjectDelegate other);

    /**
     * A description at the given level of detail; showName and showEnroute add the name and the
     * en-route text.
     */
    public String getDescription(int detail,boolean showName,boolean showEnroute) throws ApplicationError;

    public String getEnrouteDescription() throws ApplicationError;

	public void flushImageCache();
	
	public boolean galaxyMenuCanAttackActive() throws ApplicationError;
	public boolean galaxyMenuCanBombardActive() throws ApplicationError;
	public boolean galaxyMenuCanInvadeActive() throws ApplicationError;
	public boolean galaxyMenuCanColoniseActive() throws ApplicationError;
	public boolean galaxyMenuCanDeployActive() throws ApplicationError;
	public boolean galaxyMenuCanJoinFleetActive() throws ApplicationError;
	public boolean galaxyMenuCanUpgradeActive() throws ApplicationError;
	public boolean galaxyMenuCanDeleteActive() throws ApplicationError;
	
}
