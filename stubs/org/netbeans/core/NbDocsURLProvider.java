/* Stand-in for the host IDE's nbdocs: URL scheme (not the host's code). */
package org.netbeans.core;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.spi.URLStreamHandlerProvider;

/** nbdocs:/a/b.html reads the class-path resource a/b.html. */
public class NbDocsURLProvider extends URLStreamHandlerProvider {

    public URLStreamHandler createURLStreamHandler(String protocol) {
        return !"nbdocs".equals(protocol) ? null : new URLStreamHandler() {
            protected URLConnection openConnection(URL url) throws IOException {
                URL resource = NbDocsURLProvider.class.getClassLoader().getResource(url.getPath().substring(1));
                if (resource == null) {
                    throw new FileNotFoundException(url.toString());
                }
                return resource.openConnection();
            }
        };
    }
}
