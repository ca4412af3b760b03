/*
 * Holds one library entry bound to a <library> XML element through JAXB: a name attribute, a
 * version element, a wrapped list of locations, an optional replaces element and three file-name
 * patterns. JAXB unmarshals with the no-argument constructor, which starts with an empty location
 * list and the default patterns. An element that omits a pattern attribute therefore keeps the
 * default, and the pattern setters also fall back to the default for a blank value. The mapping
 * annotations sit on the setters, so reading and writing go through them.
 */
package com.sollalia.util.denodoplatform.vo;

import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlElementWrapper;
import jakarta.xml.bind.annotation.XmlRootElement;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@XmlRootElement(name = "library")
public class LibraryVO implements Serializable {

	private String name;
	private VersionVO version;
	private List<LocationVO> locations;
	private ReplacesVO replaces;
	/**
	 * Patterns with numbered placeholders, taking three, four and five values respectively, as the
	 * defaults below show.
	 */
	private String filePattern1;
	private String filePattern2;
	private String filePattern3;

	private static final String DEFAULT_FILE_PATTERN_1 = "{0}-{1}.{2}.jar";
	private static final String DEFAULT_FILE_PATTERN_2 = "{0}-{1}.{2}.{3}.jar";
	private static final String DEFAULT_FILE_PATTERN_3 = "{0}-{1}.{2}.{3}.{4}.jar";


	public LibraryVO() {
		this.locations = new ArrayList<LocationVO>();
		this.filePattern1 = DEFAULT_FILE_PATTERN_1;
		this.filePattern2 = DEFAULT_FILE_PATTERN_2;
		this.filePattern3 = DEFAULT_FILE_PATTERN_3;
	}

	/**
	 * Stores every argument as given, so unlike the setters it neither replaces null or blank
	 * patterns with defaults nor ignores a null location list.
	 */
	public LibraryVO(String name, VersionVO version, List<LocationVO> locations,
			ReplacesVO replaces, String filePattern1, String filePattern2, String filePattern3) {
		this.name = name;
		this.version = version;
		this.locations = locations;
		this.replaces = replaces;
		this.filePattern1 = filePattern1;
		this.filePattern2 = filePattern2;
		this.filePattern3 = filePattern3;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return this.name;
	}

	@XmlAttribute(name="name")
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the version
	 */
	public VersionVO getVersion() {
		return this.version;
	}

	@XmlElement(name = "version")
	public void setVersion(VersionVO version) {
		this.version = version;
	}

	/**
	 * @return the locations
	 */
	public List<LocationVO> getLocations() {
		return this.locations;
	}

	@XmlElementWrapper(name = "locations")
	@XmlElement(name = "location")
	public void setLocations(List<LocationVO> locations) {
		// A null list is ignored, so the existing list is kept rather than cleared.
		if(locations != null) {
			this.locations = locations;
		}

	}

	public void addLocation(LocationVO location){
		// The list can only be null here when the all-argument constructor was given null; it is
		// created on first use.
		if(this.locations==null){
			this.locations = new ArrayList<LocationVO>();
		}
		this.locations.add(location);
	}

	/**
	 * @return the replaces
	 */
	public ReplacesVO getReplaces() {
		return this.replaces;
	}

	@XmlElement(name = "replaces")
	public void setReplaces(ReplacesVO replaces) {
		this.replaces = replaces;
	}

	/**
	 * @return the filePattern1
	 */
	public String getFilePattern1() {
		return filePattern1;
	}

	@XmlAttribute(name="filePattern1")
	public void setFilePattern1(String filePattern1) {
		// Blank means null, empty or whitespace only; for example "  " resets the field to
		// DEFAULT_FILE_PATTERN_1 instead of storing the spaces.
		if(filePattern1 != null && (!filePattern1.trim().isEmpty())) {
			this.filePattern1 = filePattern1;
		} else {
			this.filePattern1 = DEFAULT_FILE_PATTERN_1;
		}
	}

	/**
	 * @return the filePattern2
	 */
	public String getFilePattern2() {
		return filePattern2;
	}

	@XmlAttribute(name="filePattern2")
	public void setFilePattern2(String filePattern2) {
		if(filePattern2 != null && (!filePattern2.trim().isEmpty())) {
			this.filePattern2 = filePattern2;
		} else {
			this.filePattern2 = DEFAULT_FILE_PATTERN_2;
		}
	}

	/**
	 * @return the filePattern3
	 */
	public String getFilePattern3() {
		return filePattern3;
	}

	@XmlAttribute(name="filePattern3")
	public void setFilePattern3(String filePattern3) {
		if(filePattern3 != null && (!filePattern3.trim().isEmpty())) {
			this.filePattern3 = filePattern3;
		} else {
			this.filePattern3 = DEFAULT_FILE_PATTERN_3;
		}
	}

	@Override
	public String toString() {
		StringBuilder out = new StringBuilder("Library " + this.name + " v" + this.version);
		if(this.replaces != null){
			out.append(' ').append(this.replaces);
		}
		if(this.locations != null){
			out.append(" Locations:\n");
			for(LocationVO location:this.locations){
				out.append('\t').append(location).append('\n');
			}

		}
		// The three patterns are written between "$(" and ")$", separated by semicolons, after the
		// version, replaces and location lines.
		out.append("\n\t $( File Patterns:").append(filePattern1).append(';').append(filePattern2).append(';').append(filePattern3).append(")$");
		return out.toString();
	}

}
