/*
 * Turns DF wrapper and DF data source description objects into ordered lists of VQL statement
 * strings. The generic toVQL entry point stores the VQL properties and database name in instance
 * fields. It then dispatches on the runtime type to the wrapper or data source overload, deriving
 * flags from the properties map. Each overload emits an optional DROP, one CREATE and an optional
 * CHOWN, in that order. Overloads called directly read whatever the fields hold from the last
 * generic call, or null if there was none.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.wrapper.df;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.VDBObject2VQLConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.VDBObject2VQLConverterUtil;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.util.UtilConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.wrapper.DataInfrastructure2VQL;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.wrapper.SourceConfigurationVO2VQL;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.InvalidVDBObjectException;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VQLPropertiesVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.DFDataSourceVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.DFWrapperVO;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class DFObject2VQL implements VDBObject2VQLConverter {

    /**
     * Set by the full generic toVQL and later read by the data source overload when rendering the
     * route and data infrastructure clauses.
     */
    private VQLPropertiesVO vqlProperties = null;
    /**
     * Database name kept for the same later reads, and also used by the wrapper overload to
     * qualify its data source identifier.
     */
    private String dbName = null;

    /**
     * Passing nulls here resets both instance fields, so a following direct overload call sees no
     * VQL properties and no database name.
     */
    public List<String> toVQL(VDBObject vdbObject,
                              boolean withDrop, boolean useCreateOrReplace, boolean withChown, HashMap<String, String> properties)
                              throws InvalidVDBObjectException {
        return this.toVQL(vdbObject, withDrop, useCreateOrReplace, withChown, properties, null, null);
    }

    public List<String> toVQL(VDBObject vdbObject,
                              boolean withDrop, boolean useCreateOrReplace, boolean withChown, HashMap<String, String> properties,
                              VQLPropertiesVO vqlProperties, String dbName) throws InvalidVDBObjectException {

        // These assignments must happen before dispatch, because the typed overloads read the
        // fields rather than taking these values as parameters.
        this.vqlProperties = vqlProperties;
        this.dbName = dbName;
        final List<String> vqlList = new ArrayList<String>();
        // Drop-types-wrappers and generate-properties flags come from the properties map; the data
        // source branch also forwards the raw map for internal ids and clear passwords.
        if (vdbObject instanceof DFWrapperVO) {
            vqlList.addAll(this.toVQL((DFWrapperVO) vdbObject, withDrop, useCreateOrReplace, withChown,
                                       VDBObject2VQLConverterUtil.isWithDropTypesWrappers(properties),
                                       VDBObject2VQLConverterUtil.isGenerateProperties(properties)));
        } else if (vdbObject instanceof DFDataSourceVO) {
            vqlList.addAll(this.toVQL((DFDataSourceVO) vdbObject, withDrop, useCreateOrReplace, withChown,
                                      VDBObject2VQLConverterUtil.isGenerateProperties(properties),
                                      vdbObject.isHideEnvSpecificPropertyValues(),
                                      properties));
        } else {
            // Any other VDBObject type, including one that is neither a wrapper nor a data source,
            // is rejected here instead of producing an empty list.
            throw new InvalidVDBObjectException(vdbObject, "Object not is a DFWrapperVO nor DFDataSourceVO object");
        }
        return vqlList;
    }

    /**
     * Keeps raw identifiers by passing false for generateProperties.
     */
    public List<String> toVQL(DFWrapperVO wrapperVO,
                              boolean withDrop, boolean useCreateOrReplace, boolean withChown, boolean withDropTypesWrappers) {
    	return this.toVQL(wrapperVO, withDrop, useCreateOrReplace, withChown, withDropTypesWrappers, false);
    }

    public List<String> toVQL(DFWrapperVO wrapperVO,
                              boolean withDrop, boolean useCreateOrReplace, boolean withChown, boolean withDropTypesWrappers,
                              boolean generateProperties) {

        // List order matters: the DROP must run before the CREATE, and the CHOWN after it.
        final List<String> vqls = new LinkedList<String>();

        // CASCADE is used so that the drop also removes dependent objects before the wrapper is
        // recreated.
        if (withDrop) {
            vqls.add("DROP WRAPPER DF IF EXISTS " + UtilConverter.getIdentifier(wrapperVO.getName(), generateProperties) +
            		 " CASCADE");
        }
        // argc numbers the MessageFormat placeholders in the order arguments are added. With a
        // folder, the pattern is "{0}", "FOLDER = {1}", "DATASOURCENAME={2}". Without a folder,
        // DATASOURCENAME takes {1}. Each placeholder and its arguments.add must stay paired.
        int argc = 0;
        final List<String> arguments = new ArrayList<String>();
        StringBuilder buffer = new StringBuilder();
        final String replace = (useCreateOrReplace) ? " OR REPLACE" : "";

        // The post-increment uses the current argc as the placeholder index, then advances it for
        // the next clause.
        buffer.append("CREATE").append(replace).append(" WRAPPER DF {" + argc++ + "}");
        arguments.add(UtilConverter.getIdentifier(wrapperVO.getName(), generateProperties));

        // A null folder or the root folder "/" emits no FOLDER clause.
        if (wrapperVO.getFolder() != null && !"/".equals(wrapperVO.getFolder())) {
            buffer.append('\n').append("    ").append("FOLDER = {" + argc++ + "}");
            arguments.add(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(wrapperVO.getFolder(), generateProperties));
        }

        buffer.append('\n').append("    ").append("DATASOURCENAME={" + argc++ + "}");
        arguments.add(UtilConverter.getDatasourceIdentifier(wrapperVO, this.dbName, generateProperties));

        StringBuilder vql = new StringBuilder();
        // Only the pattern built in buffer is parsed by MessageFormat; the String arguments are
        // inserted as given.
        vql.append(MessageFormat.format(buffer.toString(), arguments.toArray()));

        // OUTPUTSCHEMA is written only when metadata exists and has at least one raw value, so no
        // empty parentheses are produced.
        if (wrapperVO.getMetadata() != null && wrapperVO.getMetadata().getMetaRawValues().size() > 0) {
            vql.append('\n').append("    ").append("OUTPUTSCHEMA (");

            // The visitor indents each schema entry eight spaces, one level deeper than the
            // four-space clause indent.
            final DFWrapperMetaRawValue2VQLVisitor visitor
                    = new DFWrapperMetaRawValue2VQLVisitor(generateProperties, "        ");
            wrapperVO.getMetadata().accept(visitor);
            vql.append(visitor.getVQL());

            vql.append('\n').append("    ").append(')');
        }

        // Source configuration text follows the schema and precedes the optional WITH DROP TYPES
        // WRAPPERS suffix.
        vql.append(SourceConfigurationVO2VQL.toVQL(wrapperVO.getModifiedSourceConfigurationVO()));

        if (withDropTypesWrappers) {
            vql.append(" WITH DROP TYPES WRAPPERS");
        }
        vqls.add(vql.toString());

        // An owner equal to "**NO_OWNER**", compared case-insensitively, is treated like a missing
        // owner and yields no CHOWN statement.
        if (withChown && wrapperVO.getOwner() != null && !wrapperVO.getOwner().equalsIgnoreCase("**NO_OWNER**")) {
            buffer = new StringBuilder();
            buffer.append("CHOWN ").append(UtilConverter.getIdentifier(wrapperVO.getOwner(), generateProperties));
            buffer.append(" WRAPPER DF ").append(UtilConverter.getIdentifier(wrapperVO.getName(), generateProperties));
            // The last modification user is added only inside a CHOWN, and the same "**NO_OWNER**"
            // marker excludes it.
            if (wrapperVO.getLastModificationUser() != null && !wrapperVO.getLastModificationUser().equalsIgnoreCase("**NO_OWNER**")) {
                buffer.append(" LASTMODIFICATIONUSER ").append(UtilConverter.getIdentifier(wrapperVO.getLastModificationUser(), generateProperties));
            }
            vqls.add(buffer.toString());
        }

        return vqls;
    }

    /**
     * Uses defaults of no generated properties, visible environment-specific values and a null
     * properties map.
     */
    public List<String> toVQL(DFDataSourceVO dataSourceVO,
            boolean withDrop, boolean useCreateOrReplace, boolean withChown) {
    	return this.toVQL(dataSourceVO, withDrop, useCreateOrReplace, withChown, false, false, null);
    }

    public List<String> toVQL(DFDataSourceVO dataSourceVO,
            boolean withDrop, boolean useCreateOrReplace, boolean withChown,
            boolean generateProperties, boolean hideEnvSpecValues, Map<String, String> properties) {

        final List<String> vqls = new LinkedList<String>();

        if (withDrop) {
            vqls.add("DROP DATASOURCE DF IF EXISTS " + UtilConverter.getIdentifier(dataSourceVO.getName(), generateProperties) +
            		 " CASCADE");
        }
        StringBuilder buffer = new StringBuilder();
        final String replace = (useCreateOrReplace) ? " OR REPLACE" : "";

        buffer.append("CREATE").append(replace)
              .append(" DATASOURCE DF " + UtilConverter.getIdentifier(dataSourceVO.getName(), generateProperties));

        // The ID clause needs both the include-internal-ids setting and a non-blank internal id;
        // otherwise the server assigns identity.
        if (VDBObject2VQLConverterUtil.includeInternalIds(properties) && StringUtils.isNotBlank(dataSourceVO.getInternalId())) {
          buffer.append('\n').append("    ").append("ID = "
              + UtilConverter.surroundAndEscapeLiteral(dataSourceVO.getInternalId(), generateProperties));
        }

        // As with wrappers, the root folder "/" and a null folder add nothing.
        if (dataSourceVO.getFolder() != null && !"/".equals(dataSourceVO.getFolder())) {
            buffer.append('\n').append("    ").append("FOLDER = "
                      + UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(dataSourceVO.getFolder(), generateProperties));
        }

        // The clause is written only when the flag is false, so the text it emits is always
        // "IGNOREMATCHINGERRORS = FALSE".
        if (!dataSourceVO.isIgnoreMatchingErrors()) {
            buffer.append('\n').append("    ").append("IGNOREMATCHINGERRORS = ")
                  .append(String.valueOf(dataSourceVO.isIgnoreMatchingErrors()).toUpperCase());
        }

        // ROUTE is written for every data source. It draws on this.vqlProperties and this.dbName,
        // so results depend on the last generic call. The data source type, name and folder are
        // passed along with the clear-password setting from properties.
        buffer.append('\n').append("    ").append("ROUTE " + UtilConverter.toVQL(dataSourceVO.getDataRoute(),
                                                  true, generateProperties, hideEnvSpecValues,
                                                  this.vqlProperties, this.dbName,
                                                  dataSourceVO.getType(), dataSourceVO.getName(), null, dataSourceVO.getFolder(),
                                                  "", true, VDBObject2VQLConverterUtil.useClearPassword(properties), false));

        // Written only when true, so the emitted value is always TRUE.
        if (dataSourceVO.getIgnoreRouteErrors()) {
            buffer.append('\n').append("    ").append("IGNORE_ROUTE_ERRORS = ")
                  .append(String.valueOf(dataSourceVO.getIgnoreRouteErrors()).toUpperCase());
        }

        // Null and empty delimiter or pattern strings are skipped alike; the same check guards the
        // tuple, header, end-of-line, begin and end fields below.
        if (dataSourceVO.getColumnDelimiter() != null && !"".equals(dataSourceVO.getColumnDelimiter())) {
            buffer.append('\n').append("    ").append(UtilConverter.getStrKeyValuePair("COLUMNDELIMITER", dataSourceVO.getColumnDelimiter(), generateProperties));
        }

        if (dataSourceVO.getTuplePattern() != null && !"".equals(dataSourceVO.getTuplePattern())) {
            buffer.append('\n').append("    ").append(UtilConverter.getStrKeyValuePair("TUPLEPATTERN", dataSourceVO.getTuplePattern(), generateProperties));
        }

        if (dataSourceVO.getHeaderPattern() != null && !"".equals(dataSourceVO.getHeaderPattern())) {
            buffer.append('\n').append("    ").append(UtilConverter.getStrKeyValuePair("HEADERPATTERN", dataSourceVO.getHeaderPattern(), generateProperties));
        }

        // A non-empty width list marks fixed-width input. The widths are joined with commas, so
        // [10, 5, 8] becomes "10,5,8". Pad, replace and alignment clauses are written only inside
        // this branch.
        if (CollectionUtils.isNotEmpty(dataSourceVO.getColumnWidths())) {
            final StringBuilder columnWidthsBuilder = new StringBuilder();
            final Iterator<Integer> columnWidthsIt = dataSourceVO.getColumnWidths().iterator();
            while (columnWidthsIt.hasNext()) {
                columnWidthsBuilder.append(columnWidthsIt.next());
                if (columnWidthsIt.hasNext()) {
                    columnWidthsBuilder.append(',');
                }
            }
            buffer.append('\n').append("    ").append(UtilConverter.getStrKeyValuePair("COLUMNWIDTHS", columnWidthsBuilder.toString()));

            // escapeJava turns control characters into Java escape sequences, so a tab pad
            // character is written as the two characters backslash and t.
            if (StringUtils.isNotEmpty(dataSourceVO.getPadCharacter())) {
                buffer.append('\n').append("    ").append(UtilConverter.getStrKeyValuePair(
                        "PADCHARACTER", StringEscapeUtils.escapeJava(dataSourceVO.getPadCharacter())));
            }

            if (StringUtils.isNotEmpty(dataSourceVO.getReplaceCharacter())) {
                buffer.append('\n').append("    ").append(UtilConverter.getStrKeyValuePair(
                        "REPLACECHARACTER", StringEscapeUtils.escapeJava(dataSourceVO.getReplaceCharacter())));
            }

            // The alignment value is appended through its string form, without quoting.
            if (dataSourceVO.getAlignment() != null) {
                buffer.append('\n').append("    ").append("ALIGNMENT = ").append(dataSourceVO.getAlignment());
            }
        }

        if (dataSourceVO.getEolDelimiter() != null && !"".equals(dataSourceVO.getEolDelimiter())) {
            buffer.append('\n').append("    ").append(UtilConverter.getStrKeyValuePair("ENDOFLINEDELIMITER",
                                                      dataSourceVO.getEolDelimiter(), generateProperties));
        }

        // Begin delimiter settings are written only when a delimiter string exists, even if the
        // from-variable or include flags are set.
        if (dataSourceVO.getBeginDelimiter() != null && !"".equals(dataSourceVO.getBeginDelimiter())) {

            // A Boolean that is null counts as false, so the delimiter is then written as a
            // literal key-value pair rather than as a variable reference.
            if (dataSourceVO.getBeginDelimiterFromVariable() != null && dataSourceVO.getBeginDelimiterFromVariable()) {
                buffer.append('\n').append("    ").append("BEGINDELIMITER VAR ")
                    .append(UtilConverter.getIdentifier(dataSourceVO.getBeginDelimiter(), generateProperties));
            } else {
                buffer.append('\n').append("    ").append(UtilConverter.getStrKeyValuePair("BEGINDELIMITER",
                                                          dataSourceVO.getBeginDelimiter(), generateProperties));
            }

            // ISDATA is appended on the same line as the delimiter clause it modifies.
            if (dataSourceVO.isIncludeBeginDelimiter()) {
                buffer.append("  ISDATA");
            }
        }

        if (dataSourceVO.getEndDelimiter() != null && !"".equals(dataSourceVO.getEndDelimiter())) {
            buffer.append('\n').append("    ").append(UtilConverter.getStrKeyValuePair("ENDDELIMITER",
                                                      dataSourceVO.getEndDelimiter(), generateProperties));

            if (dataSourceVO.isIncludeEndDelimiter()) {
                buffer.append("  ISDATA");
            }
        }

        // HEADER is written in both cases, so every data source statement states TRUE or FALSE
        // explicitly.
        if (!dataSourceVO.isHeader()) {
            buffer.append('\n').append("    ").append("HEADER = FALSE");
        } else {
            buffer.append('\n').append("    ").append("HEADER = TRUE");
        }

        if (dataSourceVO.isMultiCharacterDelimiter()) {
            buffer.append('\n').append("    ").append("MULTI_CHARACTER_DELIMITER = TRUE");
        }

        // A null transfer rate emits nothing; otherwise the value is appended through its string
        // form.
        if (dataSourceVO.getTransferRate() != null) {
            buffer.append('\n').append("    ").append("TRANSFER_RATE_FACTOR = " + dataSourceVO.getTransferRate());
        }

        // Data infrastructure text uses the same database name, hiding flag and VQL properties as
        // the route clause.
        buffer.append(DataInfrastructure2VQL.toVQL(dataSourceVO, this.dbName, generateProperties, hideEnvSpecValues, this.vqlProperties));

        if (dataSourceVO.getElementDescription() != null && dataSourceVO.getElementDescription().length() > 0) {
            buffer.append('\n').append("    ").append("DESCRIPTION = "
                + UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(dataSourceVO.getElementDescription(), generateProperties));
        }

        // Source configuration is the last part of the CREATE statement before it is added to the
        // list.
        buffer.append(SourceConfigurationVO2VQL.toVQL(dataSourceVO.getModifiedSourceConfigurationVO()));

        vqls.add(buffer.toString());

        // Uses the same "**NO_OWNER**" exclusion as the wrapper CHOWN. The last modifier, however,
        // comes from the element properties rather than from a direct getter.
        if (withChown && dataSourceVO.getOwner() != null && !dataSourceVO.getOwner().equalsIgnoreCase("**NO_OWNER**")) {
        	buffer = new StringBuilder();
            buffer.append("CHOWN ").append(UtilConverter.getIdentifier(dataSourceVO.getOwner(), generateProperties));
            buffer.append(" DATASOURCE DF ").append(UtilConverter.getIdentifier(dataSourceVO.getName(), generateProperties));
            if (withChown && dataSourceVO.getElementProperties().getLastUserModifier() != null &&
                    !dataSourceVO.getElementProperties().getLastUserModifier().equalsIgnoreCase("**NO_OWNER**")) {
                buffer.append(" LASTMODIFICATIONUSER ")
                      .append(UtilConverter.getIdentifier(dataSourceVO.getElementProperties().getLastUserModifier(), generateProperties));
            }
            vqls.add(buffer.toString());
        }

        return vqls;
    }

}
