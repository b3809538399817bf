package brarizo.skin.ui;

import java.awt.Container;
import java.awt.Window;

import javax.swing.JDialog;

/**
 * Dialog of the themed screens; setContent puts the given panel in it.
 */
public class JSkinDlg extends JDialog {

    public JSkinDlg(Window owner, String title) {
        super(owner, title);
    }

    public void setContent(Container content) {
        setContentPane(content);
    }
}
