/* Stand-in for the host IDE's Workspace (not the host's code): the members this module calls. */
package org.openide.windows;

import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.swing.JFrame;

/** The modes of the main frame; it starts with the "editor" mode in the centre. */
public class Workspace {

    private final JFrame frame;
    private final Map<String, Mode> modes = new LinkedHashMap<>();

    Workspace(JFrame frame) {
        this.frame = frame;
        createMode("editor", "Editor", null).setConstraints("editor");
    }

    public Mode findMode(String name) {
        return modes.get(name);
    }

    public Mode findMode(TopComponent component) {
        for (Mode mode : modes.values()) {
            if (mode.holds(component)) {
                return mode;
            }
        }
        return null;
    }

    public Mode createMode(String name, String displayName, URL icon) {
        Mode mode = new Mode(frame);
        modes.put(name, mode);
        return mode;
    }
}
