/*
 * Turns a VDBObjectList into a result set, choosing the layout from the type of the list's first
 * object. Lists of database infos, roles and users each get a dedicated multi-column layout from a
 * private helper. Any other list, including an empty object list, gets a single name column. That
 * column is filled from the list's elements or, when those are null, from its objects. Each helper
 * fills its field array and its row cells with a running index, so the order of columns and of
 * cells must stay in step.
 */
package com.sollalia.vdb.jdbcdriver.printer;

import org.apache.commons.codec.CharEncoding;
import org.apache.commons.collections4.CollectionUtils;
import com.sollalia.util.csv.CSVWriter;
import com.sollalia.vdb.jdbcdriver.VDBJDBCResultSet;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.MessageVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.database.DatabaseInfoVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.role.RoleVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.user.UserVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.listing.ListElementVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.listing.VDBObjectList;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

public class ObjectListHandler implements MessageVOHandler {

    /**
     * {@inheritDoc}
     */
    @Override
    public ResultSet format(Statement statement, MessageVO msg) throws SQLException {
        VDBObjectList list = (VDBObjectList) msg;
        // Only the first object is inspected; the raw List casts that follow rely on every entry
        // sharing its type, and a mixed list would fail with ClassCastException inside the chosen
        // helper's loop.
        if (CollectionUtils.isNotEmpty(list.getObjects())) {
            if (list.getObjects().get(0) instanceof DatabaseInfoVO) {
                return processDatabaseInfoVO((List) list.getObjects(), statement);
            } else if (list.getObjects().get(0) instanceof RoleVO) {
                return processRoleVO((List) list.getObjects(), statement);
            } else if (list.getObjects().get(0) instanceof UserVO) {
                return processUserVO((List) list.getObjects(), statement);
            }
        }
        Field[] fields = new Field[] {
            new Field("name", "text")
        };
        ArrayList<Object[]> rows = new ArrayList<Object[]>();
        // A non-null element list wins over the object list, even when the element list is empty.
        List<? extends Object> values;
        if (list.getElements() != null) {
            values = list.getElements();
        } else {
            values = list.getObjects();
        }
        for (int j = 0; j < values.size(); j++) {
            Object obj = values.get(j);
            String elementName = null;
            // Names come from ListElementVO or VDBObject when the entry is one of those; any other
            // entry is shown through its toString.
            if (obj instanceof ListElementVO) {
                ListElementVO element = (ListElementVO) obj;
                elementName = element.getName();
            } else if (obj instanceof VDBObject) {
                elementName = ((VDBObject) obj).getName();
            } else {
                elementName = obj.toString();
            }
            Object[] row = new Object[] {
                elementName
            };
            rows.add(row);
        }
        return new VDBJDBCResultSet(statement, fields, rows, null);
    }

    /**
     * Builds one row of sixteen text columns per database: name, description and charset, then
     * eight cache columns from index 3 and five swap columns from index 11.
     */
    private ResultSet processDatabaseInfoVO(List<DatabaseInfoVO> objects, Statement statement) throws SQLException {
        Field[] fields = new Field[16];
        List<Object[]> tuples = new LinkedList<Object[]>();
        int i = 0;
        fields[i++] = new Field("name", "text");
        fields[i++] = new Field("description", "text");
        fields[i++] = new Field("charset", "text");
        fields[i++] = new Field("cache_on", "text");
        fields[i++] = new Field("cache_use_default_datasource", "text");
        fields[i++] = new Field("cache_datasource",  "text");
        fields[i++] = new Field("cache_datasource_database",  "text");
        fields[i++] = new Field("cache_batchsize", "text");
        fields[i++] = new Field("cache_maintainer_period", "text");
        fields[i++] = new Field("cache_ttl", "text");
        fields[i++] = new Field("cache_maintenance", "text");
        fields[i++] = new Field("swap_on", "text");
        fields[i++] = new Field("swap_max_block_size", "text");
        fields[i++] = new Field("swap_max_memory_size", "text");
        fields[i++] = new Field("swap_max_query_size", "text");
        // The last field is set without incrementing, so i stops at 15, the final index of the
        // sixteen-element array.
        fields[i] = new Field("swap_max_result_size", "text");
        for (DatabaseInfoVO db : objects) {
            i = 0;
            Object[] row = new Object[16];
            row[i++] = db.getName();
            row[i++] = db.getDescription();
            row[i++] = db.getCharset();
            // The eight cache cells must follow the same order as the cache fields above; booleans
            // and numbers are turned into strings with Objects.toString.
            if (db.getCacheConfig() != null) {
                row[i++] = Objects.toString(db.getCacheConfig().isStatusOn());
                row[i++] = String.valueOf(db.getCacheConfig().usesDefaultCacheDataSource());
                row[i++] = db.getCacheConfig().getDataSourceName();
                row[i++] = db.getCacheConfig().getDatabaseDataSourceName();
                row[i++] = Objects.toString(db.getCacheConfig().getBatchSizeInCache());
                row[i++] = Objects.toString(db.getCacheConfig().getMaintainerPeriod());
                row[i++] = Objects.toString(db.getCacheConfig().getTimeToLive());
                row[i++] = Objects.toString(db.getCacheConfig().isMaintenance());
            } else {
                // Without a cache config only cache_on is set, to "false"; skipping seven leaves
                // the other cache columns null and brings i to 11, where the swap columns start.
                row[i++] = Objects.toString(Boolean.FALSE);
                i = i + 7;
            }
            // Both cache branches leave i at 11 here, so the swap cells land in their own columns.
            if (db.getSwapConfig() != null) {
                row[i++] = Objects.toString(db.getSwapConfig().isStatusOn());
                row[i++] = Objects.toString(db.getSwapConfig().getMaxBlockSize());
                row[i++] = Objects.toString(db.getSwapConfig().getMaxMemorySize());
                row[i++] = Objects.toString(db.getSwapConfig().getMaxQuerySize());
                row[i] = Objects.toString(db.getSwapConfig().getMaxResultSize());
            } else {
                // Without a swap config only swap_on is filled, with "false", and the four size
                // columns stay null.
                row[i] = Objects.toString(Boolean.FALSE);
            }
            tuples.add(row);
        }
        return new VDBJDBCResultSet(statement, fields, new ArrayList<Object[]>(tuples), null);
    }

    /**
     * Builds one row per role with its name, its description and all of its granted roles packed
     * into a single CSV-written roles cell.
     */
    private ResultSet processRoleVO(List<RoleVO> objects, Statement statement) throws SQLException {
        Field[] fields = new Field[3];
        List<Object[]> tuples = new LinkedList<Object[]>();
        int i = 0;
        fields[i++] = new Field("name", "text");
        fields[i++] = new Field("description", "text");
        fields[i++] = new Field("roles", "text");
        for (RoleVO role : objects) {
            i = 0;
            Object[] row = new Object[3];
            row[i++] = role.getName();
            row[i++] = role.getDescription();
            // An empty or null roles collection leaves the roles cell null.
            if (CollectionUtils.isNotEmpty(role.getRoles())) {
                try (ByteArrayOutputStream bos = new ByteArrayOutputStream();) {
                    try (CSVWriter csvWriter = new CSVWriter(bos, ',', CharEncoding.UTF_8);) {
                        csvWriter.writeValues(role.getRoles());
                    }
                    // The buffer is read only after the inner try has closed the writer, so the
                    // string holds all the writer's output, decoded as UTF-8 to match the encoding
                    // the writer was given.
                    row[i++] = new String(bos.toByteArray(), StandardCharsets.UTF_8);
                } catch (IOException e) {
                    // A write failure yields a null roles cell instead of failing the whole result
                    // set.
                    row[i++] = null;
                }
            }
            tuples.add(row);
        }
        return new VDBJDBCResultSet(statement, fields, new ArrayList<Object[]>(tuples), null);
    }

    /**
     * Builds one row per user; unlike the text columns, admin is typed boolean and holds the value
     * of isAdmin as is rather than a string.
     */
    private ResultSet processUserVO(List<UserVO> objects, Statement statement) throws SQLException {
        int sizeUserFields = 3;
        Field[] fields = new Field[sizeUserFields];
        List<Object[]> tuples = new LinkedList<Object[]>();
        int i = 0;
        fields[i++] = new Field("name", "text");
        fields[i++] = new Field("description", "text");
        fields[i] = new Field("admin", "boolean");
        for (UserVO user : objects) {
            i = 0;
            Object[] row = new Object[sizeUserFields];
            row[i++] = user.getName();
            row[i++] = user.getDescription();
            row[i] = user.isAdmin();
            tuples.add(row);
        }
        return new VDBJDBCResultSet(statement, fields, new ArrayList<Object[]>(tuples), null);
    }

}
