/* Stand-in for the host IDE's WindowManager (not the host's code): the members this module calls. */
package org.openide.windows;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import javax.swing.JFrame;

/** The one main frame and its workspace; focus moving into a top component activates it. */
public class WindowManager {

    private static WindowManager instance;

    private final Workspace workspace;

    private WindowManager() {
        JFrame frame = new JFrame("Main Window");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setSize(900, 600);
        frame.setVisible(true);
        workspace = new Workspace(frame);
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addPropertyChangeListener("permanentFocusOwner", e -> {
            for (Component c = (Component) e.getNewValue(); c != null; c = c.getParent()) {
                if (c instanceof TopComponent) {
                    ((TopComponent) c).requestActive();
                    return;
                }
            }
        });
    }

    public static synchronized WindowManager getDefault() {
        if (instance == null) {
            instance = new WindowManager();
        }
        return instance;
    }

    public Workspace getCurrentWorkspace() {
        return workspace;
    }
}
