/*
 * Loads quotes from the bundled quotation.xml asset into a list that has one string array per
 * category element, each array holding the text of that category's text elements in document
 * order. Parsing uses the standard DOM parser; an exception is printed and ends the reading, so a
 * missing asset gives an empty list. Contents are printed to standard output as they are read and
 * again after loading.
 */
package turbo.quotes.instantquotes;

import android.content.Context;

import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class QuotesRepository {
    Context context;
    public QuotesRepository(Context context){
        this.context=context;
    }
    /**
     * Each category index in the returned list corresponds to the position of its category element
     * in the document; categories added before a parsing failure are kept.
     */
    public ArrayList<String[]> getAllQuotes(){
        ArrayList<String[]> quotes=new ArrayList<String[]>();
        try {
            //create Document Object Model  For parsing XML
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            InputStream is=context.getAssets().open("quotation.xml");
            InputSource inputSource=new InputSource(is);
            Document doc = db.parse(inputSource);

            //parsing document
            doc.getDocumentElement().normalize();
            NodeList categories = doc.getElementsByTagName("category");
            System.out.println(categories.getLength());
            quotes=new ArrayList<String[]>(categories.getLength());
            for (int i=0;i<categories.getLength();i++)
            {
                //one loop represents one category
                Element aCategoryNode = (Element)categories.item(i);
                // getElementsByTagName searches all descendants, so text elements nested deeper
                // inside a category are included too.
                NodeList texts = aCategoryNode.getElementsByTagName("text");

                System.out.println("Total text in category -  "+i+texts.getLength());

                String[] t =new String[texts.getLength()];
                for (int j=0;j<texts.getLength();j++)
                {
                    Element aTextNode = (Element)texts.item(j);
                    // Takes only the first child node's value, so a text element with markup
                    // inside keeps just its first segment; an empty one gives an empty string.
                    t[j]=aTextNode.hasChildNodes()?aTextNode.getChildNodes().item(0).getNodeValue():"";
                }
                quotes.add(t);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        for(int x=0;x<quotes.size();x++){
            String[] r=quotes.get(x);
            for(String t:r){
                System.out.println(x+"--------------"+t);
            }
        }
        return quotes;
    }


}
