// Stand-in for NachoCalendar's net.sf.nachocalendar.CalendarFactory (makes date components).
package net.sf.nachocalendar;

import net.sf.nachocalendar.components.DateField;

public class CalendarFactory {
	public static DateField createDateField() {
		return new DateField();
	}
}
