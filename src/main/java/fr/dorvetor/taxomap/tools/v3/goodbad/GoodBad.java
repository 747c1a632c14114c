/*
 * Rates the isA mappings that heuristic 8 produced by checking whether each source and target
 * concept sit in corresponding blocks. Both full ontologies are parsed only for their concept
 * labels; each blocks folder is scanned to map every declared class URI to the block file
 * declaring it. The h8 rows of the Mapping table are then read into AlignedConcepts pairs,
 * enriched with labels, block names and block numbers, and the connection is closed before any
 * output is written. go writes one line per pair plus the totals; showStatistics prints those
 * totals and reflects the last go call.
 */
package fr.dorvetor.taxomap.tools.v3.goodbad;

import fr.dorvetor.taxomap.terminoAlign.OWL2DB.Concept;
import fr.dorvetor.taxomap.tools.v3.LiteParser4OWL2_Nobal;

import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.ModelFactory;
import com.hp.hpl.jena.rdf.model.ResIterator;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.vocabulary.OWL;
import com.hp.hpl.jena.vocabulary.RDF;
import com.hp.hpl.jena.vocabulary.RDFS;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Goodness of the isA mappings that heuristic 8 left in ./Databases/TaxoMap.db. A blocks folder
 * holds one OWL file per block of an ontology; source block N pairs with target block N, N being
 * the number in the file name; a file without one pairs with none. A pair of concepts is good when
 * their blocks are paired.
 * Goodness = 100 * x / (x + y) %, x good pairs, y bad ones.
 */
public class GoodBad {
    /**
     * Set once by the constructor; the database path is fixed in go and does not come from these
     * fields.
     */
    private String sourceOntology, targetOntology, sourceBlocksFolder, targetBlocksFolder, outputFile;
    /**
     * Counts of the last go run; they stay at zero until go completes its loop.
     */
    private int good, bad;

    public GoodBad(String sourceOntology, String targetOntology, String sourceBlocksFolder,
            String targetBlocksFolder, String outputFile) {
        this.sourceOntology = sourceOntology;
        this.targetOntology = targetOntology;
        this.sourceBlocksFolder = sourceBlocksFolder;
        this.targetBlocksFolder = targetBlocksFolder;
        this.outputFile = outputFile;
    }

    /** The concepts of an OWL file, by URI. */
    private static Hashtable parse(File owl) {
        // Language "en" is passed to the parser; only the concept table it fills is used, for
        // labels.
        LiteParser4OWL2_Nobal parser = new LiteParser4OWL2_Nobal(owl.toURI().toString(), "en");
        parser.init();
        parser.parseOntology();
        return parser.getConceptTable();
    }

    /**
     * For each concept of the blocks, the block file that declares it (as owl:Class or rdfs:Class),
     * not one that only names it, as a parent for instance.
     */
    private static HashMap<String, File> blocks(String folder) {
        HashMap<String, File> res = new HashMap<String, File>();
        File[] files = new File(folder).listFiles();
        if (files == null) throw new IllegalArgumentException("Not a folder: " + folder);
        // Sorting by name makes the result stable: when two block files declare the same URI, the
        // first in name order keeps it, since later files never overwrite an entry.
        Arrays.sort(files);
        for (File f : files) {
            // Only names ending in .owl, in any letter case, are read; subfolders and other files
            // are skipped.
            if (!f.getName().toLowerCase().endsWith(".owl")) continue;
            Model model = ModelFactory.createDefaultModel().read(f.toURI().toString());
            for (Resource type : new Resource[] { OWL.Class, RDFS.Class }) {
                ResIterator declared = model.listSubjectsWithProperty(RDF.type, type);
                while (declared.hasNext()) {
                    String uri = declared.nextResource().getURI();
                    // Anonymous classes have no URI and are ignored.
                    if (uri != null && !res.containsKey(uri)) res.put(uri, f);
                }
            }
        }
        return res;
    }

    /** The number in the block file's name, or unset when the name holds none. */
    private static int blockNumber(File block, int unset) {
        Matcher m = Pattern.compile("\\d+").matcher(block.getName());
        // Takes the first run of digits in the name: "block12_part3.owl" gives 12; a run too long
        // for an int throws NumberFormatException.
        return m.find() ? Integer.parseInt(m.group()) : unset;
    }

    private static String label(Hashtable concepts, String uri) {
        Concept c = (Concept) concepts.get(uri);
        // A URI missing from the parsed ontology gives a null label, which the output line prints
        // as "null".
        return c == null ? null : c.getLabel();
    }

    public void go() throws Exception {
        Hashtable sourceConcepts = parse(new File(sourceOntology));
        Hashtable targetConcepts = parse(new File(targetOntology));
        HashMap<String, File> sourceBlocks = blocks(sourceBlocksFolder);
        HashMap<String, File> targetBlocks = blocks(targetBlocksFolder);

        ArrayList<AlignedConcepts> pairs = new ArrayList<AlignedConcepts>();
        Class.forName("org.sqlite.JDBC");
        // The database path is relative to the working directory, so the tool must run from the
        // folder holding Databases.
        Connection c = DriverManager.getConnection("jdbc:sqlite:.//Databases/TaxoMap.db");
        try {
            PreparedStatement s = c.prepareStatement("select URISource, URITarget from Mapping where heuristic = ?");
            // Only the mappings of heuristic 8 are rated.
            s.setString(1, "h8");
            ResultSet rs = s.executeQuery();
            while (rs.next()) {
                AlignedConcepts pair = new AlignedConcepts(rs.getString("URISource"), rs.getString("URITarget"));
                pair.setSourceLabel(label(sourceConcepts, pair.getSourceConcept()));
                pair.setTargetLabel(label(targetConcepts, pair.getTargetConcept()));
                File sourceBlock = sourceBlocks.get(pair.getSourceConcept());
                File targetBlock = targetBlocks.get(pair.getTargetConcept());
                if (sourceBlock != null) {
                    pair.setSourceBlock(sourceBlock.getName());
                    // The pair's current block number is passed as the fallback, so a file name
                    // without digits leaves the number as AlignedConcepts set it.
                    pair.setSourceBlockNumber(blockNumber(sourceBlock, pair.getSourceBlockNumber()));
                }
                if (targetBlock != null) {
                    pair.setTargetBlock(targetBlock.getName());
                    pair.setTargetBlockNumber(blockNumber(targetBlock, pair.getTargetBlockNumber()));
                }
                pairs.add(pair);
            }
        } finally {
            c.close();
        }

        // Resetting here makes repeated go calls count only their own pairs.
        good = 0;
        bad = 0;
        BufferedWriter out = new BufferedWriter(new FileWriter(outputFile));
        try {
            for (AlignedConcepts p : pairs) {
                boolean isGood = p.isGoodAlignment();
                if (isGood) good++;
                else bad++;
                out.write(p.getSourceLabel() + " (" + p.getSourceConcept() + ") in " + p.getSourceBlock() + " isA "
                        + p.getTargetLabel() + " (" + p.getTargetConcept() + ") in " + p.getTargetBlock() + " : "
                        + (isGood ? "good" : "bad") + "\n");
            }
            // The totals are appended after all pair lines, in the same file.
            out.write(statistics());
        } finally {
            out.close();
        }
    }

    private String statistics() {
        // With 3 good and 1 bad pair this prints 75.0 %; with no pairs it prints 0 instead of
        // dividing by zero.
        return "Good pairs (x): " + good + "\nBad pairs (y): " + bad + "\nGoodness = 100 * x / (x + y) = "
                + (good + bad == 0 ? 0 : 100.0 * good / (good + bad)) + " %\n";
    }

    public void showStatistics() {
        System.out.print(statistics());
    }
}
