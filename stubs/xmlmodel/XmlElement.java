// Stand-in for the XML reader the keyword editor calls as xmlmodel.XmlElement (the library cannot
// be told, so the names are kept): a parsed document or one of its elements, over the JDK's DOM.
package xmlmodel;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XmlElement {
    private Node node;

    public XmlElement(Node node) {
        this.node = node;
    }

    /** The document's root element (for an element: itself). */
    public XmlElement getRoot() {
        return node instanceof Document ? new XmlElement(((Document) node).getDocumentElement()) : this;
    }

    /** The first child element of that name, or null. */
    public XmlElement getChild(String name) {
        for (Node n = node.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && ((Element) n).getTagName().equals(name)) {
                return new XmlElement(n);
            }
        }
        return null;
    }

    /** Lets go of the parsed tree. */
    public void release() {
        node = null;
    }
}
