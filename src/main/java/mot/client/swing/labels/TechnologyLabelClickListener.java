/*
 * Callback for left and right clicks on a technology label.
 */
package mot.client.swing.labels;

public interface TechnologyLabelClickListener extends BuildListItemClickListener
{
}
