// Stand-in for the XML reader the keyword editor calls as xmlreader.XmlReader (the library cannot
// be told, so the names are kept): parses a stream with the JDK's DOM parser.
package xmlreader;

import org.xml.sax.SAXException;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import xmlmodel.XmlElement;
import xmlmodel.XmlParseException;

public class XmlReader {
    public XmlElement parse(InputStream in) throws XmlParseException, IOException {
        try {
            return new XmlElement(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in));
        } catch (SAXException | ParserConfigurationException e) {
            throw new XmlParseException(e.getMessage(), e);
        }
    }
}
