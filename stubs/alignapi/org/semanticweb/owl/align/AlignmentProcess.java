package org.semanticweb.owl.align;

import java.util.Properties;

/**
 * Stand-in for the Alignment API (no registry serves it): an alignment that computes its own cells.
 */
public interface AlignmentProcess extends Alignment {

    void align(Alignment alignment, Properties params) throws AlignmentException;
}
