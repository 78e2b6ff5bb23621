// Stand-in for the XML reader the keyword editor calls as xmlmodel.XmlParseException (the library
// cannot be told, so the names are kept): the input is not well-formed XML.
package xmlmodel;

public class XmlParseException extends Exception {
    public XmlParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
