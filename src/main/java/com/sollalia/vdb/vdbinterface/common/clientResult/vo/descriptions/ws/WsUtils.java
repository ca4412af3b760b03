/*
 * Translates a web-service type name into a VDP type name through a chain of case-insensitive
 * comparisons, with text as the fallback.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.ws;

public final class WsUtils 
{
  public static final String axisTypeNameToVDPType(String axisTypeName)
  {
     // Each test calls equalsIgnoreCase on the literal, so mixed case such as "UnsignedLong" still
     // matches, and a null argument matches nothing and yields text.
     if("integer".equalsIgnoreCase(axisTypeName) ||
        "positiveinteger".equalsIgnoreCase(axisTypeName) ||
        "negativeinteger".equalsIgnoreCase(axisTypeName) ||
        "nonpositiveinteger".equalsIgnoreCase(axisTypeName) ||
        "nonnegativeinteger".equalsIgnoreCase(axisTypeName) ||
        "gYear".equalsIgnoreCase(axisTypeName) ||
        "int".equalsIgnoreCase(axisTypeName) ||
        "unsignedint".equalsIgnoreCase(axisTypeName) ||
        "gMonth".equalsIgnoreCase(axisTypeName) ||
        "gDay".equalsIgnoreCase(axisTypeName) ||
        "short".equalsIgnoreCase(axisTypeName) ||
        "unsignedshort".equalsIgnoreCase(axisTypeName))
     {
       return "int";
     }
     else
         if("long".equalsIgnoreCase(axisTypeName) ||
            "unsignedlong".equalsIgnoreCase(axisTypeName))
     {
       return "long";
     }
     else
         if("double".equalsIgnoreCase(axisTypeName))
     {
       return "double";
     }
     else
         if("decimal".equalsIgnoreCase(axisTypeName) ||
            "float".equalsIgnoreCase(axisTypeName))
     {
       // decimal is grouped with float in this branch, so it maps to float rather than to double.
       return "float";
     }
     else
         if("byte".equalsIgnoreCase(axisTypeName) ||
            "unsignedbyte".equalsIgnoreCase(axisTypeName))
     {
       return "blob";
     }
     else
         if("boolean".equalsIgnoreCase(axisTypeName))
     {
       return "boolean";
     }
     else
     {
       // Any name not listed above, for example dateTime or string, falls through to text.
       return "text";
     }    
  }

}
