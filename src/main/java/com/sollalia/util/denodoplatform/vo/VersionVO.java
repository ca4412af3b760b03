/*
 * JAXB-mapped value object for a version element, with major and minor as attributes, optional rc,
 * sp and m sub-elements, and a displayName attribute. toString builds the text form, and two of
 * the constructors store it as displayName.
 */
package com.sollalia.util.denodoplatform.vo;

import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlRootElement;

import java.io.Serializable;

/**
 * Class with the version.
 * 
 */
@XmlRootElement(name = "version")
public class VersionVO implements Serializable {

	private String major;
	private String minor;
	private SubVersionVO rc;
	private SubVersionVO sp;
	private SubVersionVO m;

	private String displayName;

	public VersionVO() {
	}

	public VersionVO(String major, String minor) {
		this.major = major;
		this.minor = minor;
		// displayName is computed once here; later setter calls do not refresh it.
		this.displayName = toString();
	}

	public VersionVO(String major, String minor, SubVersionVO rci, SubVersionVO spi, SubVersionVO mi) {
		this.major = major;
		this.minor = minor;
		this.rc = rci;
		this.sp = spi;
		this.m = mi;
		this.displayName = toString();
	}

	/**
	 * Takes displayName as given instead of deriving it from toString.
	 */
	public VersionVO(String major, String minor, SubVersionVO rc, SubVersionVO sp, SubVersionVO m, String displayName) {
		this.major = major;
		this.minor = minor;
		this.rc = rc;
		this.sp = sp;
		this.m = m;
		this.displayName = displayName;
	}

	public SubVersionVO getRc() {
		return rc;
	}

	/**
	 * The mapping annotations sit on the setters, so JAXB binds through these property accessors.
	 */
	@XmlElement(name = "rc")
	public void setRc(SubVersionVO rci) {
		this.rc = rci;
	}

	public String getMajor() {
		return major;
	}

	@XmlAttribute(name = "major")
	public void setMajor(String major) {
		this.major = major;
	}

	public SubVersionVO getSp() {
		return sp;
	}

	@XmlElement(name = "sp")
	public void setSp(SubVersionVO spi) {
		this.sp = spi;
	}

	public SubVersionVO getM() {
		return m;
	}

	@XmlElement(name = "m")
	public void setM(SubVersionVO mi) {
		this.m = mi;
	}

	public String getMinor() {
		return minor;
	}

	@XmlAttribute(name = "minor")
	public void setMinor(String minor) {
		this.minor = minor;
	}

	public String getDisplayName() {
		return displayName;
	}

	@XmlAttribute(name = "displayName")
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	@Override
	public String toString() {
		// Parts are appended in the order SP, RC, M, each in brackets; major and minor are joined
		// as stored, without any parsing.
		String out = major + '.' + minor;
		if (sp != null) {
			out += "SP[" + sp + ']';
		}
		if (rc != null) {
			out += "RC[" + rc + ']';
		}
		if (m != null) {
			out += "M[" + m + ']';
		}
		return out;
	}
}
