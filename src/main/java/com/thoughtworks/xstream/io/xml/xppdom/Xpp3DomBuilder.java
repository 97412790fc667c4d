/*
 * Builds an in-memory tree of Xpp3Dom nodes from XML text, reading it as a stream of pull-parser
 * events. Two parallel stacks hold the open elements and their text buffers: a start tag pushes
 * onto both and attaches the new node to the innermost open node, and an end tag pops both. Only
 * elements with no children get a text value. The element that closes at depth zero becomes the
 * result. The reader is consumed and closed by this call.
 */
package com.thoughtworks.xstream.io.xml.xppdom;

import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.mxp1.MXParser;
import org.xmlpull.v1.XmlPullParser;

public class Xpp3DomBuilder {

    public static Xpp3Dom build( Reader reader )
        throws Exception {

        Xpp3Dom currentNode = null;

        Xpp3Dom rootNode = null;

        // Stack of open elements; the last entry is the innermost one and becomes the parent of
        // the next start tag.
        List/*< Xpp3Dom >*/ currentNodes = new ArrayList();

        // Kept index-aligned with currentNodes, so entry n holds the text gathered for open
        // element n.
        List/*< StringBuffer >*/ valueBuffers = new ArrayList();

        try
        {
        XmlPullParser parser = new MXParser();

        parser.setInput( reader );

        for ( int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser
            .next() )
        {
            switch ( eventType )
            {
                case XmlPullParser.START_TAG:
                    currentNode = Xpp3DomBuilder.createConfiguration( parser.getName() );

                    // Number of open ancestors; zero means this element is the document's top
                    // element and has no parent to attach to.
                    int depth = currentNodes.size();

                    if ( depth > 0 )
                    {
                        Xpp3Dom parentNode = (Xpp3Dom) currentNodes.get( depth - 1 );
                        parentNode.addChild( currentNode );
                    }

                    currentNodes.add( currentNode );

                    // Pushed together with the node so the two stacks stay the same size.
                    valueBuffers.add( new StringBuffer() );

                    for ( int i = 0; i < parser.getAttributeCount(); ++i )
                    {
                        currentNode.setAttribute( parser.getAttributeName( i ), parser.getAttributeValue( i ) );
                    }

                    break;

                case XmlPullParser.TEXT:
                    // Text goes to the innermost open element, and consecutive text events are
                    // concatenated in its buffer.
                    StringBuffer valueBuffer = (StringBuffer) valueBuffers.get( valueBuffers.size() - 1 );
                    valueBuffer.append( parser.getText() );

                    break;

                case XmlPullParser.END_TAG:
                    // Index of the innermost open element; after the pops, a value of zero means
                    // the top element has just closed.
                    depth = currentNodes.size() - 1;
                    currentNode = (Xpp3Dom) currentNodes.remove( depth );
	                valueBuffer = (StringBuffer) valueBuffers.remove( depth );

                    // Text in an element that also has children is discarded, so for <a>x<b/>y</a>
                    // node a gets no value.
                    if ( currentNode.getChildCount() == 0 )
                    {
                        String value = null;

                        // An element with no text, such as <a/>, gets null rather than an empty
                        // string; whitespace-only text such as <a> </a> is kept as " ".
                        if ( 0 == valueBuffer.length() )
                        {
                            value = null;
                        }
                        else
                        {
                            value = valueBuffer.toString();
                        }

                        currentNode.setValue( value );
                    }
                    if ( depth == 0 )
                    {
                        rootNode = currentNode;
                    }

                    break;

                default:

                    // do nothing
            }
        }

        }
        finally
        {
            // The reader is closed whether parsing succeeds or throws.
            reader.close();
        }

        // Stays null if the parse reaches END_DOCUMENT without any element closing.
        return rootNode;
    }

    // ----------------------------------------------------------------------
    // Private
    // ----------------------------------------------------------------------

    private static Xpp3Dom createConfiguration( String name )
    {
        return new Xpp3Dom( name );
    }
}
