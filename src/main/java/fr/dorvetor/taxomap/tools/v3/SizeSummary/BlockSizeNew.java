/*
 * Measures how large each subtree of a parsed OWL ontology is and writes a top-down size report.
 * getConcernedConceptsWithLevel parses the ontology and walks down from every parentless concept.
 * Each concept is stored in a per-depth Levels bucket with its count of distinct descendants (its
 * block size), and is flagged small when that count is at most a percentage of its parent's block
 * size. printRootInformation then starts from depth 0 and drains a queue of accepted (not small)
 * concepts, printing one summary per concept to the console and to the output file. The writer
 * opened by the constructor must stay open until those summaries are written and closeFile is
 * called; printConceptsWithMultipleInheritance reads the parser, so it must run after parsing.
 */
package fr.dorvetor.taxomap.tools.v3.SizeSummary;

import fr.dorvetor.taxomap.terminoAlign.OWL2DB.Concept;
import fr.dorvetor.taxomap.tools.v3.LiteParser4OWL2_Nobal;
import fr.dorvetor.taxomap.tools.v3.TheConcept;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class BlockSizeNew {

    /**
     * One bucket per depth, indexed by level; built in getConcernedConceptsWithLevel and null
     * before it, so every reporting method needs that call to have run first.
     */
    private Levels[] theLevels;
    LiteParser4OWL2_Nobal parser;
    /**
     * Number of depths collected, set to the requested depth plus two; e.g. -lv 3 gives 5, so
     * levels 0 to 4 are filled.
     */
    private int LevelLimit;
    private int TotalConcepts;
    /**
     * Integer percentage of a parent's block size at or below which a child is rejected as small;
     * the constructor overwrites the default of 1.
     */
    private int criteriaForFewConcepts = 1;
    /**
     * Visited-URI map for one block-size computation, recreated for every collected concept; its
     * size, not the return value of getBlockSize, gives the block size.
     */
    private Map<String, String> tempProcessConcepts;
    /**
     * Work queue of accepted concepts: printRootInformation fills it from level 0, and
     * printSummaryforSelectedConcepts consumes it from the front while appending accepted children
     * at the back.
     */
    private ArrayList selectedConcepts = new ArrayList();
    String outputFile;
    /**
     * Summary file writer, opened in the constructor and left null if opening fails; printSummary
     * writes to it and closeFile closes it.
     */
    BufferedWriter writeToFile;

    /**
     * Constructer taking name of output file and the criteria for not
     * considering smaller concepts to compute
     *
     * @param outputFile
     * @param criteriaForFewConcepts the criteria for eliminating the smaller
     * concepts
     */
    public BlockSizeNew(String outputFile, int criteriaForFewConcepts) {
        // FileWriter truncates an existing file of this name; an IOException is only printed,
        // which leaves writeToFile null.
        this.outputFile = outputFile;
        this.criteriaForFewConcepts = criteriaForFewConcepts;
        selectedConcepts = new ArrayList();
        File f = new File(outputFile);
        try {
            writeToFile = new BufferedWriter(new FileWriter(f));
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Collects concepts at each Level
     *
     * @param c -- A concept
     * @param l -- The level of concepts
     * @param criteriaForSmallConcept -- concepts whose block size does not
     * exceed this value are marked as small
     */
    public void collectConcepts(Concept c, int l, int criteriaForSmallConcept) {
        // Stops the recursion below the deepest collected level, which keeps theLevels[l] in
        // range.
        if (l >= LevelLimit) {
            return;
        }
        TheConcept tc = new TheConcept(c, l);
        // A fresh map per call keeps each concept's count independent of concepts measured before
        // it.
        tempProcessConcepts = new HashMap<String, String>();
        int size = getBlockSize(c);
        // The map now holds c plus every distinct descendant reached through child lists, each
        // once even when reachable through several parents; removing c leaves the descendant
        // count, so a leaf gives 1 - 1 = 0.
        size = this.tempProcessConcepts.size() - 1; //-1: without calculating the root
        tc.setBlockSize(size);
        // Equality counts as small, so a threshold of 0 flags only leaves.
        if (size <= criteriaForSmallConcept)
            tc.setSmallConcept(true);
        // If this URI was already stored at this depth through another parent, the earlier entry
        // is kept and this one is dropped.
        this.theLevels[l].putAConcept(tc);
        //Collect the Children
        ArrayList al = c.getChildList();
        // Children are judged against this concept's own size: with the default 1% and a block
        // size of 250, newCriteria is (int) 2.5 = 2, so children with at most 2 descendants are
        // small; any block under 100 gives 0.
        int newCriteria = (int) (((double) criteriaForFewConcepts / 100) * tc.getBlockSize());
        // A concept with several parents is collected again under each of them, at the depth each
        // path reaches.
        for (int i = 0; i < al.size(); i++) {
            Concept c1 = (Concept) al.get(i);
            this.collectConcepts(c1, l + 1, newCriteria);
        }
    }

    /**
     * Recursively visits the descendants of a concept, recording each visited
     * URI so that shared descendants are counted only once
     *
     * @param c the concept
     * @return the summed child counts of the newly visited concepts, 0 if c was already visited
     */
    public int getBlockSize(Concept c) {
        int size = 0;
        int numberOfChildren = 0;

        // The key is the trimmed URI; a key already present means this subtree was already walked
        // in the current pass, so it is not walked again, and a cycle cannot recurse forever.
        if (tempProcessConcepts.get(c.getUri().trim()) == null) {
            tempProcessConcepts.put(c.getUri().trim(), c.getUri().trim());
            numberOfChildren = c.getChildList().size();
            size = numberOfChildren;
            ArrayList al = c.getChildList();
            // The sum adds each newly visited concept's child-list length, so a child reached from
            // two parents adds to it twice though it is walked once; collectConcepts reads the map
            // size instead.
            size = al.size();
            for (int i = 0; i < al.size(); i++) {
                Concept c1 = (Concept) al.get(i);
                size += getBlockSize(c1);
            }
            return size;
        } else {
            return 0;
        }


    }

    /**
     * Collects the concepts of each level and prints the information
     *
     * @param path -- The path of the ontology
     * @param LevelLimit -- The deepest level to be considered
     */
    public void getConcernedConceptsWithLevel(String path, int LevelLimit) {
        String language = "EN";
        // Two levels past the requested depth are kept; e.g. with 3 requested, summaries cover
        // concepts at levels 0 to 2 and their children at levels 1 to 3.
        this.LevelLimit = LevelLimit + 2;

        theLevels = new Levels[(int) this.LevelLimit];
        for (int i = 0; i < this.LevelLimit; i++) {
            theLevels[i] = new Levels(i);
        }
        // Kept in a field because printRootInformation and printConceptsWithMultipleInheritance
        // read its concept table later; labels are requested in English.
        parser = new LiteParser4OWL2_Nobal(path, language);
        parser.init();
        parser.parseOntology();
        parser.addLabelToDesc();
        System.out.println("Total Concepts on the Ontology: " + parser.conceptTable.size());
        // The top-level threshold is the percentage of the whole ontology, e.g. 1% of 3000
        // concepts gives 30.
        int criteria = (int) (((double) criteriaForFewConcepts / 100) * parser.conceptTable.size());

        Concept concept;
        Enumeration e = parser.conceptTable.elements();
        while (e.hasMoreElements()) {
            concept = (Concept) e.nextElement();
            {
                // Only parentless concepts start a walk; every other concept is reached through
                // them, at its depth.
                if (concept.getParentList().size() > 0) //skip concepts that have a parent
                {
                    continue;
                }
                this.collectConcepts(concept, 0, criteria);
            }
        }

        // Stored after the walk, so getTotalConcepts returns 0 until parsing has been done.
        setTotalConcepts(parser.conceptTable.size());

    }

    /**
     * Prints concepts with multiple parents
     * @param file   -- output file name
     */
    public void printConceptsWithMultipleInheritance(String file){
    // A null file name sends every line to standard output instead of a file.
    boolean fileProvided = true;
    // This local writer shadows the field and is closed only when a file was given.
    BufferedWriter writeToFile=null;
    try {
            if (file != null) {
                File f = new File(file);
                writeToFile = new BufferedWriter(new FileWriter(f));
            } else {
                fileProvided = false;
            }
            //================================================
            String output = "[+]Checking Concepts having more than one parent node]\n";
            if (fileProvided) {
                writeToFile.write(output);
            } else {
                System.out.print(output);
            }
            //=================================================
            //Check all concepts for more than one parent
            int count = 1;
            Concept concept;
            Enumeration e = parser.conceptTable.elements();
            while (e.hasMoreElements()) {
                concept = (Concept) e.nextElement();
                {
                    // Numbering starts at 1 and advances only for listed concepts.
                    if (concept.getParentList().size() > 1) {
                        output = count++ + ". <Concept, NumberOfParents> = <" + concept.getLocalName() + ", " + concept.getParentList().size() + ">\n";
                        if (fileProvided) {
                            writeToFile.write(output);
                        } else {
                            System.out.print(output);
                        }
                    }
                }
            }
            //=================================================
            output = "[-]Checking Concepts having more than one parent node";
            if (fileProvided) {
                writeToFile.write(output);
                writeToFile.close();
            } else {
                System.out.print(output);
            }
            //=================================================
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }



    public int getLevelLimit() {
        return LevelLimit;
    }

    /**
     * Checking concepts that occur in multiple levels
     */
    public void getDuplicateConcepts() {
        System.out.println("\n[+]Checking concepts that occur in multiple levels");
        int DuplicatedConcepts = 0;
        for (int i = 0; i < LevelLimit; i++) {
            Map<String, TheConcept> tmpCollectedConceptTable = theLevels[i].getConcepts();
            Set keySet = tmpCollectedConceptTable.keySet();
            Iterator it = keySet.iterator();
            while (it.hasNext()) {         
                String uriKey = (String) it.next();
                TheConcept tc = tmpCollectedConceptTable.get(uriKey);
                // The condition i != j ends the inner loop once j reaches i, so level i is
                // compared only with levels 0 to i-1; level 0 is never compared, and each shared
                // URI is reported from its deeper level.
                for (int j = 0; j < LevelLimit && i != j; j++) {
                    if (theLevels[j].getConcept(uriKey) != null) {
                        System.out.println("Duplicated Concept:" + uriKey + " With Levels: <" + i + ">--<" + j + ">");
                        DuplicatedConcepts++;
                    }
                }
            }
        }
        System.out.println("Total Duplicated Concepts (among levels)=" + DuplicatedConcepts);
        System.out.println("[-]Checking concepts that occur in multiple levels\n");
    }

    private int getTotalConcepts(int Level) {
        return theLevels[Level].getTotalConcepts();

    }

    /**
     * Prints every bucket, including the two beyond the requested depth; a URI stored at several
     * depths counts once per depth in the total.
     */
    private void getLevelSummary() {
        int totalCollectedConcepts = 0;
        for (int i = 0; i < theLevels.length; i++) {
            totalCollectedConcepts += theLevels[i].getCollectedConceptCount();
            theLevels[i].printLevelSummary();

        }
        System.out.println("The total concepts (in all given levels) are: " + totalCollectedConcepts);
    }

    private void printLevelConcepts(int Level) {
        theLevels[Level].printConcepts();
    }

    private void setTotalConcepts(int TotalConcepts) {
        this.TotalConcepts = TotalConcepts;
    }

    public int getTotalConcepts() {
        return TotalConcepts;
    }

    /**
     * Simple close method
     */
    public void closeFile() {
        try {
            // Must follow printRootInformation, since every summary is written through this
            // writer.
            this.writeToFile.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Prints the information of the Root of concepts till the specified levels
     */
    public void printRootInformation() {
        String startString = "\n\n+++++++++++++++++++++++++++++++++++++";
        String endString = "+++++++++++++++++++++++++++++++++++++\n\n";
        String titleSeparator = "------------------------------------";
        String ConceptLabel = "";
        int countChildren = 0;
        // The virtual root above all parentless concepts is reported as Thing at level -1, with
        // the whole ontology's concept count as its size.
        String ConceptName = "Thing";
        int ConceptLevel = -1;
        int Conceptsize = -1;
        int countRejectedChildren = -1;
        String AcceptedConcepts = "";
        Conceptsize = parser.conceptTable.size();

        //get the maximum size concept
        TheConcept theMaxConcept = this.theLevels[0].getMaxSizeConcept();
        int MaxSize = theMaxConcept.getBlockSize();
        String MaxSizeConcept = theMaxConcept.getUri();

        //get the minimum size concept
        TheConcept theMinConcept = this.theLevels[0].getMinSizeConcept();
        int MinSize = theMinConcept.getBlockSize();
        String MinSizeConcept = theMinConcept.getUri();
        //get the concepts of Level 0
        Map<String, TheConcept> theTable = this.theLevels[0].getConcepts();
        Set keySet = theTable.keySet();
        Iterator it = keySet.iterator();
        TheConcept tc = null;
        countRejectedChildren = 0;
        int acceptedCount = 0;
        // Each level-0 concept counts as a child of the virtual root; small ones are counted as
        // rejected, and the others are listed and queued for their own summaries.
        while (it.hasNext()) {
            String uriKey = (String) it.next();
            tc = theTable.get(uriKey);
            countChildren++;
            if (tc.isSmallConcept == true) {
                countRejectedChildren++;
            } else {
                acceptedCount++;
                AcceptedConcepts += acceptedCount + ". Size=" + tc.getBlockSize() + ", " + tc.getUri() + "," + tc.getConcept().getLabel() + "\n";
                this.addSelectedConcept(tc);
            }

        }
        printSummary(startString, ConceptName, ConceptLabel, ConceptLevel, titleSeparator, Conceptsize, endString, countChildren, countRejectedChildren, theMinConcept, theMaxConcept, AcceptedConcepts);
        // Runs after the root summary, once the queue holds the accepted level-0 concepts.
        this.printSummaryforSelectedConcepts();
    }

    //=================================================================
    /**
     * Wrapper to print the summary
     *
     * @param startString
     * @param ConceptName
     * @param ConceptLabel
     * @param ConceptLevel
     * @param titleSeparator
     * @param Conceptsize
     * @param endString
     * @param countChildren
     * @param countRejectedChildren
     * @param TheMinSizeConcept
     * @param TheMaxSizeConcept
     * @param AcceptedConcepts
     */
    void printSummary(String startString, String ConceptName, String ConceptLabel, int ConceptLevel, String titleSeparator, int Conceptsize, String endString, int countChildren, int countRejectedChildren, TheConcept TheMinSizeConcept, TheConcept TheMaxSizeConcept, String AcceptedConcepts) {
        int MinSize = TheMinSizeConcept.getBlockSize();
        String MinSizeConcept = TheMinSizeConcept.getUri();
        String MinSizeConceptLabel = TheMinSizeConcept.getConcept().getLabel();
        int MaxSize = TheMaxSizeConcept.getBlockSize();
        String MaxSizeConcept = TheMaxSizeConcept.getUri();
        String MaxSizeConceptLabel = TheMaxSizeConcept.getConcept().getLabel();
        // Recomputed from the given size with the formula collectConcepts used for this concept's
        // children, e.g. 1% of 250 gives 2, so the printed value matches the stored flags; for the
        // root it matches the ontology-wide threshold.
        int criteria = (int) (((double) criteriaForFewConcepts / 100) * Conceptsize);
        //============================================================================

        String summary = "";
        String titleString = "Root: " + ConceptName + "\nLabel: " + ConceptLabel;
        summary += startString + "\n";
        summary += titleString + "\n";
        summary += titleSeparator + "\n";
        summary += "Level:" + ConceptLevel + "\n";
        summary += "Size:" + Conceptsize + "\n";
        summary += "Criteria of Rejection: (" + criteriaForFewConcepts + "% of " + Conceptsize + ")~= " + criteria + "\n";
        summary += "Total Children:" + countChildren + "\n";
        summary += "Rejected Children:" + countRejectedChildren + "\n";
        summary += "\nThe Smallest Concept: " + "\n--> Size: " + MinSize + "\n";
        summary += "--> Concept: " + MinSizeConcept + "\n";
        summary += "--> Label: " + MinSizeConceptLabel + "\n";
        summary += "\nThe Largest Concept:" + "\n--> Size: " + MaxSize + "\n";
        summary += "--> Concept: " + MaxSizeConcept + "\n";
        summary += "--> Label: " + MaxSizeConceptLabel + "\n";
        summary += "\nAccepted Concepts:\n" + AcceptedConcepts + "\n";
        summary += endString + "\n";
        //====================================
        System.out.println(summary);
        try {
            this.writeToFile.write(summary);
        } catch (IOException ex) {
            ex.printStackTrace();
        }


    }

    /**
     * prints summary for concepts that are accepted
     */
    void printSummaryforSelectedConcepts() {
        String startString = "\n\n+++++++++++++++++++++++++++++++++++++";
        String endString = "+++++++++++++++++++++++++++++++++++++\n\n";
        String titleSeparator = "------------------------------------";
        int countChildren;
        String ConceptName;
        int ConceptLevel;
        String ConceptLabel = "";
        int Conceptsize;
        int countRejectedChildren;
        int MinSize;
        int MaxSize;
        String AcceptedConcepts;

        String MinSizeConceptName = "";
        String MaxSizeConceptName = "";
        TheConcept MinSizeConcept = null;
        TheConcept MaxSizeConcept = null;
        AcceptedConcepts = "";
        int acceptedCount = 0;
        // Taking from the front and appending accepted children at the back summarizes concepts in
        // queue order, so level-0 summaries come before those of their children.
        while (this.selectedConcepts.size() > 0) {
            TheConcept t = (TheConcept) this.selectedConcepts.get(0);
            //Get children
            this.selectedConcepts.remove(0);
            int childLevel = t.getLevel() + 1;
            // Concepts at level LevelLimit - 2 or deeper are dropped without a summary; e.g. with
            // LevelLimit 5, only levels 0 to 2 are summarized.
            if (childLevel >= this.LevelLimit - 1) //deepest level
            {
                continue;
            }
            countChildren = 0;
            Conceptsize = t.getBlockSize();
            countRejectedChildren = 0;
            AcceptedConcepts = "";
            ConceptName = t.getUri();
            ConceptLevel = t.getLevel();
            ConceptLabel = t.getConcept().getLabel();
            // Sentinels make the first child both minimum and maximum; the strict comparisons keep
            // the earlier child on ties.
            MinSize = 9999999;
            MaxSize = -MinSize;
            acceptedCount = 0;
            ArrayList children = t.getConcept().getChildList();
            TheConcept tc = null;
            for (int i = 0; i < children.size(); i++) {
                countChildren++;
               
                Concept child = (Concept) children.get(i);
                // The child's entry is read from the next depth's bucket, which supplies the block
                // size and small flag computed during collection.
                tc = this.theLevels[childLevel].getConcept(child.getUri());
                if (tc.isSmallConcept == true) {
                    countRejectedChildren++;
                } else {
                    acceptedCount++;
                    AcceptedConcepts += acceptedCount + ". Size=" + tc.getBlockSize() + ", " + tc.getUri() + "," + tc.getConcept().getLabel() + "\n";
                    // Accepted children join the back of the queue and get their own summary later
                    // if they lie above the cut-off depth.
                    this.addSelectedConcept(tc);
                    
                }
                if (MinSize > tc.getBlockSize()) {
                    MinSizeConceptName = tc.getUri();
                    MinSize = tc.getBlockSize();
                    MinSizeConcept = tc;
                }
                if (MaxSize < tc.getBlockSize()) {
                    MaxSizeConceptName = tc.getUri();
                    MaxSize = tc.getBlockSize();
                    MaxSizeConcept = tc;
                }
            }
            printSummary(startString, ConceptName, ConceptLabel, ConceptLevel, titleSeparator, Conceptsize, endString, countChildren, countRejectedChildren, MinSizeConcept, MaxSizeConcept, AcceptedConcepts);

        }
    }

    /**
     * to add the concepts that are accepted (size-wise)
     * @param tc TheConcept[concept, level]
     */
    public void addSelectedConcept(TheConcept tc) {
        boolean Found = false;

        TheConcept tc2;

        // URIs are compared ignoring case, and only against concepts still waiting, since
        // processed ones have been removed; a concept already taken from the queue can be added
        // again through another accepted parent.
        for (int i = 0; i < this.selectedConcepts.size(); i++) {
            tc2 = (TheConcept) this.selectedConcepts.get(i);
            if (tc.getUri().equalsIgnoreCase(tc2.getUri())) {
                Found = true;
                break;
            }

        }
        if (Found == false) {
            this.selectedConcepts.add(tc);
        }

    }
    //============================================================
    //end of collecting concepts

    /**
     * @param args
     */
    public static void main(String[] args) {

        int criteria_percentage = 1;
        String path = null;
        String outputFile1 = null;
        String outputFile2 = null;
        int level = 3;
        //1. Take inputs for the ontology


        for (int i = 0; i < args.length; i = i + 2) {
            if (args[i].equalsIgnoreCase("-in")) {
                path = args[i + 1];
            } else if (args[i].equalsIgnoreCase("-op1")) {
                outputFile1 = args[i + 1];
            } else if (args[i].equalsIgnoreCase("-op2")) {
                outputFile2 = args[i + 1];
            } else if (args[i].equalsIgnoreCase("-lv")) {
                level = Integer.parseInt(args[i + 1]);
            } else if (args[i].equalsIgnoreCase("-cr")) {
                criteria_percentage = Integer.parseInt(args[i + 1]);
            }
        }

        // Only the ontology and the summary file are required; without -op2 the multiple-parent
        // list goes to standard output.
        if (path == null || (outputFile1 == null)) {
            System.out.println("You must give the input in this format: -in infile.owl -op1 ofile1.txt -cr 1 -op2 ofile2.txt  -lv 3 where," +
                    "\n-in infile.owl -- Ontology file to analyze" +
                    "\n-op1 ofile1.txt-- Output file name to store the summary" +
                    "\n-cr  1 [OPTIONAL]    -- Criteria for rejection (default 1)" +
                    "\n-op2 ofile2.txt[OPTIONAL]-- Output file to store concepts having multiple parent" +
                    "\n-lv  3 [OPTIONAL] - the depth level (default 3)");
            return;
        }
        File f = new File(path);
        // The parser is given a file: URI built from the path.
        path = f.toURI().toString();
        //Initialize the blockSize entity
        BlockSizeNew b = new BlockSizeNew(outputFile1, criteria_percentage);
        //Store the concepts with their level
        b.getConcernedConceptsWithLevel(path, level);
        //print information about root
        b.printRootInformation();
        // Closed before the multiple-parent check, which writes through its own writer.
        b.closeFile();                        //save the file
        b.printConceptsWithMultipleInheritance(outputFile2);
        System.out.println("\nCheck the outputs in "+outputFile1+", "+outputFile2);
    }
}
