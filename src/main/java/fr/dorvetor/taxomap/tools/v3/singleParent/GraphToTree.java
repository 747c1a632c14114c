package fr.dorvetor.taxomap.tools.v3.singleParent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Namespace;
import org.jdom.filter.ElementFilter;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

/**
 * Converts the class graph of an OWL file (RDF/XML) into a tree: every class keeps only its first
 * named parent (rdfs:subClassOf to a named class) in the order of the file. Every other statement
 * stays as it is.
 */
public class GraphToTree {
    private static final Namespace RDF = Namespace.getNamespace("http://www.w3.org/1999/02/22-rdf-syntax-ns#");
    private static final Namespace RDFS = Namespace.getNamespace("http://www.w3.org/2000/01/rdf-schema#");

    public void convertGraphToTree(String ontologyFile, String fileToSave) throws Exception {
        Document doc = new SAXBuilder().build(new File(ontologyFile));
        HashSet<String> withParent = new HashSet<String>();
        ArrayList<Element> extraParents = new ArrayList<Element>();
        Iterator it = doc.getDescendants(new ElementFilter("subClassOf", RDFS));
        while (it.hasNext()) {
            Element subClassOf = (Element) it.next();
            String child = name(subClassOf.getParentElement());
            boolean namedParent = subClassOf.getAttribute("resource", RDF) != null
                    || (subClassOf.getChildren().size() == 1 && name((Element) subClassOf.getChildren().get(0)) != null);
            if (child != null && namedParent && !withParent.add(child)) {
                extraParents.add(subClassOf);
            }
        }
        for (Element e : extraParents) {
            e.detach();
        }
        OutputStream out = new FileOutputStream(fileToSave);
        try {
            new XMLOutputter().output(doc, out);
        } finally {
            out.close();
        }
    }

    /** The class an element names by rdf:about or rdf:ID, or null for an anonymous one. */
    private static String name(Element e) {
        String about = e.getAttributeValue("about", RDF);
        String id = e.getAttributeValue("ID", RDF);
        return about != null ? about : id != null ? "#" + id : null;
    }
}
