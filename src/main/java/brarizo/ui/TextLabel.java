package brarizo.ui;

import javax.swing.JLabel;

/**
 * Label of the themed screens.
 */
public class TextLabel extends JLabel {
}
