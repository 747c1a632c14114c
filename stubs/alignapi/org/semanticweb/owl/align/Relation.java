package org.semanticweb.owl.align;

/**
 * Stand-in for the Alignment API (no registry serves it): the relation of a cell, such as "=",
 * given by its toString.
 */
public interface Relation {
}
