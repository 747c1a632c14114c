/*
 * Holds one ontology concept: its URI, an optional main label, a list of descriptions, and lists
 * of parent and child concepts. Parent and child links are independent, so addParent does not add
 * the reverse child link. Duplicates are rejected with contains. Concept defines no equals, so
 * that check compares object identity.
 */
package fr.dorvetor.taxomap.terminoAlign.OWL2DB;

import java.util.ArrayList;

public class Concept {
	/**
	 * The URI of the concept
	 */
	private String uri = null;
	/**
	 * The list of descriptions (labels'' concept)
	 */
	private ArrayList desc = null;

	/**
	 * Label main
	 */
	private String label = null;
	
	
	/**
	 * The list of parents
	 */
	private ArrayList parentList = new ArrayList();

	/**
	 * The list of children
	 */
	private ArrayList childList = new ArrayList();


	/**
	 * constructor 1
	 */
	public Concept(String uri) {
		// desc stays null until addDesc or setDesc is called.
		this.uri = uri;
	}

	/**
	 * constructor 2
	 */
	public Concept(String uri, ArrayList desc) {
		// The list is stored by reference, so later changes the caller makes to it show here.
		this.uri = uri;
		this.desc = desc;
	}

	public String getUri() {
		return uri;
	}

	/**
	 * The getters return the live lists, not copies.
	 */
	public ArrayList getDesc() {
		return desc;
	}

	public ArrayList getParentList() {
		return parentList;
	}

	public ArrayList getChildList() {
		return childList;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}
	
	
	public void setLabel(String label) {
		this.label = label;
	}
	
	public String getLabel() {
		return this.label;
	}

	public void setDesc(ArrayList list) {
		desc = list;
	}

	/**
	 * desc is created on the first call, so a concept built with the one-argument constructor has
	 * a null desc until then.
	 */
	public void addDesc(String desc) {
		if (this.desc == null)
			this.desc = new ArrayList();
		this.desc.add(desc);
	}

	public void addParent(Concept concept) {
		if (!parentList.contains(concept)) {
			parentList.add(concept);
		}
	}

	public void addChild(Concept concept) {
		if (!childList.contains(concept)) {
			childList.add(concept);
		}
	}

	public String getLocalName() {
		if (uri == null) {
			return null;
		}
		int index = uri.indexOf('#');
		if (index != -1) {
			return uri.substring(index + 1);
		}
		index = uri.lastIndexOf('/');
		if (index != -1) {
			return uri.substring(index + 1);
		}
		return uri;

	}

	public String spaceName() {
		if (uri == null) {
			return null;
		}
		int index = uri.indexOf('#');
		if (index != -1) {
			return uri.substring(0, index + 1);
		}
		index = uri.lastIndexOf('/');
		if (index != -1) {
			return uri.substring(0, index + 1);
		}
		return uri;

	}

	/**
	 * Show concept
	 */
	public void show() {
		// Prints the URI, the descriptions and the parent URIs; children are not printed.
		System.out.println(uri);
		if (desc != null)
		for (int i = 0; i < desc.size(); i++) {
			System.out.println(" + " + desc.get(i));
		}
		for (int i = 0; i < parentList.size(); i++) {
			Concept temp = (Concept) parentList.get(i);
			System.out.println(" + " + temp.getUri());
		}
	}

}
