/*
 * Holds the editor window's current selection, which is null when nothing is selected.
 */
package mot.editor.swing.window;

import mot.client.deligates.NamedObjectDelegate;

public class EditorWindowState{
	private NamedObjectDelegate selection;

	public EditorWindowState(NamedObjectDelegate selection){
		this.selection=selection;

	}

	public NamedObjectDelegate getSelection(){
		return selection;
	}

	public void setSelection(NamedObjectDelegate selection){
		this.selection=selection;
	}
}
