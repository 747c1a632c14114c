/*
 * Entry point that applies a skin look and feel, then builds one non-resizable, screen-centered
 * window with two tabs, Alignment and Refinement. Each tab shows the content pane taken from its
 * module's frame. The constructor does all the work and makes the window visible; main only calls
 * it, and closing the window ends the process.
 */
package fr.dorvetor.taxomap.taxoFramework;

import com.l2fprod.gui.plaf.skin.Skin;
import com.l2fprod.gui.plaf.skin.SkinLookAndFeel;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.UIManager;

/**
 * The TaxoMap-framework.
 */
public class TaxoMapFramework {
    /** The main frame. */
    private JFrame frame;

    /**
     * Builds and shows the main frame.
     * 
     * @throws Exception
     */
    public TaxoMapFramework() throws Exception {
	// The theme pack is loaded as a resource relative to this class; any exception is printed, and
	// the default look and feel stays in place.
	try {
	    // Set TaxoMap Skin
	    final Skin theSkinToUse = SkinLookAndFeel
		    .loadThemePack(this.getClass().getResource(
			    "skins/TaxoMapSkin.zip"));
	    SkinLookAndFeel.setSkin(theSkinToUse);
	    UIManager.setLookAndFeel(new SkinLookAndFeel());
	} catch (final Exception ex) {
	    System.out.println("Failed loading L&F: ");
	    System.out.println(ex);
	}

	frame = new JFrame("TaxoMap Framework");
	final JTabbedPane tabbedPane = new JTabbedPane();

	final AlignmentModule align = new AlignmentModule();
	tabbedPane.addTab("Alignment", align.getFrame().getContentPane());
	// Mnemonic indexes follow the order of the addTab calls: key 1 selects tab 0 and key 2 selects
	// tab 1, so reordering tabs means updating both.
	tabbedPane.setMnemonicAt(0, KeyEvent.VK_1);

	final RefinementModule refin = new RefinementModule();
	tabbedPane.addTab("Refinement", refin.getFrame().getContentPane());
	tabbedPane.setMnemonicAt(1, KeyEvent.VK_2);

	tabbedPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
	frame.addWindowListener(new RulesListener());
	final JPanel panel = new JPanel();
	panel.add(tabbedPane);
	frame.getContentPane().add(panel);
	frame.pack();
	final Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
	frame.setLocation((screen.width - frame.getSize().width) / 2,
		(screen.height - frame.getSize().height) / 2);
	frame.setResizable(false);
	frame.setVisible(true);
    }

    /** Let the program exit when the main frame is closed. */
    private class RulesListener extends WindowAdapter {
	@Override
	public void windowClosing(final WindowEvent event) {
	    // Ends the whole process with status 0, so closing this window ends the program even while
	    // other windows are open.
	    System.exit(0);
	}
    }

    /**
     * Start the TaxoMap-framework.
     * 
     * @throws Exception
     */
    public static void main(final String args[]) throws Exception {
	new TaxoMapFramework();
    }
}
