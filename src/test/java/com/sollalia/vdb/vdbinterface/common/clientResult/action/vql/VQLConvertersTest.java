/*
 * Exercises the converters that turn description value objects into VQL statements, comparing the
 * generated text exactly or by the fragments it must contain. Most tests build an object with
 * setters, then pass it to VDBObject2VQLConverterUtil.toVQL with three boolean flags, an options
 * map, an optional VQLPropertiesVO and the database name, and get back the statement list. The SAP
 * ERP tests call SAPERPObject2VQL directly, and the last test writes privileges files through
 * ExportUtil into a temporary directory. Each test builds its own objects, and the SAP ERP helper
 * returns a new source on every call, so no state is shared between tests.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.action.vql;

import com.sollalia.util.properties.PropertiesUtil;
import com.sollalia.vdb.util.EncValueUtil;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.repository.ExportUtil;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.util.UtilConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.wrapper.saperp.SAPERPObject2VQL;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VQLPrivilegesVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VQLPropertiesVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.common.SourceConfigurationVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.condition.ANDConditionVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.condition.SimpleConditionVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.container.DescVQLContainer;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.database.DatabaseSwapConfigVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.database.DatabaseVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.SAPERPDataSourceVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.epv.VaultConfigurationVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.FieldVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.FunctionParameterVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.FunctionParameterValueVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.FunctionVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.NumberVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.SimpleLiteralVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.jmslistener.JMSListenerVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.storedprocedure.StoredProcedureCommandReturnVqlVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.storedprocedure.StoredProcedureDeclarationParameterVqlVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.storedprocedure.StoredProcedureParameterVqlVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.storedprocedure.StoredProcedureVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view.HierarchicalViewVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view.ProjectFunctionVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view.ProjectViewVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view.SelectViewVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view.ViewWrapperVO;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Description objects turned into VQL by the converters that the export (DESC VQL) uses.
 */
class VQLConvertersTest {

    /**
     * Builds a FunctionVO in which each argument becomes its own parameter value, holding a
     * one-element list. For example, function("concat", field name, literal "!") gives two
     * parameter values, which the expected text shows as concat(name, '!'). With no arguments, the
     * parameter list is empty.
     */
    private static FunctionVO function(String name, FunctionParameterVO... args) {
        List<FunctionParameterValueVO> params = new ArrayList<>();
        for (FunctionParameterVO a : args) {
            // List.of returns an unmodifiable list, so it is copied into an ArrayList before it is
            // handed to the parameter value.
            params.add(new FunctionParameterValueVO(new ArrayList<>(List.of(a))));
        }
        return new FunctionVO(name, params);
    }

    @Test
    void derivedViewWithFieldsConditionAndFunction() throws Exception {
        // The selection's name "_sel" is the one the projection view refers to as its SELECT
        // wrapper further down, so the two names have to match for the subview to be found.
        SelectViewVO selection = new SelectViewVO();
        selection.setName("_sel");
        selection.setDatabase("db");
        selection.setBaseTable("client", ViewWrapperVO.ViewType.BASE, "db");
        ANDConditionVO where = new ANDConditionVO();
        where.addCondition(new SimpleConditionVO(function("upper", new FieldVO("name")), "=", new SimpleLiteralVO("O'Brien")));
        where.addCondition(new SimpleConditionVO(new FieldVO("id"), ">", new NumberVO("10")));
        // The expected text shows the AND condition wrapped in parentheses with its two parts
        // joined by AND, and the apostrophe in O'Brien doubled inside the literal.
        selection.setCondition(where);

        ProjectViewVO view = new ProjectViewVO();
        // The space in the name makes the converter quote it, giving "my view" in the expected
        // statement.
        view.setName("my view");
        view.setDatabase("db");
        view.setPublic(true);
        view.setDefaultI18n(true);
        view.setSwapStatus("DEFAULT");
        view.setBaseTableWrapper("_sel", ViewWrapperVO.ViewType.SELECT, "db");
        // The first field has a null alias and comes out as plain id, while the second carries the
        // alias shout and comes out as concat(...) AS shout.
        view.setProjectFields(new ArrayList<>(List.of(new ProjectFunctionVO(new FieldVO("id"), null),
                new ProjectFunctionVO(function("concat", new FieldVO("name"), new SimpleLiteralVO("!")), "shout"))));
        // The hierarchy pairs the top view with its subview. The expected result is a single
        // statement in which the selection is folded in as FROM client WHERE ..., with no separate
        // statement for _sel.
        HierarchicalViewVO hierarchy = new HierarchicalViewVO(view);
        hierarchy.addSubView(selection);

        // The expected list is compared exactly, so any change in spacing, quoting or clause order
        // fails this test.
        assertEquals(List.of("CREATE OR REPLACE VIEW \"my view\" AS SELECT id, concat(name, '!') AS shout FROM client"
                        + " WHERE (upper(name) = 'O''Brien' AND id > 10)"),
                VDBObject2VQLConverterUtil.toVQL(hierarchy, false, true, false, new HashMap<>(), null, "db"));
    }

    @Test
    void vqlStoredProcedure() throws Exception {
        StoredProcedureVO procedure = new StoredProcedureVO();
        procedure.setName("get client");
        procedure.setProcedureTypeCode(StoredProcedureVO.VQL);
        // The IN_OUT mode value appears as IN OUT in the parameter list of the expected text.
        procedure.setParamsList(new ArrayList<>(List.of(new StoredProcedureParameterVqlVO("id", "int", "IN"),
                new StoredProcedureParameterVqlVO("res", "text", "IN_OUT"))));
        StoredProcedureDeclarationParameterVqlVO cursor = new StoredProcedureDeclarationParameterVqlVO("c", "CURSOR");
        // The cursor's select text is written as a quoted literal, so the apostrophes around A are
        // doubled, giving ''A''.
        cursor.setSelectCommand("SELECT name FROM client WHERE city = 'A'");
        procedure.setDeclarationList(new ArrayList<>(List.of(cursor, new StoredProcedureDeclarationParameterVqlVO("n", "int"))));
        StoredProcedureCommandReturnVqlVO ret = new StoredProcedureCommandReturnVqlVO();
        // The return command pairs the variable res with the value id, which the expected text
        // shows as RETURN ROW ( res) VALUES (id).
        ret.setParametersVariables(new ArrayList<>(List.of("res")));
        ret.setParametersValues(new ArrayList<>(List.of("id")));
        procedure.setCommandsList(new ArrayList<>(List.of(ret)));

        // Two statements are expected in this order: the DROP ... CASCADE, then the CREATE.
        // Newlines and four-space indentation inside the procedure body are part of the exact
        // match.
        assertEquals(List.of("DROP PROCEDURE IF EXISTS \"get client\" CASCADE",
                "CREATE VQL PROCEDURE \"get client\"\n(id IN int, res IN OUT text)\nAS (\n"
                        + "    CURSOR c IS 'SELECT name FROM client WHERE city = ''A''';\n    n int;\n)\n"
                        + "BEGIN\n    RETURN ROW ( res) VALUES (id);\n\nEND"),
                VDBObject2VQLConverterUtil.toVQL(procedure, true, false, false, new HashMap<>(), null, "db"));
    }

    @Test
    void databaseMaxQuerySizeIsExportedWithoutOtherMemorySettings() throws Exception {
        DatabaseSwapConfigVO memory = new DatabaseSwapConfigVO();
        // Only the maximum query size is set. The asserted fragment closes the MEMORYCONFIG block
        // right after MAXQUERYSIZE 500, so any other memory entry written into the block would
        // break the match.
        memory.setMaxQuerySize(500);
        DatabaseVO database = new DatabaseVO();
        database.setName("sales");
        database.setSwapConfig(memory);

        // toString on the returned list joins all statements into one string, so contains searches
        // across every statement.
        String vql = VDBObject2VQLConverterUtil.toVQL(database, false, false, false, new HashMap<>(), null, "sales").toString();
        assertTrue(vql.contains("MEMORYCONFIG (\n    MAXQUERYSIZE 500\n  )"), vql);
    }

    @Test
    void namesAreQuotedOnlyWhenNeededAndLiteralsEscaped() {
        // A plain lowercase name stays bare. A space, an uppercase letter, the word select, or an
        // embedded double quote each cause the name to be quoted, and an inner double quote is
        // doubled, so a"b becomes "a""b".
        assertEquals("client", UtilConverter.getIdentifier("client"));
        assertEquals("\"my view\"", UtilConverter.getIdentifier("my view"));
        assertEquals("\"Client\"", UtilConverter.getIdentifier("Client"));
        assertEquals("\"select\"", UtilConverter.getIdentifier("select"));
        assertEquals("\"a\"\"b\"", UtilConverter.getIdentifier("a\"b"));
        // Literals are wrapped in single quotes with each apostrophe doubled, so it's becomes
        // 'it''s'.
        assertEquals("'it''s'", UtilConverter.surroundAndEscapeLiteral("it's"));
        // With a properties file, text that looks like a variable is escaped so it is not one.
        assertEquals("'it''s $${{x}}'", UtilConverter.surroundAndEscapeLiteral("it's ${x}", true));
    }

    @Test
    void secretsAreExportedEncryptedUnlessClearIsAsked() throws Exception {
        // The test asserts the default key is in use before anything is exported, so a different
        // key setting fails here rather than at the password checks.
        assertTrue(EncValueUtil.usesDefaultKey());
        JMSListenerVO listener = new JMSListenerVO();
        listener.setName("orders");
        listener.setJmsDestination("queue/a");
        listener.setJmsUser("u");
        // The password is given as ENC_PREF followed by text. The export writes only the text
        // after the prefix and adds the ENCRYPTED keyword.
        listener.setJmsPassword(PropertiesUtil.ENC_PREF + "Zm9v");
        listener.setVdpUser("admin");

        String vql = VDBObject2VQLConverterUtil.toVQL(listener, false, false, false, new HashMap<>(), null, "db").get(0).toString();
        assertTrue(vql.contains("\n    PASSWORD = 'Zm9v' ENCRYPTED\n"), vql);

        // A plain password containing an apostrophe. With the __clearpassword option, it is
        // written as an escaped literal with no ENCRYPTED keyword, leaving a trailing space before
        // the newline.
        listener.setJmsPassword("s3cr'et");
        vql = VDBObject2VQLConverterUtil.toVQL(listener, false, false, false,
                new HashMap<>(Map.of("__clearpassword", "yes")), null, "db").get(0).toString();
        assertTrue(vql.contains("\n    PASSWORD = 's3cr''et' \n"), vql);

        // Exported with a properties file: the VQL names variables and the values go to the file.
        listener.setJmsPassword(PropertiesUtil.ENC_PREF + "Zm9v");
        // Collects the values that the export moves out of the VQL when properties are included.
        VQLPropertiesVO file = new VQLPropertiesVO();
        // With includeproperties set and a file given, both the password and its ENCRYPTED marker
        // become ${...} variables. Their names are built from the database, the listeners group,
        // the listener name and the field.
        vql = VDBObject2VQLConverterUtil.toVQL(listener, false, false, false,
                new HashMap<>(Map.of("includeproperties", "yes")), file, "db").get(0).toString();
        assertTrue(vql.contains("PASSWORD = '${databases.db.listeners.orders.PASSWORD}' ${databases.db.listeners.orders.PASSWORD.ENCRYPTED}"), vql);
        // Properties are grouped by the element's path, /databases/db/listeners/orders. Within
        // that group, the password key holds the text after the prefix, and the .ENCRYPTED key
        // holds the marker.
        Properties values = file.getPropertiesMap().get("/databases/db/listeners/orders");
        assertEquals("Zm9v", values.getProperty("databases.db.listeners.orders.PASSWORD"));
        assertEquals("ENCRYPTED", values.getProperty("databases.db.listeners.orders.PASSWORD.ENCRYPTED"));
        // Only one element was exported, so the combined properties equal that single group.
        assertEquals(values, file.getAllProperties());
    }

    /**
     * Builds a new minimal SAP ERP source on each call, so settings changed in one test never
     * carry over to another.
     */
    private static SAPERPDataSourceVO sapErpSource() {
        SAPERPDataSourceVO source = new SAPERPDataSourceVO();
        source.setName("erp");
        source.setSystemName("ERP");
        source.setHostName("sap.local");
        source.setClientID("100");
        source.setSystemNumber("00");
        source.setUserName("u");
        source.setUserPassword("p", false);
        return source;
    }

    @Test
    void sapErpSourceConfigurationIsPartOfTheCreateSentence() throws Exception {
        SAPERPDataSourceVO source = sapErpSource();
        // The configuration is built from the database, the source type and the source name used
        // by the helper.
        SourceConfigurationVO configuration = new SourceConfigurationVO("db", "SAPERP", "erp");
        configuration.setAllowDelete(true);
        source.setModifiedSourceConfigurationVO(configuration);

        // The first statement returned is the CREATE sentence. The assertion requires the
        // SOURCECONFIGURATION clause and the allowdelete entry to appear in it, rather than in a
        // separate statement.
        String vql = new SAPERPObject2VQL().toVQL(source, false, false, false).get(0);
        assertTrue(vql.contains("SOURCECONFIGURATION (") && vql.contains("allowdelete"), vql);
    }

    @Test
    void sapErpKerberosPassThroughCredentialsAreClosed() throws Exception {
        SAPERPDataSourceVO source = sapErpSource();
        // Kerberos combined with user credentials and an empty vault configuration produces the
        // pass-through session credentials clause.
        source.setUseKerberos(true);
        source.setWithUserCredentials(true);
        source.setVaultConfigurationVO(new VaultConfigurationVO());

        String vql = new SAPERPObject2VQL().toVQL(source, false, false, false).get(0);
        assertTrue(vql.contains("WITH PASS-THROUGH SESSION CREDENTIALS ("), vql);
        // Counting every '(' and ')' checks that each opened parenthesis is closed. This works
        // because none of the helper's values contain parentheses.
        assertEquals(vql.chars().filter(c -> c == '(').count(), vql.chars().filter(c -> c == ')').count(), vql);
    }

    @Test
    void containerRemovesDuplicatesOnlyWhenAsked() throws Exception {
        // '/a' appears at the first and third positions.
        List<String> statements = List.of("CREATE FOLDER '/a'", "CREATE FOLDER '/b'", "CREATE FOLDER '/a'");
        DescVQLContainer removing = new DescVQLContainer(true, new HashMap<>());
        removing.setVQLStatements(new ArrayList<>(statements));
        // With removal on, the later '/a' is dropped and the first-seen order /a, /b is kept.
        assertEquals(List.of("CREATE FOLDER '/a'", "CREATE FOLDER '/b'"),
                VDBObject2VQLConverterUtil.toVQL(removing, false, false, false, new HashMap<>(), null, "db"));

        DescVQLContainer keeping = new DescVQLContainer(false, new HashMap<>());
        keeping.setVQLStatements(new ArrayList<>(statements));
        // With removal off, all three statements come back unchanged, duplicate included.
        assertEquals(statements, VDBObject2VQLConverterUtil.toVQL(keeping, false, false, false, new HashMap<>(), null, "db"));
    }

    @Test
    void eachPrivilegesFileHoldsOnlyItsElementsGrants(@TempDir Path repository) throws Exception {
        Files.createDirectories(repository.resolve("databases/db/views"));
        VQLPrivilegesVO privileges = new VQLPrivilegesVO();
        // Privileges are keyed by the repository-relative .vql path of each element.
        privileges.addPrivilege("/databases/db/views/a.vql", "GRANT READ ON a TO u;\n");
        privileges.addPrivilege("/databases/db/views/b.vql", "GRANT READ ON b TO u;\n");

        // Each element's grants go to a file with the same base name and a .privileges extension.
        // Each file is expected to hold only its own grant, not the other element's.
        ExportUtil.storeVQLPrivilegesForRepository(privileges, repository.toString());
        assertEquals("GRANT READ ON a TO u;\n", Files.readString(repository.resolve("databases/db/views/a.privileges")));
        assertEquals("GRANT READ ON b TO u;\n", Files.readString(repository.resolve("databases/db/views/b.privileges")));
    }
}
