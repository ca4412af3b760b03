/*
 * Turns a widget configuration object into an ordered list of VQL statements: an optional DROP,
 * then a CREATE [OR REPLACE] WIDGET statement, then an optional CHOWN. The CREATE statement holds
 * one indented "NAME = value" line per parameter that has a value, followed by an OPTIONS block
 * listing the widget types. The short toVQL overload delegates to the full one with no VQL
 * properties and no database name. The generateProperties flag is read once from the properties
 * map and passed to every identifier and literal conversion.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.widgetconfig;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import com.sollalia.util.logging.SollaliaLog;
import com.sollalia.util.logging.SollaliaLogger;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.VDBObject2VQLConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.VDBObject2VQLConverterUtil;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.util.UtilConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.InvalidVDBObjectException;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VQLPropertiesVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.widgetconfig.PortletJSR286TypeVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.widgetconfig.WidgetConfigVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.widgetconfig.WidgetTypeVO;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class WidgetConfig2VQLConverter implements VDBObject2VQLConverter {

    private static final SollaliaLog logger = SollaliaLogger.getSollaliaLogger(WidgetConfig2VQLConverter.class);

    @Override
    public List<String> toVQL(VDBObject vdbObject, boolean dropSentence, boolean createOrReplace, boolean chownSentence, HashMap<String, String> properties)
            throws InvalidVDBObjectException {
        // With a null dbName, any non-null publish database counts as different from the current
        // one, so ELEMENTTOPUBLISH is always database-qualified when a database is set.
        return toVQL(vdbObject, dropSentence, createOrReplace, chownSentence, properties, null, null);
    }

    @Override
    public List<String> toVQL(VDBObject vdbObject, boolean dropSentence, boolean createOrReplace, boolean chownSentence,
                              HashMap<String, String> properties, VQLPropertiesVO vqlProperties, String dbName)
            throws InvalidVDBObjectException {

        // Computed once so that all identifiers and literals in every statement are rendered in
        // the same mode.
        final boolean generateProperties = VDBObject2VQLConverterUtil.isGenerateProperties(properties);
        final List<String> vqls = new LinkedList<>();
        // The cast throws ClassCastException if the object is not a WidgetConfigVO.
        final WidgetConfigVO widget = (WidgetConfigVO) vdbObject;

        // DROP is added first so it precedes the CREATE in the returned list.
        if (dropSentence) {
            vqls.add("DROP WIDGET IF EXISTS " + UtilConverter.getIdentifier(widget.getName(), generateProperties));
        }

        final StringBuilder sb = new StringBuilder();
        sb.append("CREATE ");

        if (createOrReplace) {
            sb.append("OR REPLACE ");
        }

        sb.append("WIDGET ").append(UtilConverter.getIdentifier(widget.getName(), generateProperties))
                .append('\n');

        // The ID line is written only when the properties ask for internal ids and the widget
        // actually has a non-blank id.
        if (VDBObject2VQLConverterUtil.includeInternalIds(properties) && StringUtils.isNotBlank(widget.getInternalId())) {
            sb.append("    ")
            .append("ID = " + UtilConverter.surroundAndEscapeLiteral(widget.getInternalId(), generateProperties))
            .append('\n');
        }

        if (widget.getDisplayName() != null) {
            appendParameter(sb, "DISPLAYNAME",
                    UtilConverter.surroundAndEscapeLiteral(widget.getDisplayName(), generateProperties));
        }
        if (widget.getDescription() != null) {
            appendParameter(sb, "DESCRIPTION",
                    UtilConverter.surroundAndEscapeLiteral(widget.getDescription(), generateProperties));
        }

        final String folder = widget.getFolder();
        // An empty folder and the root folder "/" are both left out, so a widget in "/" gets no
        // FOLDER line, while "/sales" gets one.
        if (StringUtils.isNotEmpty(folder) && !"/".equals(folder)) {
            appendParameter(sb, "FOLDER", UtilConverter.surroundAndEscapeLiteral(folder, generateProperties));
        }

        StringBuilder aux = new StringBuilder();
        // The database prefix is added only when the publish database differs from dbName; for
        // database a, element v and dbName b the value is a.v, and with dbName a it is just v
        // (each part rendered by getIdentifier).
        if (widget.getElementToPublishDatabase() != null && !widget.getElementToPublishDatabase().equals(dbName)) {
            aux.append(UtilConverter.getIdentifier(widget.getElementToPublishDatabase(), generateProperties))
                    .append(".");
        }
        aux.append(UtilConverter
                .getIdentifier(widget.getElementToPublish(), generateProperties));
        appendParameter(sb, "ELEMENTTOPUBLISH", aux.toString());

        appendParameter(sb, "ELEMENTTOPUBLISHTYPE", widget.getElementToPublishType().toString());
        // appendParameter skips null values, so these optional settings appear only when set.
        appendParameter(sb, "CHUNKSIZE", widget.getChunkSize());
        appendParameter(sb, "CHUNKTIMEOUT", widget.getChunkTimeout());
        appendParameter(sb, "QUERYTIMEOUT", widget.getQueryTimeout());
        // toStringTrueFalse yields "true" or "false", or null for a null Boolean, in which case
        // the line is omitted.
        appendParameter(sb, "POOLENABLED", BooleanUtils.toStringTrueFalse(widget.getPoolEnabled()));
        appendParameter(sb, "POOLINITSIZE", widget.getPoolInitSize());
        appendParameter(sb, "POOLMAXACTIVE", widget.getPoolMaxActive());
        appendParameter(sb, "I18N", UtilConverter.getIdentifier(widget.getI18n(), generateProperties));
        appendParameter(sb, "HELPMODEENABLED", BooleanUtils.toStringTrueFalse(widget.getHelpModeEnabled()));

        if (widget.getCustomizedHelpModeContents() != null) {
            appendParameter(sb, "CUSTOMIZEDHELPMODECONTENTS",
                    UtilConverter.surroundAndEscapeLiteral(widget.getCustomizedHelpModeContents(), generateProperties));
        }

        // The OPTIONS block comes last and adds nothing when the widget has no types.
        sb.append(buildWidgetTypesVQL(widget));


        vqls.add(sb.toString());

        // CHOWN is emitted only when requested, element properties exist, and the creator is set
        // and is not the "**NO_OWNER**" marker (compared case-insensitively).
        if (widget.getElementProperties() != null && chownSentence && (widget.getElementProperties().getUserCreator() != null
                && !widget.getElementProperties().getUserCreator().equalsIgnoreCase("**NO_OWNER**")   )) {

            StringBuffer buffer = new StringBuffer();
            buffer = new StringBuffer();

            buffer.append("CHOWN ").append(UtilConverter.getIdentifier(widget.getElementProperties().getUserCreator(), generateProperties));
            buffer.append(" WIDGET ").append(UtilConverter.getIdentifier(widget.getName(), generateProperties));
            if(chownSentence){
                // LASTMODIFICATIONUSER follows the same marker rule as the creator: it is added
                // only for a real modifier.
                if (widget.getElementProperties().getLastUserModifier() != null  && !widget.getElementProperties().getLastUserModifier().equalsIgnoreCase("**NO_OWNER**")) {
                    buffer.append(" LASTMODIFICATIONUSER ").append(UtilConverter.getIdentifier(widget.getElementProperties().getLastUserModifier(), generateProperties));
                }
            }

            vqls.add(buffer.toString());
        }


        return vqls;
    }

    /**
     * Writes one line indented four spaces, as "    NAME = value\n". A null value writes nothing,
     * so callers can pass optional getters directly.
     */
    private static void appendParameter(final StringBuilder sb, final String parameterName, final String parameterValue) {
        if (parameterValue != null) {
            sb.append("    ").append(parameterName).append(" = ").append(parameterValue).append('\n');
        }
    }

    /**
     * Returns an empty string for a null or empty type list. Otherwise it emits "    OPTIONS (\n",
     * then each type name upper-cased on its own line indented six spaces, then "    )\n". A type
     * named abc becomes "      ABC", and a JSR-286 portlet type also gets " (
     * PUBLISHCUSTOMTABLEEVENT = <flag> )".
     */
    private static String buildWidgetTypesVQL(WidgetConfigVO widget){

        if(CollectionUtils.isEmpty(widget.getTypesConfig())){
            return StringUtils.EMPTY;
        }

        StringBuilder sb = new StringBuilder();
        sb.append("    ")
              .append("OPTIONS (\n");


        for (WidgetTypeVO wt : widget.getTypesConfig()) {
            sb.append("    ").append("  ").append(wt.getTypeName().toUpperCase());

            //PortletsJSR286 Type
            if( wt instanceof PortletJSR286TypeVO){
                PortletJSR286TypeVO wt286 = (PortletJSR286TypeVO) wt;

                sb.append(" ( PUBLISHCUSTOMTABLEEVENT = ");
                // StringBuilder.append renders the flag as its string form, for example true or
                // false.
                sb.append(wt286.getPublishCustomTableEventEnabled());
                sb.append(" )");
            }
            sb.append("\n");
        }

        sb.append("    ").append(")\n");

        return sb.toString();
    }

}
