/*
 * Runs the full program on a display against the local broker server. It goes through the
 * disclaimer, logon, a password change, a server-side disconnect with automatic relogon, and a
 * second logon of the same user that pushes this one out. The helpers read the Swing tree: all
 * collects components of a type depth-first, click presses a button by its text on the event
 * thread, and until polls a check. tempConfig points FeedConfig at a new temporary directory by
 * reflection, so each test starts from empty settings.
 */
package brarizo.feed.app;

import static org.junit.jupiter.api.Assertions.*;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import com.brarizo.ux.core.BaseReportFrame;

import brarizo.application.BrariZo;
import brarizo.feed.core.FeedConfig;
import brarizo.feed.core.FeedListener;
import brarizo.feed.engine.FeedEngineImpl;
import brarizo.trading.app.TradingApplicationTest;

import java.awt.GraphicsEnvironment;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.function.Supplier;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class FeedApplicationTest {

	@Test
	void disclaimerLogonPasswordChangeReconnectAndSignInElsewhere() throws Exception {
		assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
		// Settings go to a fresh directory before BrariZo is built, so the disclaimer has not been
		// agreed and comes up first.
		tempConfig();
		BrariZo main = new BrariZo();
		SwingUtilities.invokeAndWait(() -> main.initialize(new String[0]));
		TradingApplicationTest.startBroker();
		FeedApplication app = (FeedApplication) main.getAppManager().getMainContext();
		FeedActionManager state = (FeedActionManager) app.getActionManager();
		FeedEngineImpl feed = (FeedEngineImpl) app.getFeed();
		BaseReportFrame disclaimer = app.getUI().findForm("ui.client.disclamer"), logon = app.getUI().findForm("ui.logon");
		assertTrue(disclaimer.isOpen());
		click(disclaimer, "I Agree");
		assertFalse(disclaimer.isOpen());
		assertTrue(logon.isOpen());

		// The first two text fields found in tree order take the user name and the password.
		List<JTextField> fields = all(logon.rootPanel, JTextField.class);
		fields.get(0).setText("viewer1");
		fields.get(1).setText("viewer1");
		click(logon, "Logon");
		until(() -> state.isActive());
		assertFalse(logon.isOpen());

		// change password: the server's refusal stays on the form, its acceptance closes it
		BaseReportFrame chg = app.getUI().findForm("ui.chgpwd");
		SwingUtilities.invokeAndWait(() -> app.getUI().show("ui.chgpwd"));
		fields = all(chg.rootPanel, JTextField.class);
		fields.get(0).setText("wrong");
		fields.get(1).setText("newpass1");
		click(chg, "Change");
		// The form's third label, in tree order, carries the server's reply, and the form stays
		// open after a refusal.
		until(() -> all(chg.rootPanel, JLabel.class).get(2).getText().equals("old password is wrong"));
		assertTrue(chg.isOpen());
		fields.get(0).setText("viewer1");
		click(chg, "Change");
		until(() -> !chg.isOpen());
		// the trading calls go on with the new password
		app.getTradingEngine().refreshProfile();

		// the server drops the connection: the feed goes inactive, logs on again with the new
		// password and resumes its subscriptions (the COMPOSITE history comes again)
		feed.getConnection().getHistory().clear();
		// Because the history was just cleared, a new CHI|COMPOSITE entry can only come from the
		// subscriptions resumed after the relogon.
		feed.getConnection().request("LOGOUT");
		// Both waits are needed: the first sees the drop and the second sees the automatic
		// relogon.
		until(() -> !state.isActive());
		until(() -> state.isActive());
		until(() -> feed.getConnection().getHistory().get("CHI|COMPOSITE") != null);
		assertNotNull(feed.getSession());

		// the same user signs in elsewhere: notice, trading signed out, back to the logon form
		FeedEngineImpl other = new FeedEngineImpl();
		// The second engine's listener is a proxy whose every method returns null, so that engine
		// ignores its own events.
		other.setListener((FeedListener) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { FeedListener.class }, (p, m, a) -> null));
		other.logon("viewer1", "newpass1");
		// until returns the first showing dialog it finds, waiting up to about 15 s for one to
		// appear.
		JDialog notice = (JDialog) until(() -> Arrays.stream(Window.getWindows()).filter(w -> w instanceof JDialog && w.isShowing()).findFirst().orElse(null));
		assertTrue(((String) all(notice, JOptionPane.class).get(0).getMessage()).contains("signed in on a different computer"));
		// The trading session's login status is already 3 while the notice is showing, before the
		// user answers it.
		assertEquals(3, app.getTradingSession().getLoginState().getStatus());
		SwingUtilities.invokeAndWait(() -> all(notice, JButton.class).get(0).doClick());
		until(() -> logon.isOpen());
		assertFalse(state.isActive());
	}

	@Test
	void theUiTrackSavedAtTheLastExitComesBack() throws Exception {
		tempConfig();
		// A raw Vector is saved under uitrack, and a new FeedApplication that was never started
		// returns it from getUiTrack.
		Vector track = new Vector(List.of("ui.marketsummary"));
		FeedConfig.saveObject("uitrack", track);
		assertEquals(track, new FeedApplication().getUiTrack());
	}

	static void tempConfig() throws Exception {
		// The field is set by reflection. The path gets the trailing slash that every test here
		// gives dir.
		Field dir = FeedConfig.class.getDeclaredField("dir");
		dir.setAccessible(true);
		dir.set(null, Files.createTempDirectory("feedapp") + "/");
	}

	static void click(BaseReportFrame frame, String text) throws Exception {
		// get throws NoSuchElementException on the event thread when no button has that text, and
		// invokeAndWait rethrows it wrapped in an InvocationTargetException.
		SwingUtilities.invokeAndWait(() -> all(frame.rootPanel, JButton.class).stream().filter(b -> text.equals(b.getText())).findFirst().get().doClick());
	}

	static <T> List<T> all(Container c, Class<T> type) {
		List<T> found = new ArrayList<>();
		// Each child is matched and then searched, so the children of a matching container are
		// collected too, in depth-first order.
		for (Component k : c.getComponents()) {
			if (type.isInstance(k))
				found.add(type.cast(k));
			if (k instanceof Container)
				found.addAll(all((Container) k, type));
		}
		return found;
	}

	static Object until(Supplier<Object> check) throws InterruptedException {
		// It tries up to 300 times, 50 ms apart, for about 15 s. Any non-null result other than
		// Boolean.FALSE ends the wait and is returned, so a check may yield either true or the
		// object it looked for.
		for (int i = 0; i < 300; i++) {
			Object o = check.get();
			if (o != null && !Boolean.FALSE.equals(o))
				return o;
			Thread.sleep(50);
		}
		throw new AssertionError("timed out");
	}
}
