package brarizo.feed.core;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.Border;

/**
 * One-pixel frame, in the foreground colour, drawn round the selected cell.
 */
public class CellBorder implements Border {

	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		g.setColor(FeedConfig.getColor("color.foreground"));
		g.drawRect(x, y, width - 1, height - 1);
	}

	public Insets getBorderInsets(Component c) {
		return new Insets(1, 1, 1, 1);
	}

	public boolean isBorderOpaque() {
		return false;
	}
}
