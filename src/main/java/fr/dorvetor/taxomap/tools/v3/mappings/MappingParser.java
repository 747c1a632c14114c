/*
 * Loads the Cell elements of an alignment file into Mappings objects holding the two entity URIs.
 * Parse must run before getMappings, which otherwise returns an empty list.
 */
package fr.dorvetor.taxomap.tools.v3.mappings;

import org.jdom.Element;
import org.jdom.Namespace;
import org.jdom.filter.ElementFilter;
import org.jdom.input.SAXBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Reads the cells of an alignment file as written by terminoAlign.MappingGeneration.Util:
 * map/Cell/entity1 and entity2 with an rdf:resource attribute.
 */
public class MappingParser {
    /**
     * Attributes match by namespace URI, so the prefix used in the file does not matter.
     */
    private static final Namespace RDF = Namespace.getNamespace("rdf", "http://www.w3.org/1999/02/22-rdf-syntax-ns#");
    private String file;
    /**
     * Each Parse call appends, so parsing twice yields every cell twice.
     */
    private ArrayList mappings = new ArrayList();

    public MappingParser(String file) {
        this.file = file;
    }

    public void Parse() {
        try {
            Element root = new SAXBuilder().build(new File(file)).getRootElement();
            // Cells are found at any depth and by local name only, whatever their namespace.
            Iterator cells = root.getDescendants(new ElementFilter("Cell"));
            while (cells.hasNext()) {
                Element cell = (Element) cells.next();
                mappings.add(new Mappings(resource(cell, "entity1"), resource(cell, "entity2")));
            }
        } catch (Exception e) {
            throw new RuntimeException("Cannot parse " + file + ": " + e.getMessage(), e);
        }
    }

    private static String resource(Element cell, String name) {
        // The entity child is looked up in the Cell's own namespace; a missing child throws, and
        // Parse wraps that in its RuntimeException.
        return cell.getChild(name, cell.getNamespace()).getAttributeValue("resource", RDF);
    }

    public ArrayList getMappings() {
        return mappings;
    }
}
