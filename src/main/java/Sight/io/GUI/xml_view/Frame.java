/*
 * Builds the main window of an XML viewer: a toolbar of open, clipboard, example and structure
 * controls, a menu bar that repeats them, and one XML_view filling the center. jbInit wires each
 * button and menu item to a handler method. Each handler either hands a stream or the clipboard to
 * xmlView, or passes a checkbox's selected state to one of xmlView's setters. The Open menu's file
 * and example items reuse the toolbar handlers by calling them with a null event. Closing the
 * window ends the whole process.
 */
package Sight.io.GUI.xml_view;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToolBar;

/**
 * Handles the input from the file, clipboard or built-in representation
 * and serves it to the underlying XML viewer object. It also provides
 * some "service function" options like the select the object being displayed.
 * The example user interface is also programmed here.
*/

public class Frame extends JFrame {
	JPanel contentPane;
	JToolBar jToolBar = new JToolBar();
	JButton jButton1 = new JButton();
	ImageIcon image1;
	ImageIcon image2;
	ImageIcon image3;
	BorderLayout borderLayout1 = new BorderLayout();
	/**
	 * The single viewer that every handler drives. Input goes in through showStream or paste, and
	 * display options through its setters, so all controls act on the same view.
	 */
	XML_view xmlView = new XML_view();
	JButton jExample = new JButton();
	JPanel jPanel1 = new JPanel();
	BorderLayout borderLayout2 = new BorderLayout();
	JButton jPasteButton = new JButton();
	JMenuBar jMenuBar1 = new JMenuBar();
	JMenu mnOpen = new JMenu();
	JMenuItem mnOpenFile = new JMenuItem();
	JMenuItem mnOpenClipBoard = new JMenuItem();
	JMenuItem mnOpenExample = new JMenuItem();
	JMenu mnShow = new JMenu();
	JMenuItem mnStructure = new JMenuItem();
	JCheckBoxMenuItem mncPath = new JCheckBoxMenuItem();
	JCheckBoxMenuItem mncFilter = new JCheckBoxMenuItem();
	JCheckBoxMenuItem mncAutoExpand = new JCheckBoxMenuItem();
	JCheckBoxMenuItem mncAutoSimplify = new JCheckBoxMenuItem();
	/**
	 * This checkbox holds the structure on/off state for both the toolbar and the Show menu,
	 * because jStructure_actionPerformed reads the state from here.
	 */
	JCheckBox jStructure = new JCheckBox();
	JPanel jControls = new JPanel();
	FlowLayout flowLayout1 = new FlowLayout();
	JMenu jMenu1 = new JMenu();
	JMenuItem jMenuItemAbout = new JMenuItem();
	public static void main(String[] args) {
		new Frame().setVisible(true);
	}
	//Construct the frame
	public Frame() {
		// Window events must be enabled so that processWindowEvent receives WINDOW_CLOSING even
		// though no WindowListener is registered.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		try {
			// If jbInit throws, the exception is only printed and construction still completes.
			// The frame then keeps whatever setup ran before the failure.
			jbInit();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	//Component initialization
	private void jbInit() throws Exception {
		image1 = new ImageIcon(Frame.class.getResource("openFile.gif"));
		image2 = new ImageIcon(Frame.class.getResource("closeFile.gif"));
		image3 = new ImageIcon(Frame.class.getResource("help.gif"));
		contentPane = (JPanel) this.getContentPane();
		contentPane.setLayout(borderLayout1);
		setJMenuBar(jMenuBar1);
		setSize(new Dimension(500, 469));
		setTitle("Frame Title");
		jButton1.setIcon(image1);
		jButton1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton1_actionPerformed(e);
			}
		});
		jButton1.setFont(new Font("Dialog", Font.PLAIN, 11));
		jButton1.setPreferredSize(new Dimension(51, 28));
		jButton1.setToolTipText("Open File");
		jExample.setFont(new Font("Dialog", Font.PLAIN, 11));
		jExample.setPreferredSize(new Dimension(59, 28));
		jExample.setMargin(new Insets(2, 2, 2, 2));
		jExample.setText("Example");
		jExample.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jExample_actionPerformed(e);
			}
		});
		jPanel1.setLayout(borderLayout2);
		jPasteButton.setFont(new Font("Dialog", Font.PLAIN, 11));
		jPasteButton.setPreferredSize(new Dimension(89, 28));
		jPasteButton.setText("Clipboard");
		jPasteButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jPasteButton_actionPerformed(e);
			}
		});
		mnOpen.setText("Open");
		mnOpenFile.setText("File...");
		mnOpenFile.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				mnOpenFile_actionPerformed(e);
			}
		});
		mnOpenClipBoard.setText("Clipoboard");
		mnOpenClipBoard.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				mnOpenClipBoard_actionPerformed(e);
			}
		});
		mnOpenExample.setText("Built-in example");
		mnOpenExample.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				mnOpenExample_actionPerformed(e);
			}
		});
		mnShow.setText("Show");
		mnStructure.setText("Structure");
		mnStructure.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				mnStructure_actionPerformed(e);
			}
		});
		mncPath.setText("Path panel");
		// These four items start selected, but nothing sends that state to xmlView here. Their
		// setters are called only when the user toggles an item, so until then the view keeps its
		// own defaults.
		mncPath.setSelected(true);
		mncPath.setArmed(true);
		mncPath.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				mncPath_actionPerformed(e);
			}
		});
		mncFilter.setText("Filter toolbar");
		mncFilter.setSelected(true);
		mncFilter.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				mncFilter_actionPerformed(e);
			}
		});
		mncAutoExpand.setText("Activate auto-expand");
		mncAutoExpand.setSelected(true);
		mncAutoExpand.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				mncAutoExpand_actionPerformed(e);
			}
		});
		mncAutoSimplify.setText("Simplify");
		mncAutoSimplify.setSelected(true);
		mncAutoSimplify.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				mncAutoSimplify_actionPerformed(e);
			}
		});
		jStructure.setText("Show structure");
		jStructure.setFont(new Font("Dialog", Font.PLAIN, 11));
		jStructure.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jStructure_actionPerformed(e);
			}
		});
		jControls.setLayout(flowLayout1);
		flowLayout1.setVgap(0);
		jMenu1.setText("Help");
		jMenuItemAbout.setText("About XML viewer");
		jMenuItemAbout.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jMenuItemAbout_actionPerformed(e);
			}
		});
		// The buttons and the checkbox sit in the FlowLayout panel jControls, and that panel is
		// the toolbar's only child. The toolbar goes north and the viewer fills the center.
		jToolBar.add(jControls, null);
		jControls.add(jButton1, null);
		jControls.add(jPasteButton, null);
		jControls.add(jExample, null);
		jControls.add(jStructure, null);
		contentPane.add(jPanel1, BorderLayout.SOUTH);
		contentPane.add(xmlView, BorderLayout.CENTER);
		contentPane.add(jToolBar, BorderLayout.NORTH);
		jMenuBar1.add(mnOpen);
		jMenuBar1.add(mnShow);
		jMenuBar1.add(jMenu1);
		mnOpen.add(mnOpenFile);
		mnOpen.add(mnOpenClipBoard);
		mnOpen.add(mnOpenExample);
		mnShow.add(mnStructure);
		mnShow.addSeparator();
		mnShow.add(mncPath);
		mnShow.add(mncFilter);
		mnShow.addSeparator();
		mnShow.add(mncAutoSimplify);
		mnShow.add(mncAutoExpand);
		jMenu1.add(jMenuItemAbout);
	}
	//File | Exit action performed
	public void jMenuFileExit_actionPerformed(ActionEvent e) {
		System.exit(0);
	}
	//Overridden so we can exit when window is closed
	protected void processWindowEvent(WindowEvent e) {
		// The superclass handles the event first, so normal window processing still happens before
		// the process exits.
		super.processWindowEvent(e);
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			System.exit(0);
		}
	}
	// This is the main input method, defining what file
	// is loaded and passing it to the xmlViewer.
	void jButton1_actionPerformed(ActionEvent e) {
		try {
			// The dialog opens in the current working directory and lets the user pick only files.
			// Cancel or close returns without changing the view.
			JFileChooser chooser = new JFileChooser(".");
			chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
			int returnVal = chooser.showOpenDialog(null);
			if (returnVal != JFileChooser.APPROVE_OPTION)
				return;
			String readFile = chooser.getSelectedFile().getAbsolutePath();
			File file = new File(readFile);
			// If the chosen file does not exist, the user sees its path in a dialog and the
			// current view is left unchanged.
			if (!file.exists()) {
				JOptionPane.showMessageDialog(null, file.getAbsolutePath() + " not found.");
				return;
			}
			// The buffered file stream is handed to showStream, and this method never closes it.
			xmlView.showStream(new BufferedInputStream(new FileInputStream(file)));
		}
		catch (Exception exc) {
			// Any failure, such as a file that cannot be opened or an error thrown from
			// showStream, is shown in a dialog with the exception's message. The message may be
			// null, and the stack trace is printed as well.
			if (exc != null)
				JOptionPane.showMessageDialog(null, exc.getMessage());
			exc.printStackTrace();
		}
	}
	void jExample_actionPerformed(ActionEvent e) {
		// The built-in example is read from a resource in this class's package.
		// getResourceAsStream returns null when the resource is missing, and that null is passed
		// to showStream unchanged.
		xmlView.showStream(Frame.class.getResourceAsStream("Kv8_1.gif"));
	}
	void jPasteButton_actionPerformed(ActionEvent e) {
		xmlView.paste();
	}
	void mnOpenClipBoard_actionPerformed(ActionEvent e) {
		xmlView.paste();
	}
	void mnOpenExample_actionPerformed(ActionEvent e) {
		// Passing null is fine because jExample_actionPerformed never reads its event.
		this.jExample_actionPerformed(null);
	}
	void mnOpenFile_actionPerformed(ActionEvent e) {
		// The file menu item shares the toolbar button's whole flow, including the dialogs and
		// error handling, and it ignores the null event in the same way.
		this.jButton1_actionPerformed(null);
	}
	void mncFilter_actionPerformed(ActionEvent e) {
		xmlView.setFilterVisible(mncFilter.isSelected());
	}
	void mncPath_actionPerformed(ActionEvent e) {
		xmlView.setPathVisible(mncPath.isSelected());
	}
	void mncAutoExpand_actionPerformed(ActionEvent e) {
		xmlView.setAutoExpand(mncAutoExpand.isSelected());
	}
	void mncAutoSimplify_actionPerformed(ActionEvent e) {
		xmlView.setSimplify(mncAutoSimplify.isSelected());
	}
	void mnStructure_actionPerformed(ActionEvent e) {
		// This menu item can only switch the structure on. Ticking the checkbox first keeps the
		// toolbar control in step, and the shared handler then reads true from it.
		this.jStructure.setSelected(true);
		jStructure_actionPerformed(null);
	}
	void jStructure_actionPerformed(ActionEvent e) {
		// The argument comes from the checkbox state, not from the event, so both the toolbar and
		// the menu path give the same result. Unticking the checkbox passes false.
		this.xmlView.setStructureVisible(jStructure.isSelected());
	}
	void jMenuItemAbout_actionPerformed(ActionEvent e) {
		JOptionPane.showMessageDialog(this, "XML viewer was created and programmed by\nDr Jane Doe, Example university."
		+ "\n" + "Contact address jane.doe@mail.example\n", "About Example XML viewer", JOptionPane.INFORMATION_MESSAGE);
	}
}
