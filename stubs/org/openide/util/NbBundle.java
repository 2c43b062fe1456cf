/* Stand-in for the host IDE's NbBundle (not the host's code): the members this module calls. */
package org.openide.util;

import java.util.Locale;
import java.util.ResourceBundle;

/** Messages from the Bundle.properties of a class's package. */
public class NbBundle {

    public static String getMessage(Class clazz, String key) {
        return ResourceBundle.getBundle(clazz.getPackage().getName() + ".Bundle", Locale.getDefault(), clazz.getClassLoader()).getString(key);
    }
}
