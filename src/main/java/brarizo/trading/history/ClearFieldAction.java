/*
 * Clears one filter field, chosen by the event source and its component name. A text field named
 * "stock" or "account" is emptied and its filter set to ""; for "account" the account name label
 * is emptied too. A FilterCombo goes back to index 0, and for "bos" or "status2" that filter is
 * reset to "".
 */
package brarizo.trading.history;

import com.brarizo.ux.ui.FilterCombo;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JTextField;

class ClearFieldAction extends AbstractAction {

	ClearFieldAction(ConfirmationNoteReport y, String name) {
		super(name);
		panel = y;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		// Only the source decides what is cleared, so one instance can serve several fields; a
		// source of any other type, or an unlisted name, changes no filter.
		if (evt.getSource() instanceof JTextField) {
			JTextField textComponent = (JTextField) evt.getSource();
			if (textComponent.getName().equals("stock")) {
				textComponent.setText("");
				panel.setFilterValue("stock", "");
			} else if (textComponent.getName().equals("account")) {
				textComponent.setText("");
				panel.accountNameLabel.setText("");
				panel.setFilterValue("account", "");
			}
		}else if(evt.getSource() instanceof FilterCombo){
			if(evt.getSource() instanceof FilterCombo){
				FilterCombo filterComponent  = (FilterCombo)evt.getSource();
				filterComponent.setSelectedIndex(0);
				if(filterComponent.getName().equals("bos"))
					panel.setFilterValue("bos", "");
				else if(filterComponent.getName().equals("status2") )
					panel.setFilterValue("status2", "");
			}
		}

	}
	
	private static final long serialVersionUID = 1L;
	
	final ConfirmationNoteReport panel;
}
