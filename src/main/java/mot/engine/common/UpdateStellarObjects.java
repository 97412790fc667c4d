/*
 * Names the three scopes a partial update of stellar objects can take, from none through all to
 * anomalies only, so a caller passes one value to pick the scope.
 */
package mot.engine.common;

/** 
 * Values for doing partial updates to StellarObjects.
 * <ul>
 * <li><code>UpdateStellarObjects.SOS_NONE</code> ... no updates take place.</li>
 * <li><code>UpdateStellarObjects.SOS_ALL</code> ... all stellar objects are updated.</li>
 * <li><code>UpdateStellarObjects.SPACE_ANOMALIES_ONLY</code> ... only space anomalies are updated.</li>
 * </ul>
 * 
 * 
 */
public enum UpdateStellarObjects
{
	SOS_NONE,
	SOS_ALL,
	SPACE_ANOMALIES_ONLY
	
}
