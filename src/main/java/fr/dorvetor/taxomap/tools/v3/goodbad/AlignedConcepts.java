package fr.dorvetor.taxomap.tools.v3.goodbad;

/**
 * Pairs a source concept with a target concept, along with their labels and the blocks they fall
 * in.
 */
public class AlignedConcepts {
	private String SourceConcept, TargetConcept,
	SourceLabel, TargetLabel,
	SourceBlock, TargetBlock;
	
	private int SourceBlockNumber, TargetBlockNumber;

	private boolean isGood;
	
	public AlignedConcepts(String SourceConcept, String TargetConcept) {
		// Blocks and labels remain null until their setters are called.
		this.SourceBlock = this.TargetBlock = SourceLabel = TargetLabel = null;
		this.TargetConcept = TargetConcept;
		this.SourceConcept = SourceConcept;
		// The two defaults differ, so isGoodAlignment is false until both block numbers are set to
		// the same value.
		this.SourceBlockNumber = -1;
		this.TargetBlockNumber = -2;
		
		this.isGood = false;
	}
	
	/**
	 * @return the sourceBlockNumber
	 */
	public int getSourceBlockNumber() {
		return SourceBlockNumber;
	}

	/**
	 * @return the targetBlockNumber
	 */
	public int getTargetBlockNumber() {
		return TargetBlockNumber;
	}

	/**
	 * @return the sourceConcept
	 */
	public String getSourceConcept() {
		return SourceConcept;
	}

	/**
	 * @return the targetConcept
	 */
	public String getTargetConcept() {
		return TargetConcept;
	}
	/**
	 * @return the sourceLabel
	 */
	public String getSourceLabel() {
		return SourceLabel;
	}

	/**
	 * @return the targetLabel
	 */
	public String getTargetLabel() {
		return TargetLabel;
	}

	/**
	 * @return the sourceBlock
	 */
	public String getSourceBlock() {
		return SourceBlock;
	}

	/**
	 * @return the targetBlock
	 */
	public String getTargetBlock() {
		return TargetBlock;
	}

	/**
	 * @param sourceBlock the sourceBlock to set
	 */
	public void setSourceBlock(String SourceBlock) {
		this.SourceBlock = SourceBlock;
	}

	/**
	 * @param targetBlock the targetBlock to set
	 */
	public void setTargetBlock(String TargetBlock) {
		this.TargetBlock = TargetBlock;
	}

	/**
	 * @param sourceBlockNumber the sourceBlockNumber to set
	 */
	public void setSourceBlockNumber(int SourceBlockNumber) {
		this.SourceBlockNumber = SourceBlockNumber;
	}

	/**
	 * @param targetBlockNumber the targetBlockNumber to set
	 */
	public void setTargetBlockNumber(int TargetBlockNumber) {
		this.TargetBlockNumber = TargetBlockNumber;
	}

	/**
	 * @param sourceLabel the sourceLabel to set
	 */
	public void setSourceLabel(String sourceLabel) {
		this.SourceLabel = sourceLabel;
	}

	/**
	 * @param targetLabel the targetLabel to set
	 */
	public void setTargetLabel(String targetLabel) {
		this.TargetLabel = targetLabel;
	}

	public void setGoodAlignment()
	{
		this.isGood = true;
	}

	public boolean isGoodAlignment()
	{
		// Recomputed from the block numbers on every call, which overwrites any earlier
		// setGoodAlignment.
		this.isGood = (this.SourceBlockNumber == this.TargetBlockNumber);
		return this.isGood;
	}
}
