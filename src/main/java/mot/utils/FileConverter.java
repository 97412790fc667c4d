/*
 * Transforms the XML file named by the first argument with the stylesheet convert_1_1_to_1_2.xst
 * and writes the result to out_ plus that argument.
 */
package mot.utils;

import java.io.FileInputStream;
import java.io.FileOutputStream;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

public class FileConverter 
{
	public static void main(String[] args) throws Exception
	{
		String fileName = args[0];
    	TransformerFactory factory = TransformerFactory.newInstance();
    	Transformer transformer = factory.newTransformer(new StreamSource(
    			"convert_1_1_to_1_2.xst"));
    	// The prefix goes before the whole argument, so data/a.xml is written to out_data/a.xml.
    	try (FileInputStream in = new FileInputStream(fileName);
    			FileOutputStream out = new FileOutputStream("out_" + fileName))
    	{
    		transformer.transform(new StreamSource(in), new StreamResult(out));
    	}
	}
}
