/* Stand-in for the host IDE's HtmlBrowser (not the host's code): the members this module calls. */
package org.openide.awt;

import java.net.URL;
import org.openide.util.Lookup;

public class HtmlBrowser {

    /** Shows a URL: the displayer in the Lookup, else one that prints it (there is no browser here). */
    public abstract static class URLDisplayer {

        public static URLDisplayer getDefault() {
            URLDisplayer displayer = Lookup.getDefault().lookup(URLDisplayer.class);
            return displayer != null ? displayer : new URLDisplayer() {
                public void showURL(URL url) {
                    System.out.println("browser: " + url);
                }
            };
        }

        public abstract void showURL(URL url);
    }
}
