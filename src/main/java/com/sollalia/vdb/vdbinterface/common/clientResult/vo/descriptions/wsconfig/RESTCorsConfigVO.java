/*
 * Holds whether CORS is enabled together with the list of allowed origins, both fixed at
 * construction since there are no setters. Equality and hashing cover both fields, clone gives a
 * copy with its own origins list, and toString lists the origins only when CORS is enabled.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wsconfig;

import org.apache.commons.lang3.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RESTCorsConfigVO implements Serializable, Cloneable
{	
	private static final long serialVersionUID = 2548404980926867666L;

	private boolean enabled;
	private List<String> allowedOrigins;
	
	public RESTCorsConfigVO(boolean enabled, List<String> allowedOrigins)
	{
		this.enabled = enabled;
		// The list is stored by reference, so later changes made by the caller show through
		// getAllowedOrigins.
		this.allowedOrigins = allowedOrigins;
	}
	
	public boolean isEnabled()
	{
		return this.enabled;
	}
	
	public List<String> getAllowedOrigins()
	{
		return this.allowedOrigins;
	}
	
	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((this.allowedOrigins == null) ? 0 : this.allowedOrigins.hashCode());
		// 1231 and 1237 are the values Boolean.hashCode uses for true and false.
		result = prime * result + (this.enabled ? 1231 : 1237);
		return result;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		RESTCorsConfigVO other = (RESTCorsConfigVO) obj;
		if (this.allowedOrigins == null)
		{
			if (other.allowedOrigins != null) return false;
		}
		else if (!this.allowedOrigins.equals(other.allowedOrigins)) return false;
		if (this.enabled != other.enabled)
			return false;
		
		return true;
	}

	@Override
	public String toString()
	{
		if (this.enabled)
		{
			// Origins are joined with ", ", so a list of a and b gives "CORS enabled for origins:
			// a, b".
			return "CORS enabled for origins: " + StringUtils.join(this.allowedOrigins, ", ");
		}
		return "CORS disabled";
	}

	@Override
	protected RESTCorsConfigVO clone()
	{
	    try
	    {
	        RESTCorsConfigVO c = (RESTCorsConfigVO) super.clone();
	        // Copies the origins list so the clone does not share it with this object. A null list
	        // stays null in the clone.
	        c.allowedOrigins = (this.allowedOrigins == null) ? null : new ArrayList<String>(this.allowedOrigins);
	        return c;
	    }
	    catch (CloneNotSupportedException ex)
	    {
	        return null;
	    }
	}
	
}
