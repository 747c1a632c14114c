package fr.inrialpes.exmo.align.impl;

import java.net.URI;
import java.util.ArrayList;
import java.util.Iterator;

import org.semanticweb.owl.align.Alignment;
import org.semanticweb.owl.align.AlignmentException;
import org.semanticweb.owl.align.Relation;

/**
 * Stand-in for the Alignment API (no registry serves it): an alignment between two ontologies
 * named by URI, as the host sets them with init, holding the cells that addAlignCell adds.
 */
public class URIAlignment implements Alignment {
    private URI onto1;
    private URI onto2;
    private final ArrayList<BasicCell> cells = new ArrayList<BasicCell>();

    public void init(URI onto1, URI onto2) {
        this.onto1 = onto1;
        this.onto2 = onto2;
    }

    public URI getOntology1URI() throws AlignmentException {
        return onto1;
    }

    public URI getOntology2URI() throws AlignmentException {
        return onto2;
    }

    public BasicCell addAlignCell(Object ob1, Object ob2, final String relation, double measure)
            throws AlignmentException {
        Relation rel = new Relation() {
            public String toString() {
                return relation;
            }
        };
        BasicCell cell = new BasicCell("#cell" + (cells.size() + 1), ob1, ob2, rel, measure);
        cells.add(cell);
        return cell;
    }

    public Iterator<BasicCell> iterator() {
        return cells.iterator();
    }
}
