package fr.dorvetor.taxomap.tools.v3.mappings;

import fr.dorvetor.taxomap.terminoAlign.OWL2DB.Concept;
import fr.dorvetor.taxomap.tools.v3.LiteParser4OWL2_Nobal;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;

/**
 * Reformat the output of the alignment tool
 */
public class ElaborateResultTool {

    public static void main(String[] args) throws IOException {

        String ontoFile2 = "file:/home/gemo/jdoe/Bureau/TaxoMap/ontologies/nci_anatomy_2008.owl";
        String ontoFile1 = "file:/home/gemo/jdoe/Bureau/TaxoMap/ontologies/mouse_anatomy_2008.owl";
        String Alignedfile = "/local/jdoe/totranslate/aflood.rdf";

        //Output 
        String outputFile = "/local/jdoe/totranslate/mapping_sorted/mapping_output_aflood.txt";
        System.out.println(new ElaborateResultTool().elaborate(ontoFile1, ontoFile2, Alignedfile, outputFile));
    }

    /**
     * Writes to outputFile each mapping of Alignedfile with the labels of its two entities, sorted,
     * and returns where the output is. The ontologies are given as file: URIs.
     */
    public String elaborate(String ontoFile1, String ontoFile2, String Alignedfile, String outputFile) throws IOException {
        MappingParser r = new MappingParser(Alignedfile);
        r.Parse();
        ArrayList theMappings = r.getMappings();

        //Parse the ontology1
        LiteParser4OWL2_Nobal parser = new LiteParser4OWL2_Nobal(ontoFile1, "FR");
        parser.init();
        parser.parseOntology();
        parser.addLabelToDesc();
        Hashtable conceptTable1 = parser.conceptTable;

        //Parse the ontology2
        parser = new LiteParser4OWL2_Nobal(ontoFile2, "FR");
        parser.init();
        parser.parseOntology();
        parser.addLabelToDesc();
        Hashtable conceptTable2 = parser.conceptTable;

        //Output file
        File file = new File(outputFile);
        BufferedWriter output = new BufferedWriter(new FileWriter(file));
        String tobeWritten = "Printing the mappings in more readable form\n";
        ArrayList toBWritten = new ArrayList();

        output.write(tobeWritten);
        for (int i = 0; i < theMappings.size(); i++) {
            Mappings m = (Mappings) theMappings.get(i);
            String Entity1 = m.getEntity1();
            String Entity2 = m.getEntity2();
            //=================
            Concept concpt;
            // Entity1 is looked up in the first ontology and Entity2 in the second. A mapping
            // whose first or second entity is missing is only echoed to the console and left out
            // of the file.
            concpt = (Concept) conceptTable1.get(Entity1);
            if (concpt == null || conceptTable2.get(Entity2) == null) {
                System.out.println("Entity1:" + Entity1);
                System.out.println("Entity2:" + Entity2);
            } else {
                String LabelEntity1 = concpt.getLabel();
                concpt = (Concept) conceptTable2.get(Entity2);
                String LabelEntity2 = concpt.getLabel();
                //=================

                tobeWritten = "-------------------------------------------------------------\n";
                tobeWritten += LabelEntity1 + "<===>" + LabelEntity2 + "\n";
                tobeWritten += Entity1 + "<===>" + Entity2 + "\n";

                // Blocks are kept in memory so they can be sorted before writing.
                toBWritten.add(tobeWritten);
                tobeWritten = "";
            }
        }
        Object[] result = toBWritten.toArray();
        // Strings sort lexicographically, and every block starts with the same separator line. The
        // order is therefore set by the first entity's label, then the second's.
        Arrays.sort(result);
        for (int i = 0; i < result.length; i++) {
            output.write(result[i].toString());
        }

        output.close();
        return "Output is available in : " + outputFile;
    }
}
