package com.sollalia.util.errorprinter;

import com.sollalia.util.logging.SollaliaLog;
import com.sollalia.util.logging.SollaliaLogger;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.LookAndFeel;
import javax.swing.UIManager;

/**
 * The ErrorPrinter used in sollalia to show dialogs
 */
public class DialogErrorPrinter extends ErrorPrinter {

    private static final SollaliaLog log = SollaliaLogger.getSollaliaLogger(ErrorPrinter.class.getName());

    private static final String defaultImageName = "alert.png";

    private String title = null;
    private String buttonText = null;
    private String imageName = null;

    /**
     * Construct a new DialogErrorPrinter.
     *
     * @param title
     *            The title To be shown in the dialog.
     * @param buttonText
     *            The text shown in the button to close the dialog.
     */
    public DialogErrorPrinter(String title, String buttonText) {
        super();
        this.title = title;
        this.buttonText = buttonText;
        this.imageName = DialogErrorPrinter.defaultImageName;
    }

    /**
     * Construct a new DialogErrorPrinter.
     *
     * @param title
     *            The title To be shown in the dialog.
     * @param buttonText
     *            The text shown in the button to close the dialog.
     * @param imageName
     *            The image to show in the error dialog.
     */
    public DialogErrorPrinter(String title, String buttonText, String imageName) {
        super();
        this.title = title;
        this.buttonText = buttonText;
        this.imageName = imageName;
    }

    /**
     * Shows the error message in a modal dialog centered on the screen, using the system look and feel.
     * @param msg the message to be shown
     */
    @Override
    public void printMessage(String msg) {

        // The current look and feel is saved so it can be put back once the dialog closes; the
        // system look and feel applies only while the dialog is shown.
        LookAndFeel appLookAndFeel = javax.swing.UIManager.getLookAndFeel();

        try {
            // If the system look and feel cannot be set, the error is only logged and the dialog
            // is shown in the current look and feel.
            javax.swing.UIManager.setLookAndFeel(javax.swing.UIManager.getSystemLookAndFeelClassName());
        } catch (Exception e) {
            DialogErrorPrinter.log.error("Error setting lookAndFeel", e);
        }

        ErrorDialog dlg = new ErrorDialog(title, msg, buttonText, this.imageName);
        dlg.getPreferredSize();

        // Modal, so setVisible below blocks until the user closes the dialog, and the look and
        // feel is restored only after that.
        dlg.setModal(true);

        // Build the dlg!
        dlg.pack();

        // Center the dialog on the screen.
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

        Dimension frameSize = dlg.getSize();
        // Each side is clamped to the screen so the centering offsets never go negative. For
        // example, a 2000-pixel-wide dialog on a 1920-pixel screen is placed at x = 0 rather than
        // x = -40.
        if (frameSize.height > screenSize.height) {
            frameSize.height = screenSize.height;
        }
        if (frameSize.width > screenSize.width) {
            frameSize.width = screenSize.width;
        }
        dlg.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);

        dlg.setVisible(true);

        // With no saved look and feel, the system one stays installed after the dialog.
        if (appLookAndFeel != null) {
            try {
                javax.swing.UIManager.setLookAndFeel(appLookAndFeel);
            } catch (Exception e) {
                DialogErrorPrinter.log.error("Error setting lookAndFeel", e);
            }
        }

    }

}
