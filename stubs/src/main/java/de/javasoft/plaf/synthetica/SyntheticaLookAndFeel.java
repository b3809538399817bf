// Stand-in for Synthetica's de.javasoft.plaf.synthetica.SyntheticaLookAndFeel (a commercial Swing
// look and feel). No licence key can be verified here, so it never installs: UIManager.setLookAndFeel
// throws UnsupportedLookAndFeelException and the program keeps the default look and feel.
package de.javasoft.plaf.synthetica;

import java.awt.Font;
import java.util.Collections;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.synth.SynthLookAndFeel;

public abstract class SyntheticaLookAndFeel extends SynthLookAndFeel {

	@Override
	public String getName() {
		return "Synthetica";
	}

	@Override
	public String getDescription() {
		return "Synthetica look and feel, licence key refused";
	}

	@Override
	public boolean isSupportedLookAndFeel() {
		return false;
	}

	/** The installed Synthetica look and feel, or null. */
	public static SyntheticaLookAndFeel getInstance() {
		LookAndFeel laf = UIManager.getLookAndFeel();
		return laf instanceof SyntheticaLookAndFeel ? (SyntheticaLookAndFeel) laf : null;
	}

	/** Puts the font in place of every font of the current UI defaults. */
	public static void setFont(Font font) {
		FontUIResource f = new FontUIResource(font);
		for (Object key : Collections.list(UIManager.getDefaults().keys()))
			if (UIManager.get(key) instanceof Font)
				UIManager.put(key, f);
	}
}
