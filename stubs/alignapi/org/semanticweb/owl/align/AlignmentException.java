package org.semanticweb.owl.align;

/**
 * Stand-in for the Alignment API (no registry serves it): an error of an alignment.
 */
public class AlignmentException extends Exception {

    public AlignmentException(String message) {
        super(message);
    }
}
