/*
 * Renders an HTMLWrapperVO as a one-row JDBC result set of ten columns mixing text, boolean,
 * register and array types. Alongside simple properties, the row carries the wrapper's HTTP
 * sequence and its substitutions, rebuilt as ordered maps and lists of plain Java values.
 * convertSubstitutions calls convertSequence for each substitution's own sequence, so both share
 * one route layout. Scanners and metadata go through the inherited getMapAsList and
 * convertMetadata helpers.
 */
package com.sollalia.vdb.jdbcdriver.printer.wrapper;

import com.sollalia.vdb.jdbcdriver.VDBJDBCResultSet;
import com.sollalia.vdb.jdbcdriver.printer.BasicVOHandler;
import com.sollalia.vdb.jdbcdriver.printer.Field;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.MessageVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.HTMLWrapperVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.HTTPRouteVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.SequenceVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.SubstitutionVO;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HTMLWrapperVOHandler extends WrapperVOHandler {
    
    @Override
    public ResultSet format(Statement statement, MessageVO msg) throws SQLException {
        
        // Any MessageVO other than an HTMLWrapperVO makes this cast throw ClassCastException.
        HTMLWrapperVO wp= (HTMLWrapperVO)msg;
        
        Field[] fields = new Field[10];
        fields[0]= new Field("name", "text");
        fields[1]= new Field("type", "text");
        fields[2]= new Field("creation date", "text");
        fields[3]= new Field("maintenance", "boolean");
        fields[4]= new Field("old", "boolean");
        fields[5]= new Field("sequence", "register");
        fields[6]= new Field("substitutions", "array");
        fields[7]= new Field("model content", "text");
        fields[8]= new Field("scanners", "text");
        fields[9]= new Field("output schema", "register");
        
        
        ArrayList<Object[] > rows = new ArrayList<Object[]>();
        Object[] row = new Object[10];
        row[0]= BasicVOHandler.replaceNull(wp.getName());
        row[1]=BasicVOHandler.replaceNull(wp.getType());
        // The creation date is copied as a java.sql.Timestamp built from its epoch milliseconds. A
        // missing date is left as null rather than an empty string.
        if(wp.getCreationDate() != null){
        	row[2]=new Timestamp (wp.getCreationDate().getTime());
        }else{
        	row[2]=null;
        }
        // The maintenance and old flags are stored as Boolean objects, so the row holds Object
        // values for the two boolean columns.
        Boolean maintenance = new Boolean(wp.getMaintenance());
        row[3]= maintenance;
        Boolean old = new Boolean(wp.getOld());
        row[4]= old;
        // The sequence VO is converted into a map by convertSequence.
        row[5]= convertSequence(wp.getSequence());
        row[6]= convertSubstitutions(wp.getSubstitutions());
        row[7]= BasicVOHandler.replaceNull(wp.getModelContent());
        row[8]= getMapAsList(wp.getScannersMap());
        row[9]= convertMetadata(wp.getMetadata());
       
        rows.add(row);
        
        return new VDBJDBCResultSet(statement, fields, rows, null);
    }
    
    /*
     * CONVERSION MAPPER TO MAP STRUCTURES FROM VO to JAVA TYPES
     *  ====================================
     */
    
    /*
     * use to convert a SequenceVO into a Map with its name, connection name and routes
     * */    
    private Map<String, Object> convertSequence(SequenceVO sequence)
    {
        // A null sequence yields null, so the register column or a substitution's Sequence entry
        // stays null.
        if (sequence == null){
            return null;
        }
        else{                
         // LinkedHashMap keeps insertion order, so keys appear as Name, Connection name, Routes.
         // Each route lists its seven entries in the order they are put.
         Map<String,Object> result = new LinkedHashMap<String,Object>();
         result.put("Name", BasicVOHandler.replaceNull(sequence.getName()));
         result.put("Connection name", BasicVOHandler.replaceNull(sequence.getConnectionName()));
         // The route collection must not be null, and each element must be an HTTPRouteVO or the
         // cast fails. An empty collection gives an empty Routes list.
         Iterator it = sequence.getRoutes().iterator();
         List<Object> routes = new ArrayList<Object>();
         while(it.hasNext()){
            HTTPRouteVO route = (HTTPRouteVO)it.next();
            Map<String,Object> routeVO = new LinkedHashMap<String,Object>();
            routeVO.put("Name",BasicVOHandler.replaceNull(route.getName()));
            routeVO.put("Type",BasicVOHandler.replaceNull(route.getType()));
            routeVO.put("Specification",BasicVOHandler.replaceNull(route.getSpecification()));
            routeVO.put("Description",BasicVOHandler.replaceNull(route.getDescription()));
            routeVO.put("Connection class name", BasicVOHandler.replaceNull(route.getConnectionClassName()));
            // toString is called before replaceNull, so this line needs a non-null HTTP method on
            // every route.
            routeVO.put("Method", BasicVOHandler.replaceNull(route.getHttpMethod().toString()));
            routeVO.put("URL",BasicVOHandler.replaceNull(route.getUrl()));
            routes.add(routeVO);
         }
         result.put("Routes", routes);
         return result;
        }
    }
    /*
     * use to convert a List of SubstitutionVO into a List of Maps, one per substitution
     * */
    
    private List<Object> convertSubstitutions( List subs)
    {
        // Null input returns null while an empty list returns an empty list, so callers can tell
        // an absent substitution set from an empty one.
        List<Object> result = new ArrayList<Object>();
        if (subs != null) {
            Iterator it = subs.iterator();
            while(it.hasNext()){
                SubstitutionVO sub = (SubstitutionVO)it.next();
                Map<String,Object> subVO = new LinkedHashMap<String,Object>();
                subVO.put("Name",BasicVOHandler.replaceNull(sub.getName()));
                subVO.put("Preconditions", BasicVOHandler.replaceNull(sub.getPreconditionsString()));
                // Each substitution's sequence reuses convertSequence, giving it the same Name,
                // Connection name and Routes layout as the top-level sequence.
                subVO.put("Sequence",convertSequence(sub.getSequence()));
                result.add(subVO);
            }
            return result;
           
        }else{
            return null;
        }
    }
    
}
