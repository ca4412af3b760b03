/*
 * Turns a stored procedure value object into an ordered list of VQL statement strings. toVQL
 * chooses a path by procedure type. A VQL procedure gets an optional DROP and then a statement
 * from obtainVQL, which writes the header, parameters, declarations, BEGIN body and EXCEPTION
 * handlers, rendering each command through a CommandVOToVqlVisitor. Any other procedure gets a
 * CREATE PROCEDURE with CLASSNAME, CLASSPATH, JARS and other options. Both paths call
 * chownStatement after the create statement. The header field is instance state: toVQL sets it
 * before calling obtainVQL, and obtainVQL writes the CREATE prefix only when it is true.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.storedprocedure;

import org.apache.commons.collections4.CollectionUtils;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.VDBObject2VQLConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.VDBObject2VQLConverterUtil;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.util.UtilConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.InvalidVDBObjectException;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VQLPropertiesVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.storedprocedure.StoredProcedureCommandVqlVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.storedprocedure.StoredProcedureExceptionDefinitionVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.storedprocedure.StoredProcedureVO;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/** Converter from a stored procedure VDBObject to its list of VQL statements.
 *
 */
public class StoredProcedure2VQLConverter implements VDBObject2VQLConverter {

    /**
     * When true, obtainVQL prefixes its output with the CREATE VQL PROCEDURE header and options.
     * It starts false, and toVQL sets it to true on the VQL path.
     */
    private boolean header=false;

    public boolean isHeader() {
        return header;
    }

    public void setHeader(boolean header) {
        this.header = header;
    }

    /**
     * 	Get VQL for a object
     * @param vdbObject VDB object that need to generate the VQL
     * @param dropSentence indicate if need to add the drop sentence to the VQL statement
     * @param createOrReplace indicate if need to add the create or replace sentence to the VQL statement
     * @param chownSentence indicate if need to add the chown sentence to the VQL statement
     * @param properties List of properties with special features
     * @return the list of VQL statements
     * @throws InvalidVDBObjectException in case the vdbElement is not valid
     */
    @Override
    public List toVQL(VDBObject vdbObject, boolean dropSentence, boolean createOrReplace, boolean chownSentence, HashMap<String,String> properties)
            throws InvalidVDBObjectException {
        // Delegates to the full overload with null VQL properties and a null database name.
        return toVQL(vdbObject, dropSentence,createOrReplace,chownSentence,properties,null,null);
    }

    /** Get VQL for a object
     * 
     * @param vdbObject VDB object that need to generate the VQL
     * @param dropSentence indicate if need to add the drop sentence to the VQL statement
     * @param createOrReplace indicate if need to add the create or replace sentence to the VQL statement
     * @param chownSentence indicate if need to add the chown sentence to the VQL statement
     * @param properties List of properties with special features
     * @param vqlProperties Properties of VQL View Table
     * @param dbName Name of database
     * @return the list of VQL statements
     * @throws InvalidVDBObjectException in case the vdbElement is not valid
     */
    @Override
    public List toVQL(VDBObject vdbObject, boolean dropSentence, boolean createOrReplace, boolean chownSentence, HashMap<String,String> properties, VQLPropertiesVO vqlProperties, String dbName)
            throws InvalidVDBObjectException {
        // Read once and passed to every identifier and literal escaping call on the Java path and
        // to chownStatement, so one flag governs quoting there.
        boolean generateProperties = VDBObject2VQLConverterUtil.isGenerateProperties(properties);
        // The cast assumes the caller passes a StoredProcedureVO; any other VDBObject fails with
        // ClassCastException rather than InvalidVDBObjectException.
        StoredProcedureVO procedure = (StoredProcedureVO) vdbObject;
        List vqls = new LinkedList();
        List comments = new LinkedList();
        // VQL procedures are generated from their header and body
        if (procedure.getProcedureType() != StoredProcedureVO.StoredProcedureVOType.JAVA
                && procedure.getProcedureType() != null) {
            // The DROP is added first, so the list runs in the order drop, create, chown.
            if (dropSentence) {
                vqls.add("DROP PROCEDURE IF EXISTS " + UtilConverter.getIdentifier(procedure.getName(),generateProperties)+ " CASCADE");
            }
            // This must come before obtainVQL, which reads the flag to decide whether to write the
            // CREATE header.
            setHeader(true);
            String vql = obtainVQL(procedure, createOrReplace);
            vqls.add(vql);
            vqls.addAll(comments);
            chownStatement(procedure, chownSentence, vqls, generateProperties);
            // The VQL path returns here, so none of the Java options below apply to it.
            return vqls;
        }
        // Reached for JAVA procedures and also when the procedure type is null, since the VQL
        // branch requires a non-null type.
        if (dropSentence) {
            vqls.add("DROP PROCEDURE IF EXISTS " + UtilConverter.getIdentifier(procedure.getName(),generateProperties)+ " CASCADE");
        }
        // creating the create sentence
        StringBuffer sb = new StringBuffer("CREATE ");
        if (createOrReplace) {
            sb.append("OR REPLACE ");
        }        		
        sb.append("PROCEDURE "
                + UtilConverter.getIdentifier(procedure.getName(), generateProperties))
                .append("\n    CLASSNAME=");
        sb.append(UtilConverter.surroundAndEscapeLiteral(procedure.getClassName(),generateProperties));
        // CLASSPATH is written only for a non-empty list, which is rendered as literals separated
        // by spaces.
        if (CollectionUtils.isNotEmpty(procedure.getClassPathList())){
            sb.append('\n').append("    ").append("CLASSPATH=");
            sb.append(UtilConverter.surroundAndEscapeLiteralListWithSpaces(procedure.getClassPathList()));
        }

        // The first jar is written without a separator and each later one is preceded by ", ". For
        // example, jars a.jar and b.jar give JARS followed by the two escaped literals joined by a
        // comma and a space.
        LinkedList jars = procedure.getJars();
        if (jars != null && !jars.isEmpty()) {
            sb.append("\n    JARS ");
            Iterator it = jars.iterator();
            sb.append(UtilConverter.surroundAndEscapeLiteral((String) it.next(),generateProperties));
            while (it.hasNext()) {
                sb.append(", ");
                sb.append(UtilConverter.surroundAndEscapeLiteral((String) it.next(),generateProperties));
            }
        }

        // Boolean.TRUE.equals treats null as false, so the option is written only when it is
        // explicitly true, and it then always renders as "= true".
        if (Boolean.TRUE.equals(procedure.getUse60TypeMapping())) {
            sb.append("\n    USE_SOLLALIA_6_0_TYPE_MAPPING = " + procedure.getUse60TypeMapping());
        }
        // A folder of "/" is left out just like a null folder. For example, "/reports" yields
        // FOLDER = followed by its escaped literal.
        if (procedure.getFolder() != null && !"/".equals(procedure.getFolder())) {
            sb.append("\n    FOLDER = " + UtilConverter.surroundAndEscapeLiteral(procedure.getFolder(), generateProperties));
        }

        // A null or empty description writes nothing.
        if (procedure.getDescription() != null && !procedure.getDescription().isEmpty()) {
            sb.append("\n    DESCRIPTION = " + UtilConverter.surroundAndEscapeLiteral(procedure.getDescription(), generateProperties));
        }

        if (procedure.isIndirectAccessPrivilegeEnabled()) {
            sb.append("\n    CHECK_INDIRECT_ACCESS ON ");
        }

        // The whole CREATE statement, including its option lines, becomes a single list entry.
        vqls.add(sb.toString());
        vqls.addAll(comments);

        // Adding the chown sentence
        chownStatement(procedure, chownSentence, vqls, generateProperties);

        //chown PROCEDURE
        if ((procedure.getElementProperties()!=null) &&
        		(chownSentence)
        		&&(procedure.getElementProperties().getUserCreator() != null) 
        		&&(!procedure.getElementProperties().getUserCreator().equalsIgnoreCase("**NO_OWNER**")) 
        		&& (!procedure.getElementProperties().isOwnerDeleted())) {
        		StringBuilder buffer2 =new StringBuilder();
                buffer2.append("CHOWN ").append(UtilConverter.getIdentifier(procedure.getElementProperties().getUserCreator(),generateProperties));
                buffer2.append(" PROCEDURE ").append(UtilConverter.getIdentifier(procedure.getName(),generateProperties));
                
                if ((procedure.getElementProperties().getLastUserModifier() != null) &&(!procedure.getElementProperties().getLastUserModifier().equalsIgnoreCase("**NO_OWNER**"))){
                	buffer2.append(" LASTMODIFICATIONUSER ").append(UtilConverter.getIdentifier( procedure.getElementProperties().getLastUserModifier(),generateProperties));
                }   
                vqls.add(buffer2.toString());
        }
        // The statements are returned in creation order: the optional DROP, then CREATE, then any
        // CHOWN lines.
        return vqls;

    }

    /**
     * Appends at most one CHOWN statement to vqls. It does so only when chown is requested,
     * element properties exist, the creator is set and is not **NO_OWNER** (compared ignoring
     * case), and the owner is not flagged as deleted. For example, creator admin, modifier bob and
     * name p give CHOWN admin PROCEDURE p LASTMODIFICATIONUSER bob, with each name as
     * getIdentifier renders it.
     */
    public void chownStatement(StoredProcedureVO procedure, boolean chownSentence, List vqls, boolean generateProperties) {
        if ((procedure.getElementProperties()!=null)
                && (chownSentence)
                &&(procedure.getElementProperties().getUserCreator() != null)
                &&(!procedure.getElementProperties().getUserCreator().equalsIgnoreCase("**NO_OWNER**"))
                && (!procedure.getElementProperties().isOwnerDeleted()) ){
                StringBuffer buffer = new StringBuffer();
                buffer.append("CHOWN ").append(UtilConverter.getIdentifier(procedure.getElementProperties().getUserCreator(),generateProperties));
                buffer.append(" PROCEDURE ").append(UtilConverter.getIdentifier(procedure.getName(),generateProperties));

                // LASTMODIFICATIONUSER is optional and is left out when the modifier is null or is
                // **NO_OWNER** in any case.
                if ((procedure.getElementProperties().getLastUserModifier() != null) &&(!procedure.getElementProperties().getLastUserModifier().equalsIgnoreCase("**NO_OWNER**"))){
                        buffer.append(" LASTMODIFICATIONUSER ").append(UtilConverter.getIdentifier( procedure.getElementProperties().getLastUserModifier(),generateProperties));
                }
                
                vqls.add(buffer.toString());
        }
    }

    /**
     * Builds the text of a VQL procedure. When the procedure carries stored VQL text, that text is
     * appended unchanged in place of the generated parameters, declarations and body. Otherwise
     * those parts are rebuilt from the parameter, declaration, command and exception lists.
     */
    public String obtainVQL(StoredProcedureVO procedure, boolean createOrReplace) {
        StringBuilder sb = new StringBuilder();

        /*
         * The CREATE header is only written when the header flag is set; otherwise
         * only the parameters, declarations and body are generated
         */
        if (isHeader()) {
            sb.append("CREATE ");
            if (createOrReplace) {
                sb.append("OR REPLACE ");
            }
            sb.append("VQL PROCEDURE "+UtilConverter.getIdentifier(procedure.getName()));
            if (procedure.getFolder() != null && !"/".equals(procedure.getFolder())) {
                sb.append("\n    FOLDER = " + UtilConverter.surroundAndEscapeLiteral(procedure.getFolder()));
            }
            if (procedure.getDescription() != null && !procedure.getDescription().isEmpty()) {
                // The description line ends with a trailing space before whatever follows.
                sb.append("\n    DESCRIPTION = " + UtilConverter.surroundAndEscapeLiteral(procedure.getDescription()) + " ");
            }
            if (procedure.isIndirectAccessPrivilegeEnabled()) {
                sb.append("\n    CHECK_INDIRECT_ACCESS ON ");
            }
        }

        // With stored VQL text no parentheses, BEGIN or END are added here, so that text alone
        // forms everything after the header.
        if ((procedure.getProcedureVQL()!=null)) {
        	sb.append(procedure.getProcedureVQL()); 
        } else {
	        // Parameters are written as name, mode and type, separated by ", ". For example, a
	        // with IN_OUT and int, then b with OUT and text, give (a IN OUT int, b OUT text). The
	        // parameter list must be non-null; an empty one gives ().
	        sb.append("\n(");
	        for (int i = 0; i < procedure.getParamsList().size(); i++) {
	            String name =  procedure.getParamsList().get(i).getName();
	            String type =  procedure.getParamsList().get(i).getType();
	            String specification =  procedure.getParamsList().get(i).getSpecification();
	            // The stored mode IN_OUT is written as the two words IN OUT; every other mode
	            // passes through unchanged.
	            if ("IN_OUT".equals(specification)) specification = "IN OUT";
	            sb.append(name+" "+ specification+" "+type);
	            if (i < procedure.getParamsList().size() - 1) {
	                sb.append(", ");
	            }
	        }
	        sb.append(")");
	        // The AS ( ... ) block appears only when there is at least one declaration. Each
	        // declaration sits on its own indented line ending in a semicolon.
	        if (CollectionUtils.isNotEmpty(procedure.getDeclarationList())) {
	            sb.append('\n').append("AS (").append('\n');
	            for (int i = 0; i < procedure.getDeclarationList().size(); i++) {
	                String name = procedure.getDeclarationList().get(i).getName();
	                String type = procedure.getDeclarationList().get(i).getType();
	                // CURSOR is tested in the null-tolerant form, but the ROWTYPE test calls
	                // equals on type, so every declaration needs a non-null type. For example,
	                // cursor c gives CURSOR c IS followed by its escaped SELECT command, and r
	                // over cursor c gives r c%ROWTYPE;.
	                if ("CURSOR".equals(type)) {
	                    sb.append("    CURSOR "+name+ " "+"IS " +
	                            UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(procedure.getDeclarationList().get(i).getSelectCommand()) +";"+'\n');
	                } else if (type.equals("ROWTYPE")) {
	                    sb.append("    "+ procedure.getDeclarationList().get(i).getName() + " " + procedure.getDeclarationList().get(i).getCursorName()+"%ROWTYPE;"+'\n');
	                } else {
	                    // Any other type is written as a plain variable, for example x int;.
	                    sb.append("    "+name+ " " + type+ ";"+'\n');
	                }
	            }
	            sb.append(")\n");
	        } else {
	            sb.append('\n');
	        }
            sb.append("BEGIN\n");

            List<StoredProcedureCommandVqlVO> commands=procedure.getCommandsList();
            if (commands!=null && !commands.isEmpty()) {
                // One visitor is reused for all body commands. Each accept stores a result that
                // getResult reads before the next command is visited, so the two calls must stay
                // paired in this order.
                CommandVOToVqlVisitor visitor = new CommandVOToVqlVisitor();
                for (int i = 0; i < commands.size(); i++) {
                    StoredProcedureCommandVqlVO elem = commands.get(i);
                    elem.accept(visitor);
                    String comando = visitor.getResult();
                    sb.append("    " + comando + '\n');
                }
            }
            List exceptionList=procedure.getExceptionsList();
            // The EXCEPTION section is written only when there is at least one handler.
            if (exceptionList!=null && !exceptionList.isEmpty()) {
                sb.append("EXCEPTION\n");
                for (int i = 0; i < exceptionList.size(); i++) {
                	StoredProcedureExceptionDefinitionVO elem =
                			(StoredProcedureExceptionDefinitionVO)exceptionList.get(i);
                    // A named handler writes WHEN followed by the name and THEN, while a null name
                    // becomes the catch-all WHEN OTHERS THEN. Handler commands are indented eight
                    // spaces against four for body commands, and each handler's command list must
                    // be non-null.
                    if (elem.getExceptionName() != null) {
                        sb.append("    WHEN " + elem.getExceptionName() + " THEN" + '\n');
                        CommandVOToVqlVisitor visitor = new CommandVOToVqlVisitor();
                        for (int j = 0; j < elem.getCommands().size(); j++) {
                            StoredProcedureCommandVqlVO command =
                                    elem.getCommands().get(j);
                            command.accept(visitor);
                            String comando = visitor.getResult();
                            sb.append("        " + comando + '\n');
                        }
                    } else {
                        sb.append("    WHEN OTHERS THEN\n");
                        CommandVOToVqlVisitor visitor = new CommandVOToVqlVisitor();
                        for (int j = 0; j < elem.getCommands().size(); j++) {
                        	StoredProcedureCommandVqlVO command =
                                    elem.getCommands().get(j);
                            command.accept(visitor);
                            String comando = visitor.getResult();
                            sb.append("        " + comando + '\n');
                        }
                    }
                }
            }
            // A blank line is placed before END, which closes the body opened by BEGIN.
            sb.append("\nEND");
        }
        return sb.toString();
    }
}
