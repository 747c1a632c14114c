/*
 * Wraps a Concept with an integer level set by the constructor, plus a block size (starting at 0)
 * and a small-concept flag that callers set later.
 */
package fr.dorvetor.taxomap.tools.v3;

import fr.dorvetor.taxomap.terminoAlign.OWL2DB.Concept;

public class TheConcept {

    Concept Concpt;
    int Level;
    private int BlockSize = 0;

    /**
     * Public as well as reachable through its setter and getter, so it can be changed either way.
     */
    public boolean isSmallConcept = false;

    public TheConcept(Concept Concpt, int Level) {
        this.Concpt = Concpt;
        this.Level = Level;
    }

    public int getLevel() {
        return Level;
    }

    public void setBlockSize(int BlockSize) {
        this.BlockSize = BlockSize;
    }

    public void setSmallConcept(boolean b) {
        isSmallConcept = b;
    }

    public boolean isSmallConcept() {
        return isSmallConcept;
    }

    public int getBlockSize() {
        return BlockSize;
    }

    public Concept getConcept() {
        return Concpt;
    }

    /**
     * Delegates to the wrapped Concept, so a null concept given to the constructor fails here with
     * a NullPointerException.
     */
    public String getUri() {
        return Concpt.getUri();
    }
}
