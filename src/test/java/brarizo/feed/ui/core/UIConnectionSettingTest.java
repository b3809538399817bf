/*
 * Builds the connection setting form over a temporary config and saves a custom host. It checks
 * that BrariZo.resolveHost returns that host after a reload and that a new form shows it. It then
 * saves the default choice and checks that the host falls back to BrariZo.getServerHost.
 */
package brarizo.feed.ui.core;

import static org.junit.jupiter.api.Assertions.*;

import brarizo.application.BrariZo;
import brarizo.feed.core.FeedConfig;

import java.lang.reflect.Field;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class UIConnectionSettingTest {

	@Test
	void savedHostIsTheOneTheProgramConnectsToAfterARestart() throws Exception {
		Field dir = FeedConfig.class.getDeclaredField("dir");
		dir.setAccessible(true);
		dir.set(null, Files.createTempDirectory("conn") + "/");
		FeedConfig.load();
		UIConnectionSetting form = new UIConnectionSetting("feed");
		form.buildContent();
		assertTrue(form.defaultButton.isSelected());

		form.customButton.setSelected(true);
		// Surrounding spaces are trimmed on save, so the resolved host is localhost:9000.
		form.hostField.setText(" localhost:9000 ");
		form.saveButton.doClick();
		FeedConfig.load();
		assertEquals("localhost:9000", BrariZo.resolveHost());

		form = new UIConnectionSetting("feed");
		form.buildContent();
		assertEquals("localhost:9000", form.hostField.getText());
		form.defaultButton.setSelected(true);
		form.saveButton.doClick();
		assertEquals(BrariZo.getServerHost(), BrariZo.resolveHost());
	}
}
