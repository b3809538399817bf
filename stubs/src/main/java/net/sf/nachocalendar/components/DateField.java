// Stand-in for NachoCalendar's net.sf.nachocalendar.components.DateField: a formatted date text
// field holding today's date at first.
package net.sf.nachocalendar.components;

import java.awt.BorderLayout;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import javax.swing.JFormattedTextField;
import javax.swing.JPanel;
import javax.swing.text.DateFormatter;
import javax.swing.text.DefaultFormatterFactory;

public class DateField extends JPanel {
	private final JFormattedTextField field = new JFormattedTextField(new Date());

	public DateField() {
		super(new BorderLayout());
		add(field, BorderLayout.CENTER);
	}

	public void setDateFormat(DateFormat format) {
		field.setFormatterFactory(new DefaultFormatterFactory(new DateFormatter(format)));
	}

	/** The date in the field; text that does not parse leaves the last valid date. */
	public Object getValue() {
		try {
			field.commitEdit();
		} catch (ParseException e) {
			// the last valid date stays
		}
		return field.getValue();
	}

	public JFormattedTextField getFormattedTextField() {
		return field;
	}
}
