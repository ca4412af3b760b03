/*
 * Turns an HTML wrapper value object into an ordered list of VQL statement strings that drop,
 * create and own the wrapper, plus statements for its scanners, jars and custom components. The
 * interface entry point checks the object type, stores the VQL properties and context on the
 * instance, and delegates to the HTMLWrapperVO overload. That overload builds the main CREATE
 * WRAPPER text in one of two ways: from a declarative output schema, sequence and substitutions,
 * or from a script with an optional model and scanners. Sequence and substitution text come from
 * two private helpers, which read the stored fields when rendering routes. Statements for the
 * wrapper's scanners, jars and custom components are inserted at the head or appended at the tail
 * of the list, around the CREATE statement.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.wrapper.html;

import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.VDBObject2VQLConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.VDBObject2VQLConverterUtil;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.customcomponent.CustomComponent2VQLConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.jar.Jar2VQLConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.util.UtilConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.wrapper.SourceConfigurationVO2VQL;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.InvalidVDBObjectException;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VQLPropertiesVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.customcomponent.CustomComponentVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.jar.JarVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.HTMLWrapperVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.RouteVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.SequenceVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.SubstitutionVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.html.HTMLWrapperMetaRawValueVO;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * 
 * This class converts a VDBObject in this case the HTMLWrapperVO into
 * a set of VQL statements
 * 
 */

public class HTMLObject2VQL implements VDBObject2VQLConverter{
    /**
     * Set on every call of the seven-argument toVQL and read when appendSequence renders routes.
     * Calls that enter through the HTMLWrapperVO overloads reuse whatever the last call stored,
     * which is null for a fresh instance.
     */
    private VQLPropertiesVO vqlProperties;
    /**
     * Passed with vqlProperties to UtilConverter.toVQL for each route and has the same
     * per-instance lifetime, so concurrent conversions on one instance would overwrite each
     * other's value.
     */
    private String context;

    /**
     * Returns true only when params is non-null and its "includescanners" entry equals YES in any
     * case. A missing key yields null, which equalsIgnoreCase rejects.
     */
    public static boolean isIncludeScannersProperty(final HashMap<String, String> params) {
        if (params != null) {
            return "YES".equalsIgnoreCase(params.get("includescanners"));
        }
        return false;
    }

    /**
     * Same rule as isIncludeScannersProperty, applied to the "includejars" key, which gates the
     * jar statements.
     */
    public static boolean isIncludeJarsProperty(final HashMap<String, String> params) {
        if (params != null) {
            return "YES".equalsIgnoreCase(params.get("includejars"));
        }
        return false;
    }
    
    /**
     * Same rule as isIncludeScannersProperty, applied to the "includecustomcomponents" key, which
     * gates the custom component statements.
     */
    public static boolean isIncludeCustomComponentsProperty(final HashMap<String, String> params) {
        if (params != null) {
            return "YES".equalsIgnoreCase(params.get("includecustomcomponents"));
        }
        return false;
    }


    /**
     * Form without VQL properties or context; it resets both stored fields to null before
     * converting.
     */
    @Override
    public List toVQL(final VDBObject object, final boolean isEditMode, final boolean replace, final boolean alterObject, final HashMap properties) throws InvalidVDBObjectException {
        return toVQL(object, isEditMode, replace, alterObject, properties, null, null);
    }

    /**
     * A null or non-HTML object fails the instanceof test and raises InvalidVDBObjectException.
     * Otherwise the properties map decides whether output is rendered for a properties block, and
     * alterObject is forwarded as the includeOwner flag.
     */
    @Override
    public List toVQL(final VDBObject object, final boolean isEditMode, final boolean replace, final boolean alterObject, final HashMap properties, final VQLPropertiesVO vqlProperties, final String context) throws InvalidVDBObjectException {
        this.vqlProperties = vqlProperties;
        this.context = context;
        final List vqlSentences = new ArrayList();

        if (object instanceof HTMLWrapperVO) {
            vqlSentences.addAll(toVQL((HTMLWrapperVO) object, isEditMode, replace, alterObject, properties, VDBObject2VQLConverterUtil.isGenerateProperties(properties)));
        } else {
            throw new InvalidVDBObjectException(object, "Object not is a HTMLWrapperVO object");
        }
        return vqlSentences;
    }

    /**
     * Shortcut that never renders for a properties block and leaves the stored vqlProperties and
     * context fields untouched.
     */
    public List toVQL(final HTMLWrapperVO object, final boolean isEditMode, final boolean replace, final boolean alterObject, final HashMap properties) {
        return toVQL(object, isEditMode, replace, alterObject, properties, false);
    }

    /**
     * Builds the list in this order: an optional DROP first, then the CREATE WRAPPER text, then
     * CHOWN and custom component statements appended at the end. Scanner and jar statements are
     * inserted at index 0. In edit mode with scanners and two jars A then B, the result is B, A,
     * scanner statements, DROP, CREATE, CHOWN, custom components.
     */
    public List toVQL(final HTMLWrapperVO object, final boolean isEditMode, final boolean replace, final boolean includeOwner, final HashMap properties, final boolean includePropertiesBlock) {
        final List vqlSentences = new LinkedList();
        List args;
        // Next MessageFormat placeholder index. It advances only when a clause is added, so the
        // placeholders stay contiguous.
        int count = 0;

        if (isEditMode) {
            vqlSentences.add("DROP WRAPPER ITP IF EXISTS " + UtilConverter.getIdentifier(object.getName(), includePropertiesBlock) + " CASCADE");
        }

        args = new ArrayList();

        final StringBuffer query = new StringBuffer();
        final String replaceClause = replace ? " OR REPLACE" : "";

        // Example with replace true and the folder null or "/": the header is "CREATE OR REPLACE
        // WRAPPER ITP {0}" then "VERIFICATION {1}", with args [identifier, Boolean maintenance]. A
        // real folder takes {1} and shifts VERIFICATION to {2}.
        query.append("CREATE").append(replaceClause).append(" WRAPPER ITP {" + (count++) + "}");
        args.add(UtilConverter.getIdentifier(object.getName(), includePropertiesBlock));

        // The root folder "/" is treated like no folder and emits no FOLDER clause.
        if (object.getFolder() != null && !"/".equals(object.getFolder())) {
            query.append('\n').append("    ").append("FOLDER = {" + (count++) + "}");
            args.add(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(object.getFolder(), includePropertiesBlock));
        }

        query.append('\n').append("    ").append("VERIFICATION {" + (count++) + "}");
        args.add(new Boolean(object.getMaintenance()));

        StringBuffer vqlStr = new StringBuffer();

        // Only the header passes through MessageFormat. Everything appended later goes straight
        // into vqlStr, so braces in it are never read as placeholders.
        vqlStr.append(MessageFormat.format(query.toString(), args.toArray()));

        if (object.getHttpOptimization()) {
            vqlStr.append('\n').append("    ").append("DENODOBROWSEROPTIMIZATION true");
        }

        if (object.isUsePassThrough()) {
            vqlStr.append('\n').append("    ").append("PASSTHROUGH true");
        }
        // A null script selects the declarative form (schema, sequence, substitutions). Any
        // non-null script, even an empty one, selects the JSCRIPT form and skips the declarative
        // parts.
        if (object.getScriptContent() == null) {
            if (object.getMetadata() != null) {
                vqlStr.append('\n').append("    ").append("OUTPUTSCHEMA (");
                Collection metaRawValuesVo = object.getMetadata().getMetaRawValues();
                Iterator iMetaRawValuesVo = metaRawValuesVo.iterator();

                // A fresh visitor with an eight-space indent renders each output schema entry on
                // its own line, with commas between entries but not after the last.
                while (iMetaRawValuesVo.hasNext()) {
                    HTMLWrapperMetaRawValueVO metaRawValueVo = (HTMLWrapperMetaRawValueVO) iMetaRawValuesVo.next();
                    HTMLWrapperMetaRawValue2VQLVisitor html2VQLVisitor = new HTMLWrapperMetaRawValue2VQLVisitor(includePropertiesBlock, "        ");
                    metaRawValueVo.accept(html2VQLVisitor);
                    vqlStr.append("\n").append(html2VQLVisitor.getVQL());
                    if (iMetaRawValuesVo.hasNext()) {
                        vqlStr.append(",");
                    }
                }
                vqlStr.append('\n').append("    ").append(")");
            }

            // The sequence and the substitution list are dereferenced without null checks, so both
            // must be present in the declarative form.
            vqlStr.append(appendSequence(object.getSequence(), includePropertiesBlock, object.getType(), object.getName(), object.getFolder()));

            List substitutions = object.getSubstitutions();
            Iterator iSubstitution = substitutions.iterator();

            while (iSubstitution.hasNext()) {
                SubstitutionVO substitution = (SubstitutionVO) iSubstitution.next();
                vqlStr.append(appendSubstitution(substitution, includePropertiesBlock, object.getType(), object.getName(), object.getFolder()));
            }
        } else {
            String content = object.getScriptContent();
            String model = object.getModelContent();

            vqlStr.append('\n').append("    ").append("JSCRIPT ");
            vqlStr.append(UtilConverter.surroundAndEscapeITPWrapperLiteral(content, includePropertiesBlock));
            if (model != null) {
                vqlStr.append('\n').append("    ").append("MODEL ");
                vqlStr.append(UtilConverter.surroundAndEscapeITPWrapperLiteral(model, includePropertiesBlock));
            }

            LinkedHashMap scanners = object.getScannersMap();
            // Scanners are emitted only when the map is non-empty and the includescanners property
            // is YES. Iteration follows the map's key order, which also sets the order of the
            // SCANNERS name list.
            if (scanners != null && scanners.size() > 0 && isIncludeScannersProperty(properties)) {
                Iterator iterator = null;
                String name = null;
                String scannerContent = null;
                List scannersSentences = new LinkedList();
                StringBuffer scannersAttributes = new StringBuffer("");

                for (iterator = scanners.keySet().iterator(); iterator.hasNext(); ) {
                    name = (String) iterator.next();
                    scannerContent = (String) scanners.get(name);
                    // In edit mode each scanner gets a DROP SCANNER immediately before its CREATE
                    // SCANNER.
                    if (isEditMode) {
                        scannersSentences.add("DROP SCANNER " + UtilConverter.surroundAndEscapeITPWrapperLiteral(name, includePropertiesBlock));
                    }

                    StringBuffer sentence = new StringBuffer("CREATE").append(replaceClause).append(" SCANNER ");
                    sentence.append(UtilConverter.surroundAndEscapeITPWrapperLiteral(scannerContent, includePropertiesBlock));

                    scannersSentences.add(sentence.toString());
                    scannersAttributes.append(UtilConverter.surroundAndEscapeITPWrapperLiteral(name));
                    if (iterator.hasNext()) {
                        scannersAttributes.append(", ");
                    }
                }
                // Scanner statements go to the head of the list, so they precede the wrapper's
                // DROP and the CREATE whose SCANNERS clause names them.
                vqlSentences.addAll(0, scannersSentences);

                vqlStr.append('\n').append("    ").append("SCANNERS (");
                vqlStr.append(scannersAttributes);
                vqlStr.append(")");
            }
            vqlStr.append("\n");
        }
        
        // Source configuration text is appended in both forms, followed by the optional drop-types
        // clause and description.
        vqlStr.append(SourceConfigurationVO2VQL.toVQL(object.getModifiedSourceConfigurationVO()));

        if (VDBObject2VQLConverterUtil.isWithDropTypesWrappers(properties)) {
            vqlStr.append(" WITH DROP TYPES WRAPPERS");
        }

        // A null or empty description adds no DESCRIPTION clause.
        if ((object.getDescription() != null) && (object.getDescription().length() > 0)) {
            vqlStr.append('\n').append("    ").append(UtilConverter.getStrKeyValuePair("DESCRIPTION ", object.getDescription(), includePropertiesBlock));
        }

        // Adding the CREATE WRAPPER sentence
        vqlSentences.add(vqlStr.toString());

        // Creating Jar Sentence
        final List jarsDefinition = object.getJars();
        // Each jar's statements are inserted at index 0, so later jars end up before earlier ones
        // and every jar precedes the scanner statements. Jar conversion runs with alterObject
        // false and no properties.
        if ((jarsDefinition != null) && (jarsDefinition.size() > 0) && isIncludeJarsProperty(properties)) {
            Jar2VQLConverter jarConverter = new Jar2VQLConverter();
            for (int i = 0; i < jarsDefinition.size(); i++) {
                JarVO jarDefinition = (JarVO) jarsDefinition.get(i);
                try {
                    List jarVQLSentences = jarConverter.toVQL(jarDefinition, isEditMode, replace, false, null);
                    // Adding Jar Sentences at the beginning of the lists
                    vqlSentences.addAll(0, jarVQLSentences);
                } catch (InvalidVDBObjectException e) {}
            }
        }

        // CHOWN is emitted only when owner output is requested and the owner is set and is not the
        // "**NO_OWNER**" marker, compared ignoring case. The last modification user is added under
        // the same marker rule.
        if (includeOwner && (object.getOwner() != null) && (!object.getOwner().equalsIgnoreCase("**NO_OWNER**")) ) {
            StringBuffer chownSentence = new StringBuffer();
            chownSentence.append("CHOWN ").append(UtilConverter.getIdentifier(object.getOwner(), includePropertiesBlock));
            chownSentence.append(" WRAPPER ITP ").append(UtilConverter.getIdentifier(object.getName(), includePropertiesBlock));

            if (includeOwner && object.getLastModificationUser() != null && !object.getLastModificationUser().equalsIgnoreCase("**NO_OWNER**")) {
                chownSentence.append(" LASTMODIFICATIONUSER ").append(UtilConverter.getIdentifier(object.getLastModificationUser(), includePropertiesBlock));
            }
            vqlSentences.add(chownSentence.toString());
        }
        // Creating Custom Component Sentences
        final List customComponentsDefinition = object.getCustomComponents();
        // Custom component statements are appended after CHOWN, in list order, using the same
        // properties-block setting as the wrapper.
        if ((customComponentsDefinition != null) && (customComponentsDefinition.size() > 0) && isIncludeCustomComponentsProperty(properties)) {
            CustomComponent2VQLConverter customComponentConverter = new CustomComponent2VQLConverter(includePropertiesBlock);
            for (int i = 0; i < customComponentsDefinition.size(); i++) {
                CustomComponentVO customComponentDefinition = (CustomComponentVO) customComponentsDefinition.get(i);
                try {
                    List jarVQLSentences = customComponentConverter.toVQL(customComponentDefinition, isEditMode, replace, false, null);
                    // Adding Custom Component Sentences at the end of the list
                    vqlSentences.addAll(jarVQLSentences);
                } catch (InvalidVDBObjectException e) {}
            }
        }
        return vqlSentences;
    }

    /**
     * Renders a SEQUENCE block with the connection name, the new-instance flag and one ADD ROUTE
     * per route. Route labels restart at ROUTE.0 on every call, so the main sequence and each
     * substitution's sequence are numbered independently. The stored vqlProperties and context go
     * along with each route.
     */
    private String appendSequence(SequenceVO sequence, final boolean includePropertiesBlock, final String type, final String name, final String folder) {
        StringBuffer queryBuffer = new StringBuffer();
        RouteVO route = null;
        int idRoute = 0;

        queryBuffer.append('\n').append("    ").append("SEQUENCE (");
        queryBuffer.append('\n').append("    ").append("CONNECTIONNAME=").append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(sequence.getConnectionName(), includePropertiesBlock));
        queryBuffer.append('\n').append("    ").append("CREATENEWINSTANCE=").append(sequence.getCreateNewInstance());

        List routes = sequence.getRoutes();
        for (Iterator i = routes.iterator(); i.hasNext();) {
            route = (RouteVO) i.next();
            queryBuffer.append('\n').append("    ").append("ADD ROUTE ").append(UtilConverter.toVQL(route, false, includePropertiesBlock, false, vqlProperties, context, type, name, "ROUTE." + (idRoute++), folder));
        }


        queryBuffer.append('\n').append("    ").append(")");

        return queryBuffer.toString();
    }

    /**
     * Renders one ADD SUBSTITUTION clause: the precondition strings appended verbatim after the
     * keyword and joined by ", ", then the substitution's own SEQUENCE block and a newline.
     */
    private String appendSubstitution(SubstitutionVO substitution, final boolean includePropertiesBlock, final String type, final String name, final String folder) {
        StringBuffer queryBuffer = new StringBuffer();

        queryBuffer.append('\n').append("    ").append("ADD SUBSTITUTION");

        List preconditions = substitution.getPreconditions();

        for (Iterator i = preconditions.iterator(); i.hasNext();) {
            String precondition = (String) i.next();
            queryBuffer.append(precondition);
            if (i.hasNext()) {
                queryBuffer.append(", ");
            }
        }

        queryBuffer.append(appendSequence(substitution.getSequence(), includePropertiesBlock, type, name, folder));
        queryBuffer.append("\n");

        return queryBuffer.toString();
    }
}
