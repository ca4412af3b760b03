/*
 * Turns a properties object into VQL SET statements, one per property with a non-null value,
 * emitted in sorted key order so the output is deterministic. Each statement may start with
 * WEBCONTAINER, and its value is passed through EncValueUtil for export. A value that comes back
 * changed is written with an ENCRYPTED marker. When generation of properties is enabled, the key
 * path and value go through VQLPropertiesExtractorUtil and are recorded in the given
 * VQLPropertiesVO. The shorter toVQL delegates with no properties holder and no database name.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.properties;

import com.sollalia.util.logging.SollaliaLog;
import com.sollalia.util.logging.SollaliaLogger;
import com.sollalia.vdb.util.EncValueUtil;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.VDBObject2VQLConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.VDBObject2VQLConverterUtil;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.VQLPropertiesExtractorUtil;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.util.UtilConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.InvalidVDBObjectException;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.PropertiesVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VQLPropertiesVO;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public class Properties2VQLConverter implements VDBObject2VQLConverter{
    
    /**
     * The logger.
     */
    private static final SollaliaLog log = SollaliaLogger.getSollaliaLogger(Properties2VQLConverter.class.getName());
  
    
    /**
     * Delegates with null vqlProperties and dbName, so nothing can be recorded for property
     * extraction.
     */
    @Override
    public List toVQL(VDBObject vdbObject, boolean dropSentence, boolean createOrReplace, boolean chownSentence, HashMap<String, String> convertionProperties) throws InvalidVDBObjectException {
        return this.toVQL(vdbObject, dropSentence, createOrReplace, chownSentence, convertionProperties, null, null);
    }
    
    @Override
    public List toVQL(VDBObject vdbObject, boolean dropSentence, boolean createOrReplace, boolean chownSentence, HashMap<String, String> convertionProperties, VQLPropertiesVO vqlProperties, String dbName) throws InvalidVDBObjectException {
        boolean generateProperties=VDBObject2VQLConverterUtil.isGenerateProperties(convertionProperties);
        
        List vqls=new LinkedList();
        PropertiesVO propertiesVO=(PropertiesVO)vdbObject;
        Map properties=propertiesVO.getProperties();
        
        boolean isWebContainerProperties=propertiesVO.isWebContainerProperties();
        // Iterates a sorted copy of the keys, so the keys must be mutually comparable. A null key
        // makes the TreeSet throw NullPointerException.
        Iterator it = new TreeSet(properties.keySet()).iterator();
        
        while (it.hasNext()){
          // The buffer is built before the null check, so a skipped entry simply discards its
          // partly filled buffer.
          StringBuffer stringBuffer=new StringBuffer();
          Object key =  it.next();
          if (isWebContainerProperties){
            stringBuffer.append("WEBCONTAINER ");
          }
          stringBuffer.append("SET ");
          Object property=properties.get(key);
          if (property == null) {
            // Null values are skipped
            continue;
          }
          String propertyString=property.toString();
          
          // Stays empty unless the export transformation below changes the value.
          String propertyEncrypted = "";

          // Cuando el EncriptionKey es el por defecto, se escribe el valor tal cual
          String newPropertyString = propertyString;

          boolean solutionManagerRevisionEncryption = VDBObject2VQLConverterUtil.solutionManagerRevisionEncryption(convertionProperties);

          // The value is transformed only when revision-encryption mode is off and a non-default
          // key is active. In every other case the original string is kept.
          if (!solutionManagerRevisionEncryption && !EncValueUtil.usesDefaultKey()) {
              newPropertyString = EncValueUtil.unescapeOrEncryptForExport(propertyString);
          }

          boolean encrypted = false;
          // Encryption is detected by comparison: a different non-null result counts as encrypted.
          // A null or identical result leaves the original value and adds no marker.
          if (newPropertyString != null && !newPropertyString.equals(propertyString)) {
              propertyString = newPropertyString ;
              propertyEncrypted = "ENCRYPTED";
              encrypted = true;
          }

          // The configuration name is built from the key, for example "PROPERTY.timeout", or
          // "WEBCONTAINER.PROPERTY.timeout" for web container properties. The extractor's return
          // value replaces the literal value in the statement.
          if (generateProperties) {
            String propertyName = "PROPERTY." ;
            if (isWebContainerProperties) {
                propertyName = "WEBCONTAINER." + propertyName;
            }
            propertyName = propertyName + key.toString();
            propertyString = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForConfiguration(propertyName, propertyString, vqlProperties);
            
            if (encrypted) {
                // The ENCRYPTED marker is extracted too, under the property name plus
                // ".ENCRYPTED", so it can also be supplied through configuration.
                propertyEncrypted = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForConfiguration(propertyName + ".ENCRYPTED", propertyEncrypted, vqlProperties);
            }
          }


          // The key is escaped as a plain literal, and the value as a variable literal that can
          // hold an extracted variable.
          stringBuffer
            .append(UtilConverter.surroundAndEscapeLiteral(key.toString(), generateProperties)).append(" = ")
            .append(UtilConverter.surroundAndEscapeVariableLiteral(propertyString, generateProperties));

          if (encrypted) {
              // Escribir propiedad encriptada
              stringBuffer.append(" ").append(propertyEncrypted);
          }
          // For key a and unchanged value 1 in web container mode, this yields "WEBCONTAINER SET "
          // plus escaped a, " = " and escaped 1.
          vqls.add(stringBuffer.toString());
      }
      return vqls;
    }

        
    
    
}
