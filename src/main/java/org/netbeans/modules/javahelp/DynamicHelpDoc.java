/*
 * Reads an HTML help page through its URL with the platform's HTML parser and keeps the page title
 * plus every link that has an href, resolved against the page URL, together with its link text.
 * findDynamicHelpDoc opens and closes the stream, decodes it as UTF-8, and turns a null URL or any
 * read or parse failure into null after logging it. The parser callback collects text only between
 * a TITLE or A start tag and the matching end tag, so text elsewhere on the page is dropped.
 */
package org.netbeans.modules.javahelp;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.text.MutableAttributeSet;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.parser.ParserDelegator;

/**
 * A help page: its title and its links, in page order.
 */
public class DynamicHelpDoc {

    /**
     * Stays empty when the page has no TITLE element; a second TITLE would replace the first.
     */
    private String title = "";
    /**
     * Kept in step with seealsoTitles: the link at index i has its text at index i, and both lists
     * grow only together.
     */
    private final List<URL> seealso = new ArrayList<>();
    private final List<String> seealsoTitles = new ArrayList<>();

    /**
     * The page read through the URL, or null when the URL is null or cannot be read.
     */
    public static DynamicHelpDoc findDynamicHelpDoc(URL url) {
        if (url == null) {
            return null;
        }
        // The try-with-resources closes the stream even when parsing fails, and an IOException
        // thrown by the parser lands in the same catch, so a broken page also gives null.
        try (Reader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            return new DynamicHelpDoc(url, in);
        } catch (IOException e) {
            DynamicHelpTopComponent.LOGGER.log("cannot read " + url + ": " + e);
            return null;
        }
    }

    private DynamicHelpDoc(final URL url, Reader in) throws IOException {
        // The last argument tells the parser to ignore any charset named inside the page, because
        // the reader already decodes as UTF-8.
        new ParserDelegator().parse(in, new HTMLEditorKit.ParserCallback() {
            private StringBuilder text;
            private URL link;

            public void handleStartTag(HTML.Tag tag, MutableAttributeSet attrs, int pos) {
                // An anchor without href, such as a name-only target, is not collected and its
                // text is skipped.
                Object href = attrs.getAttribute(HTML.Attribute.HREF);
                if (tag == HTML.Tag.TITLE) {
                    text = new StringBuilder();
                } else if (tag == HTML.Tag.A && href != null) {
                    try {
                        // A relative href is resolved against the page: "b.html" inside
                        // nbdocs:/a/x.html becomes nbdocs:/a/b.html; an absolute web address is
                        // kept as is.
                        link = new URL(url, href.toString());
                        text = new StringBuilder();
                    } catch (MalformedURLException e) {
                        // On a malformed href, link stays null, so the matching end tag adds
                        // nothing.
                        DynamicHelpTopComponent.LOGGER.log("bad link " + href + " in " + url);
                    }
                }
            }

            public void handleText(char[] data, int pos) {
                if (text != null) {
                    // Text of nested elements, such as bold words inside a link, is appended to
                    // the same buffer.
                    text.append(data);
                }
            }

            public void handleEndTag(HTML.Tag tag, int pos) {
                // The null check skips a stray end tag that had no matching start.
                if (tag == HTML.Tag.TITLE && text != null) {
                    title = text.toString().trim();
                } else if (tag == HTML.Tag.A && link != null) {
                    seealso.add(link);
                    // Whitespace around the link text is trimmed, so "  More  " is stored as
                    // "More".
                    seealsoTitles.add(text.toString().trim());
                    link = null;
                } else {
                    // Any other end tag, such as a closing B inside a link, leaves collection
                    // running.
                    return;
                }
                // Stops collecting until the next TITLE or linked A starts.
                text = null;
            }
        }, true);
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns a fresh array on each call, so callers cannot change the stored list.
     */
    public URL[] getSeealso() {
        return seealso.toArray(new URL[0]);
    }

    public String[] getSeealsoTitles() {
        return seealsoTitles.toArray(new String[0]);
    }
}
