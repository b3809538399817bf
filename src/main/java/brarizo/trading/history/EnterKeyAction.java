/*
 * Handles Enter by event source: a button is clicked, a text field named "stock" or "account"
 * applies its combo's value as that filter, and the FilterCombo named "bos" applies its selection,
 * with "All" mapped to an empty filter.
 */
package brarizo.trading.history;

import com.brarizo.ux.ui.FilterCombo;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JTextField;

class EnterKeyAction extends AbstractAction {

	EnterKeyAction(ConfirmationNoteReport y, String name) {
		super(name);
		panel = y;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		if (evt.getSource() instanceof JButton) {
			JButton butt = (JButton) evt.getSource();
			// doClick fires the button's own listeners, so Enter behaves exactly like a mouse
			// click.
			butt.doClick();
		} else if (evt.getSource() instanceof JTextField) {
			JTextField textComponent = (JTextField) evt.getSource();
			if (textComponent.getName().equals("stock"))
				panel.setFilterValue("stock", panel.stockCombo.getValue());
			else if (textComponent.getName().equals("account"))
				panel.setFilterValue("account", panel.accountCombo.getValue());

			// The text is selected for every text field, named or not, so the next typing replaces
			// it.
			textComponent.selectAll();
		} else if(evt.getSource() instanceof FilterCombo && evt.getSource() instanceof FilterCombo){
			FilterCombo filterComponent  = (FilterCombo)evt.getSource();
			if(filterComponent.getName().equals("bos"))
				panel.setFilterValue("bos", ((String) panel.bosCombo.getSelectedItem()).equals("All") ? "" : (String) panel.bosCombo.getSelectedItem());
		}
	}
	
	private static final long serialVersionUID = 1L;

	final ConfirmationNoteReport panel;
}
