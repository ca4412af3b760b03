/*
 * Converts custom wrapper and custom data source objects into ordered lists of VQL statements. The
 * interface entry point dispatches on the runtime type and turns the properties map into boolean
 * flags through VDBObject2VQLConverterUtil, while the shorter overloads fill in defaults before
 * delegating to the full ones. Each returned list holds an optional DROP, then the CREATE
 * statement, then an optional CHOWN. The wrapper CREATE body comes from
 * getCustomWrapperModificationBody, which combines the data source reference, text from a shared
 * parameter printer and an output schema from a meta-raw-value visitor.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.wrapper.my;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.descriptions.wrapper.my.MyWrapperParameterValueVOPrinterVisitor;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.VDBObject2VQLConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.VDBObject2VQLConverterUtil;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.util.UtilConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.wrapper.DataInfrastructure2VQL;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.wrapper.SourceConfigurationVO2VQL;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.InvalidVDBObjectException;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VQLPropertiesVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.MyDataSourceVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.MyWrapperVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.my.value.MyWrapperParameterValueVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class MyObject2VQL implements VDBObject2VQLConverter {
    
   
    /**
     * Returns true only when the map has key "includejars" with value "YES", compared
     * case-insensitively; a null map or a missing key gives false.
     */
    public static boolean isIncludeJarsProperty(final HashMap<String, String> properties) {
        if (properties != null) {
            final String includeJars = properties.get("includejars");
            return "YES".equalsIgnoreCase(includeJars);
        }
        return false;
    }
    
    /**
     * Returns the VQL for the given VO
     * 
     */
    @Override
    public List<String> toVQL(final  VDBObject vdbObject, final boolean dropSentence, final boolean createOrReplace,
             final boolean chownSentence, final HashMap<String, String> properties)
             throws InvalidVDBObjectException {
        // Delegates with null vqlProperties and null dbName.
        return toVQL(vdbObject, dropSentence, createOrReplace, chownSentence, properties, null, null);
    }
    
    /**
     * Returns the VQL for the given VO
     * 
     */
    @Override
    public List<String> toVQL(final VDBObject vdbObject, final boolean dropSentence, final boolean createOrReplace,
           final boolean chownSentence, final HashMap<String, String> properties, final VQLPropertiesVO vqlProperties,
           final String dbName) throws InvalidVDBObjectException {

        final List<String> vqlList = new ArrayList<String>();
        // Anything that is neither a wrapper nor a data source, including null, since instanceof
        // is false for null, ends in InvalidVDBObjectException.
        if (vdbObject instanceof MyWrapperVO) {
            vqlList.addAll(toVQL((MyWrapperVO) vdbObject, dropSentence, createOrReplace, chownSentence, 
                    VDBObject2VQLConverterUtil.isWithDropTypesWrappers(properties), VDBObject2VQLConverterUtil.isGenerateProperties(properties), vdbObject.isHideEnvSpecificPropertyValues(),
                    vqlProperties, dbName, VDBObject2VQLConverterUtil.isSpecificElements(properties), properties));
        } else if (vdbObject instanceof MyDataSourceVO) {
            // For data sources, the withDropTypesWrappers flag is not read.
            vqlList.addAll(toVQL((MyDataSourceVO) vdbObject, dropSentence, createOrReplace, chownSentence, dbName,
                    vqlProperties, VDBObject2VQLConverterUtil.isGenerateProperties(properties), vdbObject.isHideEnvSpecificPropertyValues(), VDBObject2VQLConverterUtil.isSpecificElements(properties), properties));
        } else {
            throw new InvalidVDBObjectException(vdbObject,
                    "Object not is a MyWrapperVO " + "nor MyDataSourceVO object");
        }

        return vqlList;
    }
        
	public List<String> toVQL(MyWrapperVO wrapperVO, boolean dropSentence, boolean createOrReplace,
    		boolean chownSentence, boolean withDropTypesWrappers) {
		// Defaults generateProperties and hideEnvSpecValues to false.
		return toVQL(wrapperVO, dropSentence, createOrReplace, chownSentence, withDropTypesWrappers, false, false);
	}
        
    public List<String> toVQL(MyWrapperVO wrapperVO, boolean dropSentence, boolean createOrReplace,
    		                  boolean chownSentence, boolean withDropTypesWrappers, boolean generateProperties, boolean hideEnvSpecValues) {
    	// Passes null vqlProperties, dbName and properties, and false for
    	// includeEnvSpecificElements.
    	return toVQL(wrapperVO, dropSentence, createOrReplace, chownSentence, withDropTypesWrappers, generateProperties, hideEnvSpecValues, null, null, false, null);
    }
    
    /**
     * Returns the VQL for the given MyWapperVO
     * 
     * @param wrapperVO
     *            MyWrapperVO to convert in a VQL code
     * @param dropSentence
     *            TRUE if it must be return the drop wrapper sentence for the
     *            given MyWrapperVO TRUE
     * @param createOrReplace
     *            True if it Must be return the "CREATE OR REPLACE WRAPPER
     *            CUSTOM" for the given MyWrapperVO
     * @param chownSentence
     *            True if the VQL must contains a chown sentence. 
     * @return A list with the VQL code
     */
    public List<String> toVQL(MyWrapperVO wrapperVO, boolean dropSentence, 
            boolean createOrReplace, boolean chownSentence, boolean withDropTypesWrappers, boolean generateProperties, boolean hideEnvSpecValues, 
            VQLPropertiesVO vqlProperties, String dbName, boolean includeEnvSpecificElements, Map<String, String> properties) {

        // Statements are added in execution order: DROP, then CREATE, then CHOWN.
        List<String> vqls = new LinkedList<String>();

        if (dropSentence) {
            // CASCADE makes the drop also remove whatever depends on the wrapper.
            vqls.add("DROP WRAPPER CUSTOM IF EXISTS " + UtilConverter.getIdentifier(wrapperVO.getName(), generateProperties) + " CASCADE");
        }

        StringBuilder buffer = new StringBuilder();

        final String replace = createOrReplace ? " OR REPLACE" : "";
        buffer.append("CREATE" + replace + " WRAPPER CUSTOM " + UtilConverter.getIdentifier(wrapperVO.getName(), generateProperties));
        
        // The folder is omitted when it is null or the root "/".
        if (wrapperVO.getFolder() != null && !"/".equals(wrapperVO.getFolder())) {
            buffer.append('\n').append("    ").append("FOLDER = " + UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(wrapperVO.getFolder(), generateProperties));
        }

        // The body begins each clause with a newline and indentation, so it continues the header
        // line directly.
        buffer.append(getCustomWrapperModificationBody(wrapperVO, generateProperties, hideEnvSpecValues, vqlProperties, dbName, includeEnvSpecificElements, VDBObject2VQLConverterUtil.useClearPassword(properties)));
        
        // This clause is appended after the body, so it comes after any OUTPUTSCHEMA block.
        if (withDropTypesWrappers) {
            buffer.append(" WITH DROP TYPES WRAPPERS");
        }
        
        vqls.add(buffer.toString());

        // CHOWN
        if (chownSentence && wrapperVO.getOwner() != null 
                && !wrapperVO.getOwner().equalsIgnoreCase("**NO_OWNER**")) {

            buffer = new StringBuilder();
            buffer.append("CHOWN ").append(UtilConverter.getIdentifier(wrapperVO.getOwner(), generateProperties));
            buffer.append(" WRAPPER CUSTOM ").append(UtilConverter.getIdentifier(wrapperVO.getName(), generateProperties));
            if(wrapperVO.getLastModificationUser() != null 
                    && !wrapperVO.getLastModificationUser().equalsIgnoreCase("**NO_OWNER**")) {
                buffer.append(" LASTMODIFICATIONUSER ").append(UtilConverter.getIdentifier(wrapperVO.getLastModificationUser(), generateProperties));
            }
            
            vqls.add(buffer.toString());            
        }

        return vqls;
    }
    
    /**
     * Return the body for the Custom Wrapper creation sentence  
     */
    public String getCustomWrapperModificationBody(MyWrapperVO wrapperVO, boolean generateProperties, 
    		                                       boolean hideEnvSpecValues, VQLPropertiesVO vqlProperties,
    		                                       String dbName, boolean includeEnvSpecificElements,
    		                                       boolean clearPassword) {
        
        // The data source reference is always the first clause; parameters and output schema
        // follow only when present.
        StringBuilder buffer = new StringBuilder();
        
        buffer.append('\n').append("    ").append("DATASOURCENAME=");
        buffer.append(UtilConverter.getDatasourceIdentifier(wrapperVO, dbName, generateProperties));

        // Parameters
        final Map<String, MyWrapperParameterValueVO> parameters = wrapperVO.getParameters();
        // One printer is shared by all parameters and collects their text, which is appended once
        // at the end. Null values are skipped, and output order follows the map's iteration order.
        if (MapUtils.isNotEmpty(parameters)) {
            
            final MyWrapperParameterValueVOPrinterVisitor printer = 
                    new MyWrapperParameterValueVOPrinterVisitor(true, generateProperties, hideEnvSpecValues, vqlProperties, dbName, wrapperVO.getType(), wrapperVO.getName(), wrapperVO.getFolder(), includeEnvSpecificElements, clearPassword);
            for (final Map.Entry<String, MyWrapperParameterValueVO> entry : parameters.entrySet()) {
                final MyWrapperParameterValueVO paramValue = entry.getValue();
                if (paramValue != null) {
                    paramValue.accept(printer);
                }
            }
            buffer.append(printer.getResult());
        }

        // OUTPUTSCHEMA appears only when the metadata has at least one raw value; the visitor
        // starts at four spaces so the fields sit one level inside the block.
        if ( wrapperVO.getMetadata() != null && wrapperVO.getMetadata().getMetaRawValues().size() > 0) {
            buffer.append('\n').append("    ").append("OUTPUTSCHEMA (");
            
            final MyWrapperMetaRawValue2VQLVisitor visitor = 
                    new MyWrapperMetaRawValue2VQLVisitor(generateProperties, "    ");
            // The visitor's result has to be read after accept returns, since it is held in the
            // visitor rather than returned.
            wrapperVO.getMetadata().accept(visitor); 
            buffer.append(visitor.getVQL());
            
            buffer.append('\n').append("    ").append(")");
        }
                
        return buffer.toString();
    }
    
    /**
     * Returns the VQL code for the given MyDataSourceVO
     * 
     * @param dataSourceVO
     *            MyDataSourceVO to convert to VQL
     * @param dropSentence
     *            TRUE if it must be return the drop statement for the
     *            given MyDataSourceVO
     * @param createOrReplace
     *            TRUE if it Must be return the "CREATE OR REPLACE DATASOURCE
     *            CUSTOM" for the given MyDataSourceVO
     * @param chownSentence
     *            TRUE if the VQL must contains a chown sentence.
     * @return A list with the VQL code
     */
    public List<String> toVQL(MyDataSourceVO dataSourceVO, boolean dropSentence, boolean createOrReplace,
            boolean chownSentence, String dbName, VQLPropertiesVO vqlProperties, boolean generateProperties, boolean hideEnvSpecValues, boolean includeEnvSpecificElements) {
    	// Delegates with a null properties map.
    	return toVQL(dataSourceVO, dropSentence, createOrReplace, chownSentence, dbName, vqlProperties, generateProperties, hideEnvSpecValues, includeEnvSpecificElements, null);
    }
    
    /**
     * Returns the VQL code for the given MyDataSourceVO
     * 
     * @param dataSourceVO
     *            MyDataSourceVO to convert to VQL
     * @param dropSentence
     *            TRUE if it must be return the drop statement for the
     *            given MyDataSourceVO
     * @param createOrReplace
     *            TRUE if it Must be return the "CREATE OR REPLACE DATASOURCE
     *            CUSTOM" for the given MyDataSourceVO
     * @param chownSentence
     *            TRUE if the VQL must contains a chown sentence.
     * @return A list with the VQL code
     */
    public List<String> toVQL(MyDataSourceVO dataSourceVO, boolean dropSentence, boolean createOrReplace,
    		boolean chownSentence, String dbName, VQLPropertiesVO vqlProperties, boolean generateProperties, boolean hideEnvSpecValues, boolean includeEnvSpecificElements, Map<String, String> properties) {

        // The comments list is appended after all statements, so any entries it holds come last.
        List<String> vqls = new LinkedList<String>();
        List<String> comments = new LinkedList<String>();

        // Drop
        if (dropSentence) {
            vqls.add("DROP DATASOURCE CUSTOM IF EXISTS " + UtilConverter.getIdentifier(dataSourceVO.getName(), generateProperties) + " CASCADE");
        }
        StringBuilder sb = new StringBuilder();

        // Create statement
        final String replace = createOrReplace ? " OR REPLACE" : "";
        sb.append("CREATE" + replace + " DATASOURCE CUSTOM " + UtilConverter.getIdentifier(dataSourceVO.getName(), generateProperties));

        // The ID clause needs both the internal-ids flag from the properties and an internal id
        // that is not blank.
        if (VDBObject2VQLConverterUtil.includeInternalIds(properties) && StringUtils.isNotBlank(dataSourceVO.getInternalId())) {
            sb.append('\n').append("    ").append("ID = " + UtilConverter.surroundAndEscapeLiteral(dataSourceVO.getInternalId(), generateProperties));
        }
        if (dataSourceVO.getFolder() != null && !"/".equals(dataSourceVO.getFolder())) {
            sb.append('\n').append("    ").append("FOLDER = " + UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(dataSourceVO.getFolder(), generateProperties));
        }
        // CLASSNAME is always emitted and, unlike the folder, is escaped without the
        // generateProperties flag.
        sb.append('\n').append("    ").append("CLASSNAME=" + UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(dataSourceVO.getClassName()));

        // CLASSPATH section.
        if (CollectionUtils.isNotEmpty(dataSourceVO.getClassPathList())) {

            sb.append('\n').append("    ").append("CLASSPATH=");
            sb.append(UtilConverter.surroundAndEscapeLiteralListWithSpaces(dataSourceVO.getClassPathList()));
        }

        // JARS
        LinkedList<String> jars = dataSourceVO.getJars();
        // The first jar is written before the loop, so ", " appears only between entries. For
        // example, two jars give "JARS x, y", each escaped.
        if (jars != null && jars.size() > 0) {
            sb.append('\n').append("    ").append("JARS ");
            Iterator<String> it = jars.iterator();
            sb.append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(it.next(), generateProperties));

            while (it.hasNext()) {
                sb.append(", ");
                sb.append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(it.next(), generateProperties));
            }
        }
        
        if (dataSourceVO.getTransferRate() != null) {
        	// The rate is concatenated through its toString form, without quoting.
        	sb.append('\n').append("    ").append("TRANSFER_RATE_FACTOR = " + dataSourceVO.getTransferRate()); 
        }
        
        // The infrastructure clauses, the description and the source configuration are appended at
        // fixed positions inside the CREATE statement, between the class-path details and the
        // parameters.
        sb.append(DataInfrastructure2VQL.toVQL(dataSourceVO, dbName, generateProperties, hideEnvSpecValues, vqlProperties));

        // DESCRIPTION
        if (dataSourceVO.getElementDescription() != null && dataSourceVO.getElementDescription().length() > 0) {
            sb.append('\n').append("    ").append("DESCRIPTION=")
                    .append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(dataSourceVO.getElementDescription(), generateProperties));
        }
        
        sb.append(SourceConfigurationVO2VQL.toVQL(dataSourceVO.getModifiedSourceConfigurationVO()));

        // DS Parameters
        final Map<String, MyWrapperParameterValueVO> parameters = dataSourceVO.getDsParamValues();
        if (MapUtils.isNotEmpty(parameters)) {

            // This differs from the wrapper printer in two ways: it is marked for data source
            // parameters, and the clear-password flag is read from the properties map rather than
            // passed in.
            final MyWrapperParameterValueVOPrinterVisitor printer = 
                    new MyWrapperParameterValueVOPrinterVisitor(true, generateProperties, hideEnvSpecValues, vqlProperties, dbName, dataSourceVO.getType(), dataSourceVO.getName(), dataSourceVO.getFolder(), includeEnvSpecificElements, VDBObject2VQLConverterUtil.useClearPassword(properties)).setIsDatasourceParameter(true);

            for (final Map.Entry<String, MyWrapperParameterValueVO> entry : parameters.entrySet()) {
                final MyWrapperParameterValueVO paramValue = entry.getValue();
                if (paramValue != null) {
                    paramValue.accept(printer);
                }
            }
            sb.append(printer.getResult());
        }

        vqls.add(sb.toString());

        // CHOWN
        if (chownSentence && dataSourceVO.getOwner() != null 
                && !dataSourceVO.getOwner().equalsIgnoreCase("**NO_OWNER**")) {

            sb = new StringBuilder();
            sb.append("CHOWN ").append(UtilConverter.getIdentifier(dataSourceVO.getOwner(), generateProperties));
            sb.append(" DATASOURCE CUSTOM ").append(UtilConverter.getIdentifier(dataSourceVO.getName(), generateProperties));
            
            // The modification user comes from the element properties, and the same "**NO_OWNER**"
            // exclusion applies to it.
            if(chownSentence && dataSourceVO.getElementProperties().getLastUserModifier() != null 
                    && !dataSourceVO.getElementProperties().getLastUserModifier().equalsIgnoreCase("**NO_OWNER**")) {
                    sb.append(" LASTMODIFICATIONUSER ").append(UtilConverter.getIdentifier(dataSourceVO.getElementProperties().getLastUserModifier(), generateProperties));
            }
            
            vqls.add(sb.toString());
        }

        // Generate the comments to vqls
        vqls.addAll(comments);

        return vqls;
    }
    
}
