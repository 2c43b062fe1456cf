/* Stand-in for the host IDE's Mode (not the host's code): the members this module calls. */
package org.openide.windows;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Image;
import java.util.ArrayList;
import java.util.List;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JTabbedPane;

/**
 * A place of the main frame holding docked top components as tabs: "right" is at the frame's
 * right, any other constraint in its centre. The selected tab is the one showing.
 */
public class Mode {

    private final JFrame frame;
    private final JTabbedPane tabs = new JTabbedPane();
    private final List<TopComponent> docked = new ArrayList<>();
    private ImageIcon icon;
    private TopComponent showing;

    Mode(JFrame frame) {
        this.frame = frame;
        tabs.addChangeListener(e -> {
            if (showing != null) {
                showing.componentHidden();
            }
            showing = (TopComponent) tabs.getSelectedComponent();
            if (showing != null) {
                showing.componentShowing();
            }
        });
    }

    public void dockInto(TopComponent component) {
        if (!docked.contains(component)) {
            docked.add(component);
        }
    }

    /** Every mode of the stand-in host is a "desktop" one. */
    public void setFrameType(String type) {
    }

    /** The tab icon of components that have none. */
    public void setIcon(Image image) {
        icon = new ImageIcon(image);
    }

    public void setConstraints(Object constraints) {
        if ("right".equals(constraints)) {
            tabs.setPreferredSize(new Dimension(300, 0));
            frame.getContentPane().add(tabs, BorderLayout.EAST);
        } else {
            frame.getContentPane().add(tabs, BorderLayout.CENTER);
        }
        frame.validate();
    }

    boolean holds(TopComponent component) {
        return docked.contains(component);
    }

    void open(TopComponent component) {
        if (tabs.indexOfComponent(component) < 0) {
            component.componentOpened();
            tabs.addTab(component.getName(), component.getIcon() == null ? icon : new ImageIcon(component.getIcon()), component);
        }
        tabs.setSelectedComponent(component);
    }
}
