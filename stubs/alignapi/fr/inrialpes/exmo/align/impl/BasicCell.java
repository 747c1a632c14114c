/*
 * Holds one correspondence, fixed when built, and refuses a null entity with an
 * AlignmentException.
 */
package fr.inrialpes.exmo.align.impl;

import org.semanticweb.owl.align.AlignmentException;
import org.semanticweb.owl.align.Relation;

/**
 * Stand-in for the Alignment API (no registry serves it): one correspondence between two
 * entities, with its relation and measure.
 */
public class BasicCell {
    protected String id;
    protected Object object1;
    protected Object object2;
    protected Relation relation;
    protected double strength;

    public BasicCell(String id, Object ob1, Object ob2, Relation rel, double m) throws AlignmentException {
        if (ob1 == null || ob2 == null) throw new AlignmentException("A cell needs two entities");
        this.id = id;
        this.object1 = ob1;
        this.object2 = ob2;
        this.relation = rel;
        this.strength = m;
    }

    public String getId() {
        return id;
    }

    public Object getObject1() {
        return object1;
    }

    public Object getObject2() {
        return object2;
    }

    public Relation getRelation() {
        return relation;
    }

    public double getStrength() {
        return strength;
    }
}
