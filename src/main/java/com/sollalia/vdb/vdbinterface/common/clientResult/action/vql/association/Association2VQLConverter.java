/*
 * Builds the VQL statements that recreate an association object. It may drop the association
 * first, then create it with its two endpoints and its left-to-right mappings, then set its layout
 * and change its owner. The full toVQL stores the target database in currentDatabase before any
 * endpoint is rendered. endpoint2VQL reads that field to decide whether a view name needs its
 * database as a prefix. The returned list keeps execution order: the optional DROP, the CREATE,
 * the optional layout statement, and the optional ownership statement.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.association;

import org.apache.commons.lang3.StringUtils;
import com.sollalia.util.Pair;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.VDBObject2VQLConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.VDBObject2VQLConverterUtil;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.condition.Condition2VQLVisitor;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.function.Function2VQLVisitor;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.util.UtilConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.InvalidVDBObjectException;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VQLPropertiesVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.association.AssociationVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.association.EndpointVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.condition.ConditionVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.FunctionParameterVO;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class Association2VQLConverter implements VDBObject2VQLConverter {

    /**
     * Overwritten at the start of every full toVQL call and left holding the last call's value.
     * endpoint2VQL and each precondition visitor read it.
     */
    private String currentDatabase = null;
    /**
     * One visitor instance is shared by every call and renders both sides of each mapping.
     */
    private final Function2VQLVisitor functionVisitor = new Function2VQLVisitor(true, true);

    @Override
    public List<String> toVQL(VDBObject vdbObject,boolean dropSentence,boolean createOrReplace,boolean chownSentence, HashMap<String, String> properties)
                                        throws InvalidVDBObjectException{
        // This overload passes a null dbName, so currentDatabase becomes null and every endpoint
        // whose view database is non-null gets that database as a prefix.
        return toVQL(vdbObject, dropSentence, createOrReplace, chownSentence, properties, null, null);
    }

    /**
     * A null endpoint yields an empty builder, so the caller appends nothing. Otherwise it emits
     * "ENDPOINT role [db.]view [PRINCIPAL] multiplicity", followed by optional PRECONDITION and
     * DESCRIPTION lines.
     */
    private StringBuilder endpoint2VQL(EndpointVO ep1, boolean generateProperties) {
        StringBuilder sb = new StringBuilder();
        if (ep1 != null) {
            sb.append("\n    ENDPOINT ").append(UtilConverter.getIdentifier(ep1.getRoleName(), generateProperties)).append(" ");
            // For example, a view database "sales" with current database "hr" gives
            // "sales.orders", while a view database equal to the current one gives just "orders".
            if (ep1.getViewDatabase() != null && !ep1.getViewDatabase().equals(currentDatabase)) {
                sb.append(UtilConverter.getIdentifier(ep1.getViewDatabase(), generateProperties) + ".");
            }
            sb.append(UtilConverter.getIdentifier(ep1.getViewName(), generateProperties));
            if (ep1.isPrincipal()) {
                sb.append(" PRINCIPAL");
            }
            sb.append(' ').append(ep1.getMultiplicityAsString(true));
            ConditionVO preCondition = ep1.getPreCondition();
            if (preCondition != null){
                sb.append("\n    PRECONDITION ");
                // A fresh visitor is built for each precondition and is given currentDatabase, so
                // references inside the condition are qualified the same way as the endpoint view.
                Condition2VQLVisitor visitor = new Condition2VQLVisitor(currentDatabase);
                visitor.setGenerateProperties(generateProperties);
                sb.append(visitor.toVQL(preCondition));
            }
            // A null or empty description adds no line.
            if (!StringUtils.isEmpty(ep1.getDescription())) {
                sb.append("\n    DESCRIPTION = " + UtilConverter.surroundAndEscapeLiteral(ep1.getDescription(), generateProperties));
            }
        }
        return sb;
    }

    @Override
    public List<String> toVQL(VDBObject vdbObject,boolean dropSentence,boolean createOrReplace,boolean chownSentence,HashMap<String, String> properties,
                                        VQLPropertiesVO vqlProperties, String dbName)
                                        throws InvalidVDBObjectException{
        // This flag controls how every identifier and literal below is rendered.
        boolean generateProperties = VDBObject2VQLConverterUtil.isGenerateProperties(properties);

        // This must be set before endpoint2VQL runs, because that method reads the field.
        this.currentDatabase = dbName;
        List<String> vqls = new LinkedList<String>();
        // Any object that is not an AssociationVO fails here with a ClassCastException.
        AssociationVO assoc = (AssociationVO)vdbObject;
        String ensuredName = UtilConverter.getIdentifier(assoc.getName(),generateProperties);
        String elementType = "ASSOCIATION";


        // The DROP is placed first in the list so that it runs before the CREATE.
        if (dropSentence){
            vqls.add("DROP " + elementType + " IF EXISTS " + ensuredName);
        }

        StringBuilder sb = new StringBuilder("CREATE ");

        if (createOrReplace){
            sb.append("OR REPLACE ");
        }
        sb.append(elementType).append(" ").append(ensuredName);
        // The ID clause is added only when the properties request internal ids and the id is not
        // blank.
        if(VDBObject2VQLConverterUtil.includeInternalIds(properties) && StringUtils.isNotBlank(vdbObject.getInternalId())){
            sb.append(" ID = " + UtilConverter.surroundAndEscapeLiteral(vdbObject.getInternalId(), generateProperties));
        }
        if (assoc.isReferentialConstraint()){
            sb.append(" REFERENTIAL CONSTRAINT ");
        }

        // A null folder and the root folder "/" both produce no FOLDER line.
        if (assoc.getFolder() != null &&  !"/".equals(assoc.getFolder())) {
            sb.append("\nFOLDER = " + UtilConverter.surroundAndEscapeLiteral(assoc.getFolder(), generateProperties));
        }
        if (!StringUtils.isEmpty(assoc.getDescription())) {
            sb.append("\n").append("DESCRIPTION = " + UtilConverter.surroundAndEscapeLiteral(assoc.getDescription(), generateProperties));
        }
        // The left endpoint is appended before the right one, which fixes their order in the
        // statement.
        StringBuilder ep1VQL = endpoint2VQL(assoc.getLeftEndpoint(), generateProperties);
        if (ep1VQL != null) {
            sb.append(ep1VQL);
        }
        StringBuilder ep2VQL = endpoint2VQL(assoc.getRightEndpoint(), generateProperties);
        if (ep2VQL != null) {
            sb.append(ep2VQL);
        }
        // Each pair adds one line of the form "ADD MAPPING left=right", where the first element is
        // the left side.
        for (Iterator<Pair<FunctionParameterVO, FunctionParameterVO>> mappingsIt = assoc.getLeftRightMappings().iterator(); mappingsIt.hasNext();){
            Pair<FunctionParameterVO, FunctionParameterVO> mapping = mappingsIt.next();
            sb.append("\n    ADD MAPPING ");
            sb.append(functionVisitor.toVQL(mapping.getFirst(), generateProperties));
            sb.append("=");
            sb.append(functionVisitor.toVQL(mapping.getSecond(), generateProperties));
        }
        // Everything built so far becomes a single CREATE statement in the list.
        vqls.add(sb.toString());
        if (assoc.getLayout() != null) {
            String layoutVQL = VDBObject2VQLConverterUtil
                    .getLayoutVQL(assoc.getLayout(), elementType, ensuredName, generateProperties);
            // A layout statement is added only when getLayoutVQL returns something other than
            // null.
            if (layoutVQL != null) {
                vqls.add(layoutVQL);
            }
        }
        if(chownSentence){
            // The ownership statement is given the name before identifier conversion, not
            // ensuredName.
            vqls.add(VDBObject2VQLConverterUtil.getChownSentence(assoc.getElementProperties(),assoc.getName(),"ASSOCIATION",null, generateProperties));
        }
        return vqls;
    }

}
