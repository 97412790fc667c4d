/*
 * Pairs a technology group name with the connector offset used for it.
 */
package mot.client.swing.window.tech;

class GroupDependenceOffset {
   
	public String group;
	public int offset;
	
	public GroupDependenceOffset(String group, int offset) {
		this.group = group;
		this.offset = offset;
	}
}
