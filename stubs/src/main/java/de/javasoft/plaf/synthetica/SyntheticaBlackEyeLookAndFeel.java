// Stand-in for Synthetica's dark theme de.javasoft.plaf.synthetica.SyntheticaBlackEyeLookAndFeel;
// refuses to install like every Synthetica look and feel here.
package de.javasoft.plaf.synthetica;

public class SyntheticaBlackEyeLookAndFeel extends SyntheticaLookAndFeel {
}
