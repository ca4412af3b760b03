/*
 * Describes, for one field, how many main terms to take and which words to filter out. copy builds
 * a separate instance whose word collection is a new LinkedList of fresh strings. toString prints
 * all three values in one bracketed line.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.arn;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

public class ARNWrapperMetaMainTermsVO implements Serializable
{
	protected static final long serialVersionUID = 4132768013823478162L;
	
	private String fieldName;
	private int  numberOfMainTerms;
	/**
	 * Raw collection; copy expects every element to be a String.
	 */
	private Collection filterMainTermsWords;
	
	public ARNWrapperMetaMainTermsVO(String fieldName, int numberOfMainTerms, Collection filterMainTermsWords)
	{
		this.fieldName = fieldName;
		this.numberOfMainTerms = numberOfMainTerms;
		this.filterMainTermsWords = filterMainTermsWords;
	}

	public String getFieldName()
	{
		return fieldName;
	}

	public void setFieldName(String fieldName)
	{
		this.fieldName = fieldName;
	}
	
	public Collection getFilterMainTermsWords()
	{
		return filterMainTermsWords;
	}

	public void setFilterMainTermsWords(Collection filterMainTermsWords)
	{
		this.filterMainTermsWords = filterMainTermsWords;
	}

	public int getNumberOfMainTerms()
	{
		return numberOfMainTerms;
	}

	public void setNumberOfMainTerms(int numberOfMainTerms)
	{
		this.numberOfMainTerms = numberOfMainTerms;
	}

	public Object copy()
	{
        Collection newFilterMainTermsWords = null;
        
        // A null or empty collection becomes null in the copy, so an empty list is not kept as an
        // empty list.
        if (filterMainTermsWords != null && filterMainTermsWords.size() > 0)
        {
        	newFilterMainTermsWords = new LinkedList();
        	
        	for (Iterator iterMainTermsWord = filterMainTermsWords.iterator(); iterMainTermsWord.hasNext();)
        	{
        		// A non-String element makes this cast throw ClassCastException, and a null
        		// element throws NullPointerException at toString.
        		String objMainTermsWordStr = (String)iterMainTermsWord.next();
        		newFilterMainTermsWords.add(new String(objMainTermsWordStr.toString()));
        	}
        }
        
        
		// fieldName is passed as the same reference, while numberOfMainTerms is copied as a
		// primitive value.
		return new ARNWrapperMetaMainTermsVO(fieldName, numberOfMainTerms,
				newFilterMainTermsWords);
	}

	public String toString()
	{

		StringBuffer fieldBuffer = new StringBuffer();			
		fieldBuffer.append("[MainTerms:");
		fieldBuffer.append(" fieldNameReference: ");
		fieldBuffer.append(fieldName);
		fieldBuffer.append(" numberOfMainTerms: ");
		fieldBuffer.append(numberOfMainTerms);
		fieldBuffer.append(" filterMainTermsWords: ");
		fieldBuffer.append(filterMainTermsWords);
		fieldBuffer.append("]");

		return fieldBuffer.toString();
	}
}
