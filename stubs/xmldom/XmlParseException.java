// Stand-in for the XML reader the address lookup calls as xmldom.XmlParseException (the library
// cannot be told, so the names are kept): the input is not well-formed XML.
package xmldom;

public class XmlParseException extends Exception {
    public XmlParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
