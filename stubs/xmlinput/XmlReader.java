// Stand-in for the XML reader the address lookup calls as xmlinput.XmlReader (the library cannot
// be told, so the names are kept): parses a stream with the JDK's DOM parser.
package xmlinput;

import org.xml.sax.SAXException;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import xmldom.XmlDocument;
import xmldom.XmlParseException;

public class XmlReader {
    public XmlDocument parse(InputStream in) throws XmlParseException, IOException {
        try {
            return new XmlDocument(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in));
        } catch (SAXException | ParserConfigurationException e) {
            throw new XmlParseException(e.getMessage(), e);
        }
    }
}
