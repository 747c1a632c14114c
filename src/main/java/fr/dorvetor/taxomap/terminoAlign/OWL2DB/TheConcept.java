package fr.dorvetor.taxomap.terminoAlign.OWL2DB;

/**
 * small or original concept 
 * 
 */
class TheConcept {

    Concept Concpt;
    int Level;
	/**
	 * Stays 0 until setBlockSize is called.
	 */
	private int BlockSize =0; //records the size of the Substree rooted at this concept
	boolean isSmallConcept = false;// it is small concept (have no label)
	
    
	/*Constructor of concept*/
	public TheConcept(Concept Concpt, int Level) {
		
		// Level is stored exactly as the caller gives it.
		this.Concpt  = Concpt;
        this.Level = Level;
        
    }
        int getLevel(){ return Level;}
      /* Modifier of Blocksize of the subtree rooted by this concept*/
        void setBlockSize(int i){ BlockSize = i ;}
        public void setSmallConcept(boolean b) {
            isSmallConcept = b;
        }
         public boolean isSmallConcept() {
            return isSmallConcept;
        }

        int getBlockSize(){ return BlockSize ; }

        
        public Concept getConcept() { return Concpt;}
        
        
        /* accessor of concept id */
        public String getUri(){ return Concpt.getUri();}
}
