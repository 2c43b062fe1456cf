/* Stand-in for the host IDE's Utilities (not the host's code): the members this module calls. */
package org.openide.util;

import java.awt.Image;
import java.net.URL;
import javax.swing.ImageIcon;

public class Utilities {

    /** The image of a class-path resource, or null when it is missing. */
    public static Image loadImage(String resource) {
        URL url = Utilities.class.getClassLoader().getResource(resource);
        return url == null ? null : new ImageIcon(url).getImage();
    }
}
