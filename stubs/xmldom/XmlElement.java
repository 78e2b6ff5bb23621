// Stand-in for the XML reader the address lookup calls as xmldom.XmlElement (the library cannot be
// told, so the names are kept): one element of a parsed document, over the JDK's DOM.
package xmldom;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.util.ArrayList;
import java.util.List;

public class XmlElement {
    private final Element element;

    public XmlElement(Element element) {
        this.element = element;
    }

    /** The first child element of that name, or null. */
    public XmlElement getElement(String name) {
        for (XmlElement child : getChildren()) {
            if (child.element.getTagName().equals(name)) {
                return child;
            }
        }
        return null;
    }

    public List<XmlElement> getChildren() {
        List<XmlElement> children = new ArrayList<>();
        for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                children.add(new XmlElement((Element) n));
            }
        }
        return children;
    }

    /** The attribute's value, or null when the element has no such attribute. */
    public String getAttribute(String name) {
        return element.hasAttribute(name) ? element.getAttribute(name) : null;
    }
}
