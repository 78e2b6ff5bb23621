// Stand-in for the XML reader the address lookup calls through xmlinput.XmlReader.parse (the
// library cannot be told; this is the type parse hands back): a parsed document.
package xmldom;

import org.w3c.dom.Document;

public class XmlDocument {
    private final Document document;

    public XmlDocument(Document document) {
        this.document = document;
    }

    public XmlElement getRootElement() {
        return new XmlElement(document.getDocumentElement());
    }
}
