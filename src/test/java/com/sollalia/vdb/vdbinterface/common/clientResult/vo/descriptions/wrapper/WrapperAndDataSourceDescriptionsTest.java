/*
 * Each test builds one description object by hand, runs it through a converter's toVQL or a
 * printer's format, and compares the text or result columns with literal expectations. Every toVQL
 * call passes three false flags and an empty map. The later tests check value-object behaviour:
 * deep copy of raw schemas, route description truncation, deduplication in a VQL container,
 * serialized transaction commands, merging of source configuration beans, equality of external
 * data routes, copy of a REST XML config and grouping of OpenAPI operations. No state is shared
 * between tests.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sollalia.vdb.catalog.sc.vo.BooleanSourceConfigurationBeanProperty;
import com.sollalia.vdb.catalog.sc.vo.SourceConfigurationBean;
import com.sollalia.vdb.jdbcdriver.printer.datasource.JDBCDataSourceVOHandler;
import com.sollalia.vdb.jdbcdriver.printer.datasource.JSONDataSourceVOHandler;
import com.sollalia.vdb.jdbcdriver.printer.wrapper.JDBCWrapperVOHandler;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.storedprocedure.CommandVOToVqlVisitor;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.wrapper.jdbc.JDBCObject2VQL;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.wrapper.json.JSONObject2VQL;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.wrapper.route.RouteObject2VQL;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.container.DescVQLContainer;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.JDBCDataSourceVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.JSONDataSourceVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.index.IndexVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.storedprocedure.StoredProcedureTransactionVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.externaldata.ExternalDataRouteMetadataVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.externaldata.ExternalDataRouteVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wsconfig.RESTXMLOperationConfigVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wsconfig.XSLTConfigurationVO;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.sql.ResultSet;
import java.sql.Struct;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * Data source and wrapper descriptions as the server sends them: the VQL that their converters
 * write and the rows that the driver's printers return; then the route and raw value rules.
 */
class WrapperAndDataSourceDescriptionsTest {

    /**
     * Fails unless the converter produced exactly one sentence, so every caller compares against a
     * single statement.
     */
    private static String vql(List<String> sentences) {
        assertEquals(1, sentences.size());
        return sentences.get(0);
    }

    /**
     * Only name, mapping and Java type are set; the other flags keep their defaults, which the
     * expected VQL shows as NOT SORTABLE NOT UPDATEABLE and no NOT NULL.
     */
    private static WrapperMetaSimpleRawVO simple(String name, String mapping, Class<?> type) {
        WrapperMetaSimpleRawVO field = new WrapperMetaSimpleRawVO();
        field.setName(name);
        field.setMapping(mapping);
        field.setType(type);
        return field;
    }

    @Test
    void jdbcDataSourceGivesItsVqlAndRow() throws Exception {
        JDBCDataSourceVO ds = new JDBCDataSourceVO();
        ds.setName("h2ds");
        ds.setDriverClassName("org.h2.Driver");
        ds.setDbURI("jdbc:h2:mem:shop");
        ds.setUserName("sa");
        // Two jars: the VQL writes them quoted and space separated, while the printed row joins
        // them with a comma.
        ds.setClasspathList(List.of("h2.jar", "extra.jar"));
        ds.setInitialSize(2);
        ds.setMaxActive(5);

        String vql = vql(new JDBCObject2VQL().toVQL(ds, false, false, false, new HashMap<>()));
        // Only the opening lines and a few properties are checked, so other lines the converter
        // writes do not break this; each property sits on its own line, indented by four spaces.
        assertTrue(vql.startsWith("CREATE DATASOURCE JDBC h2ds\n    DRIVERCLASSNAME = 'org.h2.Driver'\n"
                + "    DATABASEURI = 'jdbc:h2:mem:shop'\n    USERNAME = 'sa'"), vql);
        assertTrue(vql.contains("\n    CLASSPATH = 'h2.jar' 'extra.jar'\n"), vql);
        assertTrue(vql.contains("\n    INITIALSIZE = 2\n") && vql.contains("\n    MAXACTIVE = 5\n"), vql);

        ResultSet rs = new JDBCDataSourceVOHandler().format(null, ds);
        assertTrue(rs.next());
        assertEquals("h2ds", rs.getString("name"));
        assertEquals("jdbc:h2:mem:shop", rs.getString("database uri"));
        assertEquals("h2.jar,extra.jar", rs.getString("classpath"));
        // The database name was never set and is expected to print as an empty string, not null.
        assertEquals("", rs.getString("database name"));
        // Row values are read back as text: maxActive 5 reads as "5".
        assertEquals("5", rs.getString("max active"));
        assertFalse(rs.next());
    }

    @Test
    void jdbcWrapperWithKeysAndIndexGivesItsVqlAndRow() throws Exception {
        JDBCWrapperVO w = new JDBCWrapperVO();
        w.setName("orders");
        w.setType("JDBC");
        w.setDataSourceDatabase("shop");
        w.setDataSourceName("h2ds");
        w.setSchemaName("PUBLIC");
        w.setRelationName("ORDERS");
        WrapperMetaRegisterRawVO schema = new WrapperMetaRegisterRawVO();
        WrapperMetaSimpleRawVO id = simple("id", "ID", Integer.class);
        // Only id is marked not nullable, so only its schema line carries NOT NULL.
        id.setNullable(false);
        schema.add(id);
        schema.add(simple("customer", "CUSTOMER", String.class));
        schema.add(simple("note", "NOTE", String.class));
        w.setMetadata(schema);
        w.setPrimaryKey(new WrapperConstraintVO("pk_orders", List.of("id")));
        LinkedHashMap<String, WrapperFKVO> fks = new LinkedHashMap<>();
        // "note" has no referenced column, so the key leaves it out.
        fks.put("fk_cust", new WrapperFKVO("fk_cust", List.of("customer", "note"), Map.of("customer", "ID"),
                new WrapperConstraintVO("pk_customers", List.of("ID")), null, "PUBLIC", "CUSTOMERS",
                WrapperFKVO.ActionOnUpdateDelete.CASCADE, WrapperFKVO.ActionOnUpdateDelete.DEFAULT,
                WrapperFKVO.Deferrability.INITIALLY));
        w.setForeignKeys(fks);
        LinkedHashMap<String, WrapperIndexVO> indexes = new LinkedHashMap<>();
        // Of the two flags, the expected text shows only UNIQUE, along with HASH and the customer
        // column in DESC order.
        indexes.put("ix_cust", new WrapperIndexVO("ix_cust", List.of("customer"), true, false, null,
                IndexVO.IndexType.HASH, new LinkedHashMap<>(Map.of("customer", IndexVO.ColumnOrder.DESC))));
        w.setIndexes(indexes);

        // The data source is written as database.name, schema and relation are quoted, and fields
        // follow in insertion order with commas between them. Then come the primary key, the
        // foreign keys and the indexes in the iteration order of their maps.
        assertEquals("CREATE WRAPPER JDBC orders\n"
                + "    DATASOURCENAME=shop.h2ds\n"
                + "    SCHEMANAME='PUBLIC' \n"
                + "    RELATIONNAME='ORDERS' \n"
                + "    OUTPUTSCHEMA (\n"
                + "        id = 'ID' :'java.lang.Integer' NOT NULL NOT SORTABLE NOT UPDATEABLE,\n"
                + "        customer = 'CUSTOMER' :'java.lang.String' NOT SORTABLE NOT UPDATEABLE,\n"
                + "        note = 'NOTE' :'java.lang.String' NOT SORTABLE NOT UPDATEABLE\n"
                + "    )\n"
                + "    CONSTRAINT 'pk_orders' PRIMARY KEY ( 'id' )\n"
                + "    CONSTRAINT 'fk_cust' FOREIGN KEY ( 'customer' ) \n"
                + "    REFERENCES 'PUBLIC'.'CUSTOMERS'( 'ID' )  ON UPDATE CASCADE  ON DELETE SET DEFAULT INITIALLY DEFERRED \n"
                + "    INDEX 'ix_cust' HASH UNIQUE ( 'customer' DESC )",
                vql(new JDBCObject2VQL().toVQL(w, false, false, false, new HashMap<>())));

        ResultSet rs = new JDBCWrapperVOHandler().format(null, w);
        assertTrue(rs.next());
        assertEquals("orders", rs.getString("name"));
        assertEquals("ORDERS", rs.getString("relation name"));
        // No SQL sentence was set, so the column prints empty.
        assertEquals("", rs.getString("sql sentence"));
        // The output schema is one Struct whose attributes are one Struct per field, each holding
        // name, mapping and Java type name.
        Object[] fields = ((Struct) rs.getObject("output schema")).getAttributes();
        assertEquals(3, fields.length);
        assertArrayEquals(new Object[] {"id", "ID", "java.lang.Integer"}, ((Struct) fields[0]).getAttributes());
        assertFalse(rs.next());
    }

    @Test
    void jsonDataSourceWithHttpRouteGivesItsVqlAndRow() throws Exception {
        JSONDataSourceVO ds = new JSONDataSourceVO();
        ds.setName("orders_json");
        HTTPRouteVO route = new HTTPRouteVO();
        route.setConnectionClassName("http.CommonsHttpClientConnection");
        route.setHttpMethod(HTTPMethodVO.GET);
        route.setUrl("http://localhost:8080/orders");
        ds.setDataRoute(route);

        // Neither authentication nor proxy was set, and the converter writes both as OFF.
        assertEquals("CREATE DATASOURCE JSON orders_json\n"
                + "    ROUTE HTTP 'http.CommonsHttpClientConnection' GET 'http://localhost:8080/orders'\n"
                + "    AUTHENTICATION OFF\n"
                + "    PROXY OFF", vql(new JSONObject2VQL().toVQL(ds, false, false, false, new HashMap<>())));

        ResultSet rs = new JSONDataSourceVOHandler().format(null, ds);
        assertTrue(rs.next());
        assertEquals("orders_json", rs.getString(1));
        // The second column is a route description that contains the URL and then the method.
        assertTrue(rs.getString(2).contains("URL: 'http://localhost:8080/orders' Method: 'GET'"), rs.getString(2));
    }

    @Test
    void routesAreWrittenByKind() throws Exception {
        RouteObject2VQL converter = new RouteObject2VQL();
        LocalRouteVO local = new LocalRouteVO();
        local.setConnectionClassName("LocalConnection");
        local.setFileName("/data/orders");
        local.setRoutePattern(".*\\.json");
        // The route pattern is written after the path as FILENAMEPATTERN, with its backslash kept.
        assertEquals("ROUTE LOCAL 'LocalConnection' '/data/orders' FILENAMEPATTERN = '.*\\.json'",
                vql(converter.toVQL(local, false, false, false, new HashMap<>())));

        VariableRouteVO variable = new VariableRouteVO();
        variable.setConnectionClassName("LocalConnection");
        variable.setContent("@BODY");
        // A variable route is also written as LOCAL, with its content in the place of a path.
        assertEquals("ROUTE LOCAL 'LocalConnection' '@BODY'", vql(converter.toVQL(variable, false, false, false, new HashMap<>())));

        // A password alone is written bare; with an SSH key as well, login and password are grouped.
        FTPRouteVO ftp = new FTPRouteVO();
        ftp.setConnectionClassName("FtpConnection");
        ftp.setUrl("sftp://localhost/orders.json");
        ftp.setLogin("user");
        // The true argument marks the password as encrypted, which adds ENCRYPTED after it in the
        // VQL.
        ftp.setPassword("secret", true);
        ftp.setPassive(true);
        assertEquals("ROUTE FTP 'FtpConnection' 'sftp://localhost/orders.json' 'user' 'secret' ENCRYPTED PASSIVE = true",
                vql(converter.toVQL(ftp, false, false, false, new HashMap<>())));
        ftp.setSshKey("KEY", true);
        assertTrue(vql(converter.toVQL(ftp, false, false, false, new HashMap<>()))
                .contains("('user' 'secret' ENCRYPTED)\n    SSH_KEY = 'KEY' ENCRYPTED"));

        // Descriptions are cut after DESCRIPTION_LENGTH characters.
        String longUrl = "sftp://localhost/" + "x".repeat(60);
        ftp.setUrl(longUrl);
        assertEquals(longUrl.substring(0, RouteVO.DESCRIPTION_LENGTH - 1) + " ...", ftp.getDescription());
        // A local route's description is just its kind.
        assertEquals("LOCAL", local.getDescription());
    }

    @Test
    void rawValuesCopyDeeplyAndPrintByKind() throws Exception {
        WrapperMetaRegisterRawVO address = new WrapperMetaRegisterRawVO("address", "ADDRESS", true, 0, false);
        address.add(simple("city", "CITY", String.class));
        WrapperMetaRegisterRawVO schema = new WrapperMetaRegisterRawVO();
        schema.add(simple("id", "ID", Integer.class));
        schema.add(address);

        // copy is declared with a base type; the cast back to a register works because the copy
        // keeps the runtime class.
        WrapperMetaRawValueVO copy = (WrapperMetaRawValueVO) schema.copy();
        WrapperMetaRegisterRawVO copied = (WrapperMetaRegisterRawVO) copy;
        // A register reports raw type 2.
        assertEquals(2, copy.getRawType());
        // The nested register is a new object, yet its city field still maps to CITY, so the copy
        // reaches into nested registers.
        assertNotSame(address, copied.getMetaRawValue("address"));
        assertEquals("CITY", ((WrapperMetaRegisterRawVO) copied.getMetaRawValue("address")).getMetaRawValue("city").getMapping());

        // A register inside the output schema prints as a nested row of its fields.
        JDBCWrapperVO w = new JDBCWrapperVO();
        w.setMetadata(copied);
        ResultSet rs = new JDBCWrapperVOHandler().format(null, w);
        assertTrue(rs.next());
        Object[] fields = ((Struct) rs.getObject("output schema")).getAttributes();
        // Index 1 because address was added after id.
        Object[] addressFields = ((Struct) fields[1]).getAttributes();
        assertArrayEquals(new Object[] {"city", "CITY", "java.lang.String"}, ((Struct) addressFields[0]).getAttributes());
    }

    @Test
    void jdbcWrapperExternalDataIsPartitionedOnlyWithColumns() throws Exception {
        JDBCWrapperVO w = new JDBCWrapperVO();
        w.setName("events");
        w.setDataSourceDatabase("shop");
        w.setDataSourceName("h2ds");
        w.setRelationName("EVENTS");
        w.setExternalDataBaseRoute("s3://bucket/events");
        String vql = vql(new JDBCObject2VQL().toVQL(w, false, false, false, new HashMap<>()));
        // With a base route and no partition columns, the route is written in double quotes and
        // PARTITIONED_BY is left out.
        assertTrue(vql.contains("EXTERNAL_DATA_BASE_ROUTE = \"s3://bucket/events\"") && !vql.contains("PARTITIONED_BY"), vql);
        w.setExternalDataPartitioning(List.of("year", "month"));
        // Partition columns are written unquoted, comma separated, in list order.
        assertTrue(vql(new JDBCObject2VQL().toVQL(w, false, false, false, new HashMap<>())).contains("PARTITIONED_BY (year, month)"));
    }

    @Test
    void dataSourceAddedAgainToItsContainerIsWrittenOnce() throws Exception {
        JDBCDataSourceVO ds = new JDBCDataSourceVO();
        ds.setName("h2ds");
        ds.setDriverClassName("org.h2.Driver");
        ds.setDbURI("jdbc:h2:mem:shop");
        DescVQLContainer container = new DescVQLContainer(List.of(ds));
        // The same object is added again after construction, and only one CREATE statement for it
        // may come out.
        container.addObjectList(List.of(ds));
        assertEquals(1, container.getVQLStatements().stream().filter(s -> s.contains("CREATE DATASOURCE JDBC h2ds")).count(),
                container.getVQLStatements().toString());
    }

    @Test
    void procedureCommitSentByTheServerIsWrittenAsCommit() throws Exception {
        StoredProcedureTransactionVO commit = new StoredProcedureTransactionVO();
        commit.setTransaction(StoredProcedureTransactionVO.TransactionPhase.COMMIT);
        // A round trip through Java serialization, so the visitor gets a deserialized object
        // rather than the instance built here.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(commit);
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
            CommandVOToVqlVisitor visitor = new CommandVOToVqlVisitor();
            ((StoredProcedureTransactionVO) in.readObject()).accept(visitor);
            assertEquals("COMMIT;", visitor.getResult());
        }
    }

    private static SourceConfigurationBean allowDelete(boolean value) {
        BooleanSourceConfigurationBeanProperty property = new BooleanSourceConfigurationBeanProperty();
        property.setValue(value);
        SourceConfigurationBean bean = new SourceConfigurationBean();
        bean.setAllowDelete(property);
        return bean;
    }

    @Test
    void mergingIntoABeanLeavesTheBeanMergedEarlierAsItWas() {
        SourceConfigurationBean base = allowDelete(true);
        SourceConfigurationBean merged = new SourceConfigurationBean();
        // merged takes base's true first, then the false of a second bean.
        merged.update(base);
        merged.update(allowDelete(false));
        assertFalse(merged.getAllowDelete().getValue());
        // base still reads true, so the second update did not change the property object that base
        // holds.
        assertTrue(base.getAllowDelete().getValue());
    }

    @Test
    void externalDataRoutesWithTheSameContentsAreEqual() {
        ExternalDataRouteVO[] routes = {new ExternalDataRouteVO("s3://bucket"), new ExternalDataRouteVO("s3://bucket")};
        for (ExternalDataRouteVO route : routes) {
            route.addContent(new ExternalDataRouteMetadataVO("events", ExternalDataRouteVO.ContentType.TABLE,
                    ExternalDataRouteMetadataVO.ObjectStorageRouteFormatVO.PARQUET, new Date(0)));
        }
        // Two separate routes with the same location and equal contents must compare equal and
        // give the same hash code.
        assertEquals(routes[0], routes[1]);
        assertEquals(routes[0].hashCode(), routes[1].hashCode());
    }

    @Test
    void restXmlOperationConfigCopyKeepsItsXslt() {
        RESTXMLOperationConfigVO config = new RESTXMLOperationConfigVO();
        config.setOperationName("getOrders");
        config.setRestXsltConfiguration(new XSLTConfigurationVO());
        config.getRestXsltConfiguration().setOutputTransformation("<xsl:stylesheet/>");
        // The copy must carry the XSLT configuration together with its output transformation.
        assertEquals("<xsl:stylesheet/>", config.copy().getRestXsltConfiguration().getOutputTransformation());
    }

    @Test
    void openApiOperationsWithoutATagFormTheirOwnGroup() {
        List<OpenAPITagVO> groups = new OpenAPI3PathsVO(List.of(
                new OpenAPI3OperationVO("listOrders", "GET", "/orders", "orders", "", true, null),
                new OpenAPI3OperationVO("ping", "GET", "/ping", null, "", true, null)), null, null).getOperations();
        // The operation with a null tag forms a group of its own, and that group comes first,
        // before the orders group.
        assertEquals(2, groups.size());
        assertEquals("ping", groups.get(0).getTagOperations().get(0).getOperationId());
        assertEquals("orders", groups.get(1).getTag());
    }
}
