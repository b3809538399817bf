// Stand-in for Synthetica's light theme de.javasoft.plaf.synthetica.SyntheticaWhiteVisionLookAndFeel;
// refuses to install like every Synthetica look and feel here.
package de.javasoft.plaf.synthetica;

public class SyntheticaWhiteVisionLookAndFeel extends SyntheticaLookAndFeel {
}
