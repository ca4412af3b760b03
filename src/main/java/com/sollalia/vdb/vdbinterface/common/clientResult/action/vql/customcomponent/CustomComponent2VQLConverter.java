/*
 * Writes the VQL statements for one custom component as a list. It first decides whether
 * property-style literals are used. It then escapes the name, content and model with the ITP
 * wrapper literal rules. It adds a DROP only when a plain CREATE follows, then the single CREATE
 * statement. Both toVQL overloads end in the seven-argument one.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.customcomponent;

import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.VDBObject2VQLConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.VDBObject2VQLConverterUtil;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.util.UtilConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.InvalidVDBObjectException;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VQLPropertiesVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.customcomponent.CustomComponentVO;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Turns a CustomComponentVO (a component of an ITP wrapper) into VQL: an optional DROP followed
 * by one CREATE CUSTOM COMPONENT statement with its content and model. Its texts are written as
 * the ITP wrapper writes its script, model and scanners.
 */
public class CustomComponent2VQLConverter implements VDBObject2VQLConverter {

    /** Null: taken from the conversion properties of each call. */
    private final Boolean generateProperties;

    /**
     * With this constructor the properties choice is made on each call from the given conversion
     * properties.
     */
    public CustomComponent2VQLConverter() {
        this.generateProperties = null;
    }

    /**
     * Fixes the properties choice for every call and ignores the conversion properties map for it.
     */
    public CustomComponent2VQLConverter(boolean generateProperties) {
        this.generateProperties = generateProperties;
    }

    @Override
    public List<String> toVQL(VDBObject vdbObject, boolean dropSentence, boolean createOrReplace,
            boolean chownSentence, HashMap<String, String> properties) throws InvalidVDBObjectException {
        // Delegates with no VQL properties object and no database name.
        return toVQL(vdbObject, dropSentence, createOrReplace, chownSentence, properties, null, null);
    }

    @Override
    public List<String> toVQL(VDBObject vdbObject, boolean dropSentence, boolean createOrReplace,
            boolean chownSentence, HashMap<String, String> properties, VQLPropertiesVO vqlProperties,
            String dbName) throws InvalidVDBObjectException {
        // A fixed constructor choice wins; otherwise VDBObject2VQLConverterUtil reads it from the
        // properties map.
        final boolean withProperties = this.generateProperties != null ? this.generateProperties
                : VDBObject2VQLConverterUtil.isGenerateProperties(properties);
        // Any other VDBObject kind fails here with ClassCastException.
        final CustomComponentVO component = (CustomComponentVO) vdbObject;
        final List<String> vqls = new LinkedList<>();
        final String name = UtilConverter.surroundAndEscapeITPWrapperLiteral(component.getName(), withProperties);

        // OR REPLACE already replaces an existing component, so the DROP is added only for a plain
        // CREATE. With dropSentence true and createOrReplace false, the list is the DROP IF EXISTS
        // statement followed by the CREATE.
        if (dropSentence && !createOrReplace) {
            vqls.add("DROP CUSTOM COMPONENT IF EXISTS " + name);
        }
        final StringBuilder sb = new StringBuilder("CREATE");
        if (createOrReplace) {
            sb.append(" OR REPLACE");
        }
        sb.append(" CUSTOM COMPONENT ").append(name);
        sb.append("\n    CONTENT = ").append(UtilConverter.surroundAndEscapeITPWrapperLiteral(component.getContent(), withProperties));
        // The MODEL clause is optional and left out when the component has no model; CONTENT is
        // always written.
        if (component.getModel() != null) {
            sb.append("\n    MODEL = ").append(UtilConverter.surroundAndEscapeITPWrapperLiteral(component.getModel(), withProperties));
        }
        vqls.add(sb.toString());
        return vqls;
    }
}
