package org.semanticweb.owl.align;

import fr.inrialpes.exmo.align.impl.BasicCell;

import java.net.URI;

/**
 * Stand-in for the Alignment API (no registry serves it): an alignment between two ontologies,
 * iterable over its cells. Only the members that TaxoMapAlign and its example call.
 */
public interface Alignment extends Iterable<BasicCell> {

    URI getOntology1URI() throws AlignmentException;

    URI getOntology2URI() throws AlignmentException;

    BasicCell addAlignCell(Object ob1, Object ob2, String relation, double measure) throws AlignmentException;
}
