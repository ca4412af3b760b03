/*
 * Converts VDBObject value objects into lists of VQL statements by sending each object to a
 * converter class chosen from a static table of class names. It also offers the ownership, layout
 * and statement-filtering helpers that those converters share. The table is built once, when the
 * class initializes, by loading each converter class by name; a row whose class fails to load is
 * logged and left out. Every toVQL overload leads to one eight-argument method, which finds the
 * converter for the object's runtime class or its nearest mapped superclass, creates it, and may
 * put a properties-file warning comment first. The static predicates read export options from a
 * string map: opt-in flags turn on only for a case-insensitive "YES", opt-out flags turn off only
 * for "no", and some also check configuration parameters.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.action.vql;

import com.sollalia.util.Pair;
import com.sollalia.util.configuration.ConfigurationParametersManager;
import com.sollalia.util.logging.SollaliaLog;
import com.sollalia.util.logging.SollaliaLogger;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.util.UtilConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.ElementPropertiesVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.InvalidVDBObjectException;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VQLPropertiesVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view.BoundsVO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class VDBObject2VQLConverterUtil {

    /**
     * Used only by the static initializer, to report which converter classes loaded and which
     * failed.
     */
    private static final SollaliaLog logger = SollaliaLogger.getSollaliaLogger(VDBObject2VQLConverterUtil.class.getName());

    /**
     * Maps a fully qualified VO class name to its converter class. It is filled only in the static
     * initializer below and only read afterwards, by the lookup in toVQL.
     */
    private static Map<String, Class<VDBObject2VQLConverter>> table = new HashMap<String, Class<VDBObject2VQLConverter>>();

    /**
     * Each row is {VO class name, converter class name}, and several VO classes share one
     * converter. Rows go into a HashMap in order, so a key that appears twice keeps the converter
     * of its last row. A VO class with no row can still be converted through a mapped superclass.
     */
    private static final String[][] handlerMappings = {
            {"com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.JDBCWrapperVO", "com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.wrapper.jdbc.JDBCObject2VQL"},
            {"com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.JDBCDataSourceVO", "com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.wrapper.jdbc.JDBCObject2VQL"},
            {"com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.ODBCWrapperVO", "com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.wrapper.odbc.ODBCObject2VQL"},
            {"com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.ODBCDataSourceVO", "com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.wrapper.odbc.ODBCObject2VQL"},
            {"com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WSWrapperVO", "com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.wrapper.ws.WSObject2VQL"},
            {"com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.WSDataSourceVO", "com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.wrapper.ws.WSObject2VQL"},
            {"com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.XMLWrapperVO", "com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.wrapper.xml.XMLObject2VQL"},
            {"com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.JSONWrapperVO", "com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.wrapper.json.JSONObject2VQL"},
            {"com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.MongoDBWrapperVO", "com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.wrapper.mongodb.MongoDBObject2VQL"},
            {"com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.LDAPWrapperVO", "com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.wrapper.ldap.LDAPObject2VQL"},
            {"com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.XMLDataSourceVO", "com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.wrapper.xml.XMLObject2VQL"},
            {"com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.SAPERPDataSourceVO", "com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.wrapper.saperp.SAPERPObject2VQL"},
            {"com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.SAPERPWrapperVO", "com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.wrapper.saperp.SAPERPObject2VQL"},
            {"com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.SAPBWBapiDataSourceVO", "com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.wrapper.sapbwbapi.SAPBWBapiObject2VQL"},
            {"com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.SAPBWBapiWrapperVO", "com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.wrapper.sapbwbapi.SAPBWBapiObject2VQL"},
            {"com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.OLAPDataSourceVO", "com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.wrapper.olap.OLAPObject2VQL"},
            {"com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.OLAPWrapperVO", "com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.wrapper.olap.OLAPObject2VQL"},
            {"com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.EssbaseDataSourceVO", "com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.wrapper.essbase.EssbaseObject2VQL"},
            {"com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.EssbaseWrapperVO", "com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.wrapper.essbase.EssbaseObject2VQL"},
            {"com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.JSONDataSourceVO", "com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.wrapper.json.JSONObject2VQL"},
            {"com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.MongoDBDataSourceVO", "com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.wrapper.mongodb.MongoDBObject2VQL"},
            {"com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.DFWrapperVO", "com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.wrapper.df.DFObject2VQL"},
            {"com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.DFDataSourceVO", "com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.wrapper.df.DFObject2VQL"},
            {"com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.MyWrapperVO", "com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.wrapper.my.MyObject2VQL"},
            {"com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.MyDataSourceVO", "com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.wrapper.my.MyObject2VQL"},
            {"com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.LDAPDataSourceVO", "com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.wrapper.ldap.LDAPObject2VQL"},
            {"com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.LDAPWrapperVO", "com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.wrapper.ldap.LDAPObject2VQL"},
            {"com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.SalesforceDataSourceVO", "com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.wrapper.salesforce.SalesforceObject2VQL"},
            {"com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.SalesforceWrapperVO", "com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.wrapper.salesforce.SalesforceObject2VQL"},
            {"com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.type.ArrayVO", "com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.type.Type2VQLConverter"},
            {"com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.type.RegisterVO", "com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.type.Type2VQLConverter"},
            {"com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view.BaseViewVO", "com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.view.BaseView2VQLConverter"},
            {"com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.database.DatabaseVO", "com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.database.Database2VQLConverter"},
            {"com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.user.UserVO", "com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.user.User2VQLConverter"},
            {"com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.user.UserWithoutPrivilegesVO", "com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.user.User2VQLConverter"},
            {"com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.user.PrivilegesUserVO", "com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.user.User2VQLConverter"},
            {"com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.role.RoleVO", "com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.role.Role2VQLConverter"},
            {"com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.role.ListLDAPGroupVO", "com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.role.Role2VQLConverter"},
            {"com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.role.RoleWithoutPrivilegesVO", "com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.role.Role2VQLConverter"},
            {"com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.role.PrivilegesRoleVO", "com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.role.Role2VQLConverter"},
            {"com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view.HierarchicalViewVO", "com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.view.HierarchicalView2VQLConverter"},
            {"com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.container.DescVQLContainer", "com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.container.DescVQLContainer2VQLConverter"},
            {"com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.map.MapVO", "com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.map.Map2VQLConverter"},
            {"com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.PropertiesVO", "com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.properties.Properties2VQLConverter"},
            {"com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.vqlobjects.VQLCommentaryVO", "com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.vqlobjects.Comment2VQLConverter"},
            {"com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.vqlobjects.VQLCommandVO", "com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.vqlobjects.Command2VQLConverter"},
            {"com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wsconfig.WSConfigVO", "com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.wsconfig.WSConfig2VQLConverter"},
            {"com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wsconfig.AlterWSConfigVO", "com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.wsconfig.AlterWSConfig2VQLConverter"},
            {"com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.widgetconfig.WidgetConfigVO", "com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.widgetconfig.WidgetConfig2VQLConverter"},
            {"com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.webcontainer.DeployedWebappVO", "com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.webcontainer.DeployedWebApp2VQLConverter"},
            {"com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.webcontainer.UnDeployedWebappVO", "com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.webcontainer.UnDeployedWebApp2VQLConverter"},
            {"com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.storedprocedure.StoredProcedureVO", "com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.storedprocedure.StoredProcedure2VQLConverter"},
            {"com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.jar.JarVO", "com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.jar.Jar2VQLConverter"},
            {"com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.jmslistener.JMSListenerVO", "com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.jmslistener.JMSListener2VQLConverter"},
            {"com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.kafkalistener.KafkaListenerVO", "com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.kafkalistener.KafkaListener2VQLConverter"},
            {"com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.customcomponent.CustomComponentVO", "com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.customcomponent.CustomComponent2VQLConverter"},
            {"com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.jar.CustomJarVO", "com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.jar.Jar2VQLConverter"},
            {"com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.LocalRouteVO","com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.wrapper.route.RouteObject2VQL"},
            {"com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.FTPRouteVO","com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.wrapper.route.RouteObject2VQL"},
            {"com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.HTTPRouteVO","com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.wrapper.route.RouteObject2VQL"},
            {"com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.HdfsRouteVO","com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.wrapper.route.RouteObject2VQL"},
            {"com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.S3RouteVO","com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.wrapper.route.RouteObject2VQL"},
            {"com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.AbfsRouteVO","com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.wrapper.route.RouteObject2VQL"},
            {"com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.folder.FolderVO","com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.folder.Folder2VQLConverter"},
            {"com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.common.JDBCConnectionInfoVO","com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.common.JDBCConnectionInfoObject2VQL"},
            {"com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.association.AssociationVO","com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.association.Association2VQLConverter"},
            {"com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.FunctionParameterVO","com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.function.Function2VQLVisitor"},
            {"com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.viewstats.ViewStatSummaryVO","com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.viewstats.ViewStatSummary2VQLConverter"},
            {"com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.resourcemanager.ResourceManagerRuleVO","com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.resourcemanager.ResourceManagerRule2VQLConverter"},
            {"com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.resourcemanager.ResourceManagerPlanVO","com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.resourcemanager.ResourceManagerPlan2VQLConverter"},
            {"com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.container.DependencyContainer","com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.container.DependencyContainer2VQLConverter"},
            {"com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.trigger.GlobalTriggerVO","com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.trigger.GlobalTrigger2VQLConverter"},
            {"com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.resource.ResourceVO","com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.resource.Resource2VQLConverter"},
            {"com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.tag.TagVO","com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.tag.Tag2VQLConverter"},
            {"com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.tag.TagVOs","com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.tag.Tag2VQLConverter"},
            {"com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.policy.PolicyVO","com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.policy.Policy2VQLConverter"},
            {"com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.policy.PoliciesVO","com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.policy.Policy2VQLConverter"},
            {"com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.vcs.GetRevisionVO","com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.vcs.GetRevision2VQLConverter"},
        };
    
    
    static{
        String stringKey = null;
        String stringClassName = null;
  
        // Each row is loaded on its own, so one failing row does not stop the loop and the table
        // ends up holding only the classes that could be loaded.
        for (int i=0;i<handlerMappings.length;i++){
            stringKey = handlerMappings[i][0];
            stringClassName = handlerMappings[i][1];
            try {
                @SuppressWarnings("unchecked")
                Class<VDBObject2VQLConverter> clazz = (Class<VDBObject2VQLConverter>) Class.forName(stringClassName);
                if (clazz!=null){
                    table.put(stringKey, clazz);                    
                    logger.debug("Loading vqlConverter handler for ... "+ stringKey);
                } else{
                    logger.warn("Error loading vqlConverter handler for ... "+ stringKey +": className is null");
                }
            } catch (Exception | Error e){
                // With debug logging on, the full stack trace is logged; otherwise only a one-line
                // warning naming the VO class.
                if (logger.isDebugEnabled()) {
                    logger.debug("Error loading vqlConverter handler for ... "+ stringKey,e);
                } else {
                    logger.warn("Error loading vqlConverter handler for ... "+ stringKey + "");
                }
            }
        }       
    }

    /**
     * Converts with every option off and no maps or database name; the same as the full form with
     * false, false, false, null, null, null, false.
     */
    public static List<String> toVQL(VDBObject object) throws InvalidVDBObjectException{
    	return toVQL(object,false,false,false,null,null,null);
    }
    
    /**
     * Like the one-argument form, but passes the export option map on to the converter, which may
     * read it with the predicates below.
     */
    public static List<String> toVQL(VDBObject object, HashMap<String,String> properties) throws InvalidVDBObjectException{
    	return toVQL(object,false,false,false,properties,null,null);
    }
    
    /**
     * Passes no VQLPropertiesVO and no database name, so the properties count in the full form
     * stays at zero.
     */
    public static List<String> toVQL(VDBObject object, boolean dropSentence, boolean createOrReplace, boolean chownSentence, HashMap<String,String> properties) throws InvalidVDBObjectException{
    	return toVQL(object,dropSentence,createOrReplace,chownSentence,properties,null,null);
    }
    
    /**
     * Delegates with toRepository false, so the properties-file warning is never put first on this
     * path.
     */
    public static List<String> toVQL(VDBObject object, boolean dropSentence, boolean createOrReplace, boolean chownSentence, HashMap<String,String> properties, VQLPropertiesVO vqlProperties, String dbName) throws InvalidVDBObjectException{
    	return toVQL( object, dropSentence, createOrReplace, chownSentence, properties, vqlProperties, dbName, false);
    }
    
    /**
     * Finds and runs the converter for the object. Returns an empty list for a null object and the
     * converter's list otherwise. Throws InvalidVDBObjectException when no row matches the
     * object's class or any superclass, or when the converter cannot be created. When toRepository
     * is set, the converter's list must accept insertion at index 0.
     */
    public static List<String> toVQL(VDBObject object, boolean dropSentence, boolean createOrReplace, boolean chownSentence, HashMap<String,String> properties, VQLPropertiesVO vqlProperties, String dbName, boolean toRepository) throws InvalidVDBObjectException{
        List<String> vqlList = null;
        
        // A new mutable list, so callers can add to the result even for a null object.
        if (object == null) {
        	return new LinkedList<>();
        }

        // An exact match on the runtime class name is tried first; for example, a BaseViewVO
        // instance maps straight to BaseView2VQLConverter.
        Class<VDBObject2VQLConverter> converterClass = table.get(object.getClass().getName());
        
        // Computed up front, but only used when the exact lookup fails.
        Class<?> classToSearch = object.getClass().getSuperclass();

        if (converterClass == null) { // not found a handler implementation for object class, look through object's ancestors
            // look iteratively through all object superclasses

            while ((converterClass==null) && (!Object.class.equals(classToSearch))){
                // Only superclasses are walked, not interfaces. An unmapped subclass of a mapped
                // VO resolves to its nearest mapped ancestor, and the walk stops without looking
                // up Object itself.
                converterClass = table.get(classToSearch.getName());
                classToSearch = classToSearch.getSuperclass();
            }
        }
        if (converterClass == null){
            // The object is carried in the exception so callers can report which value could not
            // be converted.
            throw new InvalidVDBObjectException(object,"Unknown handler for '" +object.getClass().getName()+ " VDB object");
        } else { // handler found              
            VDBObject2VQLConverter converter = null;
            try{
                // A new converter is made for each call, through its no-argument constructor. Any
                // reflection failure, such as a missing or inaccessible constructor, becomes the
                // same unknown-handler exception.
                converter = converterClass.getDeclaredConstructor().newInstance();
            } catch (Exception e){
                throw new InvalidVDBObjectException(object,"Unknown handler for '" +object.getClass().getName()+ " VDB object");
            }
            // Size of the properties map before conversion; zero when either the VO or its map is
            // null. A converter that adds entries to this map makes it grow, which the comparison
            // below detects.
            int numProperties = (vqlProperties != null && vqlProperties.getPropertiesMap() != null) 
            		? vqlProperties.getPropertiesMap().size() 
            		: 0;
			vqlList = converter.toVQL(object, dropSentence, createOrReplace, chownSentence, properties, vqlProperties, dbName);
			int numNewProperties = (vqlProperties != null && vqlProperties.getPropertiesMap() != null) 
					? vqlProperties.getPropertiesMap().size() 
					: 0;
			// Only growth counts. For example, 2 entries before and 3 after gives true, while a
			// converter that only overwrites an existing key leaves the size at 2 and gives false.
			boolean existsProperties = numNewProperties > numProperties;
			// With toRepository set and new properties present, the INCLUDE_PROPERTIES_WARN_COMM
			// line goes ahead of the object's own statements.
			if(toRepository && existsProperties){
				vqlList.add(0,INCLUDE_PROPERTIES_WARN_COMM);
			}
        }
        return vqlList;
    
    }

    /**
     * Converts a list with only the drop option; all other options are off and no maps are passed.
     */
    public static List<String> toVQL(List<? extends VDBObject> objectList, boolean dropSentence) throws InvalidVDBObjectException{
    	return toVQL(objectList,dropSentence,false,false,null,null,null);
    }
    
    /**
     * Joins each object's statements in list order. The list must be non-null, and null elements
     * add nothing. toRepository is always false here, so no warning comment is put first. The
     * first object that fails to convert aborts the whole call.
     */
    public static List<String> toVQL(List<? extends VDBObject> objectList, boolean dropSentence, boolean createOrReplace, boolean chownSentence, HashMap<String,String> properties, VQLPropertiesVO vqlProperties, String dbName) throws InvalidVDBObjectException{
        List<String> vqlList = new ArrayList<String>();

        for(VDBObject o : objectList){
            vqlList.addAll(toVQL(o,dropSentence,createOrReplace,chownSentence,properties,vqlProperties, dbName));
        }
        return vqlList;
    }
    
    /**
     * Wraps the object in a one-element list; a null object yields an empty string, since toVQL
     * returns no statements for it.
     */
    public static String toStringVQL(VDBObject object, boolean dropSentence) throws InvalidVDBObjectException{
    	return toStringVQL(Arrays.asList(object), dropSentence);
    }
    
    /**
     * Same as the two-argument form with the drop option off.
     */
    public static String toStringVQL(List<? extends VDBObject> objectList) throws InvalidVDBObjectException{
    	return toStringVQL(objectList, false);
    }
    
    /**
     * Builds one script from all statements, with create-or-replace and chown off and no maps
     * passed.
     */
    public static String toStringVQL(List<? extends VDBObject> objectList, boolean dropSentence) throws InvalidVDBObjectException{
        List<String> vqlList = toVQL(objectList,dropSentence);
        // Pre-sizes the builder. The 3 extra characters per statement match the ";\n\n" separator;
        // for example, statements of lengths 20 and 30 give a capacity of 56.
        int size = 0;
        for (String vql : vqlList){
            size += vql.length() + 3;
        }
        StringBuilder buffer = new StringBuilder(size);
        for (String vql : vqlList){
            buffer.append(vql);
            // A statement whose trimmed text starts with "#" is a comment, such as
            // INCLUDE_PROPERTIES_WARN_COMM, which already ends in a newline. Such statements get
            // no semicolon or blank lines after them.
            if (!vql.trim().startsWith("#")) {
            	if (vqlList.size()>0){
            		buffer.append(";\n\n");
            	} else{
            		buffer.append("\n\n");
            	}
            }
        }
        return buffer.toString();
    }
    
    
    /**
     * Builds "CHOWN owner type [SUBTYPE] name [LASTMODIFICATIONUSER user]". Returns an empty
     * string when propertiesVO is null, there is no creator, the creator is **NO_OWNER** in any
     * case, or the owner is marked deleted. For example, creator admin, type VIEW, no subtype and
     * name v1 give CHOWN, the identifier for admin, VIEW, then the identifier for v1. type must be
     * non-null whenever an owner is present, because it is compared with FOLDER.
     */
    public static String getChownSentence(ElementPropertiesVO propertiesVO, String name, String type, String subType, boolean generateProperties) {
    	StringBuffer buffer= new StringBuffer();
    	if (propertiesVO != null && propertiesVO.getUserCreator() != null && !propertiesVO.getUserCreator().equalsIgnoreCase("**NO_OWNER**") && !propertiesVO.isOwnerDeleted()) {
    		
    		buffer= new StringBuffer();
    		
	    		buffer.append("CHOWN ").append(UtilConverter.getIdentifier(propertiesVO.getUserCreator(), generateProperties));
	    		buffer.append(" ").append(type);
	    		
	    		if (subType != null) {
	    			// The subtype is upper-cased, while type is appended exactly as given.
	    			buffer.append(" ").append(subType.toUpperCase());
	    		}
	    		
	    		// Folder names are written as an escaped string literal; every other element type
	    		// uses an identifier. The comparison with FOLDER is case-sensitive.
	    		if (!type.equals(FOLDER)) {
	    			buffer.append(" ").append(UtilConverter.getIdentifier(name, generateProperties));
	    		} else {
	    			buffer.append(" ").append(UtilConverter.surroundAndEscapeLiteral(name, generateProperties));
	    		}
    		
    		
    		
	    	// The last modifier is optional and is skipped when it is the **NO_OWNER** marker. It
	    	// is only reached once an owner sentence has been started.
	    	if (propertiesVO.getLastUserModifier() != null && !propertiesVO.getLastUserModifier().equalsIgnoreCase("**NO_OWNER**")) {
	    		buffer.append(" LASTMODIFICATIONUSER ").append(UtilConverter.getIdentifier(propertiesVO.getLastUserModifier(), generateProperties));
	    	}
    	} 
    	
    	return buffer.toString();
    }
    
    /**
     * Returns null, not an empty string, for a null or empty bounds list, so callers must check
     * for null. Otherwise it builds one ALTER statement. For example, elementType VIEW, name v and
     * one pair (a, bounds 10, 20, 100, 50) give "ALTER VIEW v\n LAYOUT (identifier of a = [10, 20,
     * 100, 50])". The element name is appended as given, and every pair must carry non-null
     * bounds.
     */
    public static String getLayoutVQL(List<Pair<String, BoundsVO>> bounds, String elementType, String unicodeEnsuredElementName, boolean generateProperties){
    	StringBuilder buffer = null;
    	if (bounds != null && bounds.size() > 0){
	    	buffer = new StringBuilder();
	    	buffer.append("ALTER ").append(elementType).append(" ").append(unicodeEnsuredElementName).append("\n");
	    	buffer.append(" LAYOUT (");
	    	boolean first = true;
	    	for (Pair<String, BoundsVO> entry : bounds) {
	    		// The separator goes before every entry except the first, so n entries get n - 1
	    		// commas.
	    		if (!first){
	    			buffer.append(", ");
	    		} else {
	    			first = false;
	    		}
	    		
	    		buffer.append(UtilConverter.getIdentifier(entry.getFirst(), generateProperties)).append(" = [");
	    		buffer.append(entry.getSecond().getX()).append(", ");
	    		buffer.append(entry.getSecond().getY()).append(", ");
	    		buffer.append(entry.getSecond().getWidth()).append(", ");
	    		buffer.append(entry.getSecond().getHeight());
	    		buffer.append("]");
			}
	    	buffer.append(")");
	    	return buffer.toString();
    	} else {
    		return null;
    	}
    }
    
    /**
     * The result keeps input order. Prefix checks are case-sensitive and run on the untrimmed
     * text, so a statement with leading spaces or lower-case keywords is treated as ordinary and
     * kept. Statements that match none of the prefixes below are always kept.
     */
    public static List<String> getVQLStatementsToPreserve (List<String> vqlStatements){
    	// only the last CREATE OR REPLACE view statement in the list (and the ALTER VIEW statements after it)
    	// are preserved; ALTER TABLE statements are always discarded
    	
    	List<String> vqlStatementsToPreserve = new ArrayList<String>();
    	
    	// Stays true until the backward walk meets its first create-or-replace view, which is the
    	// last one in input order. ALTER VIEW statements met before that point come after it in
    	// the input and are kept.
    	boolean isFirstCreate = true;
    	// Example: [CREATE OR REPLACE VIEW v1, ALTER VIEW v1, CREATE OR REPLACE VIEW v2, ALTER
    	// VIEW v2, ALTER TABLE t] walked backwards drops ALTER TABLE t, keeps ALTER VIEW v2 and
    	// the v2 create, then drops ALTER VIEW v1 and the v1 create. After the reverse, [CREATE OR
    	// REPLACE VIEW v2, ALTER VIEW v2] remains.
    	for (int i = vqlStatements.size()-1; i >= 0; i--) {
    		boolean addStatement = true;
    		String vqlStatement = vqlStatements.get(i);
    		if (vqlStatement.startsWith("CREATE OR REPLACE VIEW ")
    				|| vqlStatement.startsWith("CREATE OR REPLACE INTERFACE VIEW")
    				|| vqlStatement.startsWith("CREATE OR REPLACE SUMMARY VIEW")){
    			if (!isFirstCreate) addStatement = false;
    			isFirstCreate = false;
    		}
    		
    		if (vqlStatement.startsWith("ALTER VIEW ")) {
    			if (!isFirstCreate) addStatement = false;
    		}
    		
    		if (vqlStatement.startsWith("ALTER TABLE")) {
    			addStatement = false;
    		}
    		
    		if (addStatement) {
    			vqlStatementsToPreserve.add(vqlStatement);
    		}
    	}
    	
    	// Statements were collected back to front, so reversing restores input order.
    	Collections.reverse(vqlStatementsToPreserve);
    	
    	return vqlStatementsToPreserve;
    }
    
    /**
     * Opt-in flag: true only for a non-null map whose includetagdependencies value equals YES,
     * ignoring case. No containsKey check is needed, because get returns null for a missing key
     * and equalsIgnoreCase(null) is false.
     */
    public static boolean includeTags (Map<String, String> properties) {
    	return properties != null && "YES".equalsIgnoreCase(properties.get("includetagdependencies"));
    }

    /**
     * Opt-in on __includecallprocedureclause; a missing key, a null value or any value other than
     * YES gives false.
     */
    public static boolean includeOnlySelectOrCall(Map<String, String> properties) {
    	return properties != null && properties.containsKey("__includecallprocedureclause") && "YES".equalsIgnoreCase(properties.get("__includecallprocedureclause"));
	}
    
    /**
     * Opt-in on includejars; true for "yes" or "Yes", false for "true" or "1".
     */
    public static boolean includeJars(Map<String, String> properties) {
		return properties != null && properties.containsKey("includejars") && "YES".equalsIgnoreCase(properties.get("includejars"));
	}
    
    /**
     * Opt-in on includeresources, with the same YES-only rule.
     */
    public static boolean includeResources(Map<String, String> properties) {
		return properties != null && properties.containsKey("includeresources") && "YES".equalsIgnoreCase(properties.get("includeresources"));
	}
    
    /**
     * Opt-in on includeinternalid, written like includeTags without a containsKey check; the
     * result is the same.
     */
    public static boolean includeInternalIds(Map<String, String> properties){
    	return properties != null && "YES".equalsIgnoreCase(properties.get("includeinternalid"));
    }
    
    /**
     * Opt-out flag: true for a null map, a missing key, or any value except "no" ignoring case, so
     * "false" or "off" still gives true.
     */
    public static boolean includeI18nMaps (Map<String, String> properties) {
    	return properties == null || !properties.containsKey("includei18nmaps") || !"no".equalsIgnoreCase(properties.get("includei18nmaps"));
    }
    
    /**
     * Opt-in on includestatistics.
     */
    public static boolean includeStatistics (Map<String, String> properties) {
		return properties != null && properties.containsKey("includestatistics") && "YES".equalsIgnoreCase(properties.get("includestatistics"));
	}
    
    /**
     * Opt-in on includeuserprivileges.
     */
    public static boolean includeUserPrivileges(Map<String, String> properties) {
		return properties != null && properties.containsKey("includeuserprivileges") && "YES".equalsIgnoreCase(properties.get("includeuserprivileges"));
	}

    /**
     * Opt-in on includecustomcomponents.
     */
    public static boolean includeCustomComponents(Map<String, String> properties) {
		return properties != null && properties.containsKey("includecustomcomponents") && "YES".equalsIgnoreCase(properties.get("includecustomcomponents"));
	}
    
    /**
     * Opt-in on includecreatedatabase.
     */
    public static boolean includeCreateDB(Map<String, String> properties){
		return properties != null && properties.containsKey("includecreatedatabase") && "YES".equalsIgnoreCase(properties.get("includecreatedatabase"));
	}

    /**
     * Three-way flag. A null map or missing key yields defaultValue, and only the value that
     * contradicts the default flips it. With defaultValue true, only "no" gives false; with
     * defaultValue false, only "YES" gives true. For example, default true with value YES stays
     * true, and default true with value No gives false.
     */
    public static boolean includeDependencies(Map<String, String> properties, boolean defaultValue) {
		if (properties == null)  return defaultValue;

    	String yesNo = null;
		if(defaultValue) {
			yesNo = "no";
		} else {
			yesNo = "YES";
		}
 
		if (properties.containsKey("includedependencies") && yesNo.equalsIgnoreCase(properties.get("includedependencies"))) {
			return !defaultValue;
		} else {
			return defaultValue;
		}
	}

    /**
     * Same flip rule as includeDependencies, applied to include_dependencies_from_all_databases.
     * When checkConfigParameter is set and the EXPORT_DEPENDENCIES_ALL_DBS parameter reads false,
     * it returns false before the map or the default is looked at.
     */
    public static boolean includeDependenciesAcrossDBs(Map<String, String> properties, boolean defaultValue, boolean checkConfigParameter) {
		
		// The parameter lookup passes true as its second argument, and this check runs even when
		// the map is null.
		if (checkConfigParameter && !ConfigurationParametersManager.getBooleanParameter(EXPORT_DEPENDENCIES_ALL_DBS, true)) return false;
		
		if (properties == null)  return defaultValue;

    	String yesNo = null;
		if(defaultValue) {
			yesNo = "no";
		} else {
			yesNo = "YES";
		}
 
		if (properties.containsKey("include_dependencies_from_all_databases") && yesNo.equalsIgnoreCase(properties.get("include_dependencies_from_all_databases"))) {
			return !defaultValue;
		} else {
			return defaultValue;
		}
	}

	/**
	 * Same flip rule as includeDependencies, applied to includedeployments.
	 */
	public static boolean includeDeployments(Map<String, String> properties, boolean defaultValue) {
		if (properties == null)  return defaultValue;

    	String yesNo = null;
		if(defaultValue) {
			yesNo = "no";
		} else {
			yesNo = "YES";
		}
 
		if (properties.containsKey("includedeployments") && yesNo.equalsIgnoreCase(properties.get("includedeployments"))) {
			return !defaultValue;
		} else {
			return defaultValue;
		}
	}
	
	/**
	 * Opt-in form: with a default of false, only YES turns deployments on.
	 */
	public static boolean includeDeployments(Map<String, String> properties) {
		return includeDeployments(properties, false);
	}
    
    /**
     * Opt-in on includecontents.
     */
    public static boolean includeFolderContents (Map<String, String> properties) {
		return properties != null && properties.containsKey("includecontents") && "YES".equalsIgnoreCase(properties.get("includecontents"));
	}

    /**
     * Opt-in on replaceexistingelements.
     */
    public static boolean isCreateOrReplace(Map<String, String> properties){
        return properties !=null && properties.containsKey("replaceexistingelements") && 
        		"YES".equalsIgnoreCase(properties.get("replaceexistingelements"));
    }
    
    /**
     * Opt-out on dropelements: drops stay on unless the value is "no", including when no map is
     * passed.
     */
    public static boolean isDropElements(Map<String, String> properties){
        return properties ==null || !properties.containsKey("dropelements") 
        		|| !"no".equalsIgnoreCase(properties.get("dropelements"));
    }
    
    /**
     * Opt-in on dropusersroles, so users and roles are not dropped unless this is asked for,
     * unlike dropelements.
     */
    public static boolean isDropUsersRoles(Map<String, String> properties){
        return properties !=null && properties.containsKey("dropusersroles") && 
        		"YES".equalsIgnoreCase(properties.get("dropusersroles"));
    }
    
    /**
     * Opt-in on includenonenvspecificelements.
     */
    public static boolean isNotSpecificElements(Map<String, String> properties){
        return properties !=null && properties.containsKey("includenonenvspecificelements") && 
        		"YES".equalsIgnoreCase(properties.get("includenonenvspecificelements"));
    }
    
    /**
     * Opt-in on includeenvspecificelements; it is separate from the previous flag, so both, either
     * or neither can be on.
     */
    public static boolean isSpecificElements(Map<String, String> properties){
        return properties !=null && properties.containsKey("includeenvspecificelements") && 
        		"YES".equalsIgnoreCase(properties.get("includeenvspecificelements"));
    }
    
    /**
     * Opt-in on withdroptypeswrappers.
     */
    public static boolean isWithDropTypesWrappers(Map<String, String> properties){
        return properties !=null && properties.containsKey("withdroptypeswrappers") && 
        		"YES".equalsIgnoreCase(properties.get("withdroptypeswrappers"));
    }
    
    /**
     * Opt-in on includeproperties.
     */
    public static boolean isGenerateProperties(Map<String, String> properties) {
    	return properties !=null && properties.containsKey("includeproperties") && "YES".equalsIgnoreCase(properties.get("includeproperties"));
    }
    
    /**
     * Opt-out on includevcsconfiguration: true unless the value is "no".
     */
    public static boolean isIncludeVcsConfiguration(Map<String, String> properties) {
    	return properties == null || !properties.containsKey("includevcsconfiguration") || !"no".equalsIgnoreCase(properties.get("includevcsconfiguration"));
    }
	
	/**
	 * Opt-in on recursivedependencies.
	 */
	public static boolean isRecursiveDependencies(Map<String, String> properties){
        return properties != null && properties.containsKey("recursivedependencies") && "YES".equalsIgnoreCase(properties.get("recursivedependencies"));
    }
	
	/**
	 * Opt-out on includejmslisteners.
	 */
	public static boolean includeJMSListeners(Map<String, String> properties){
        return properties == null || !properties.containsKey("includejmslisteners") || !"no".equalsIgnoreCase(properties.get("includejmslisteners"));
    }
	
	/**
	 * Opt-out on includekafkalisteners.
	 */
	public static boolean includeKafkaListeners(Map<String, String> properties){
        return properties == null || !properties.containsKey("includekafkalisteners") || !"no".equalsIgnoreCase(properties.get("includekafkalisteners"));
    }
	
    /**
     * Opt-out on includedatabasecachemaintenanceproperties.
     */
    public static boolean includeDatabaseCacheMaintenanceProperties(Map<String, String> properties){
        return properties == null || !properties.containsKey("includedatabasecachemaintenanceproperties") || !"no".equalsIgnoreCase(properties.get("includedatabasecachemaintenanceproperties"));
    }
    
    /**
     * Opt-in on cluster.
     */
    public static boolean cluster(Map<String, String> properties) {
    	return properties != null && properties.containsKey("cluster") && "YES".equalsIgnoreCase(properties.get("cluster"));
    }
    
    /**
     * Opt-in on avoidglobalelements.
     */
    public static boolean avoidGlobalElements(Map<String, String> properties){
    	return properties != null && properties.containsKey("avoidglobalelements") && "YES".equalsIgnoreCase(properties.get("avoidglobalelements"));
    }
    
    /**
     * Opt-in on includevcsundeployments.
     */
    public static boolean isIncludeVcsUndeployments(Map<String, String> properties) {
    	return properties != null && properties.containsKey("includevcsundeployments") 
        		&& "YES".equalsIgnoreCase(properties.get("includevcsundeployments"));
    }
    
    /**
     * Opt-in on excludevcssynchronizedelements.
     */
    public static boolean isExcludeVcsSynchronizedElements(Map<String, String> properties) {
    	return properties != null && properties.containsKey("excludevcssynchronizedelements") 
        		&& "YES".equalsIgnoreCase(properties.get("excludevcssynchronizedelements"));
    }
    
    /**
     * Opt-in on exclude_database_elements. Unlike the other predicates it is declared with
     * HashMap, so a caller holding only a Map reference cannot pass it directly.
     */
    public static boolean isExcludeDatabaseElements(HashMap<String, String> properties){
    	return properties != null && properties.containsKey("exclude_database_elements") 
        		&& "YES".equalsIgnoreCase(properties.get("exclude_database_elements"));
    }
    
    /**
     * Opt-in on includecreatewebservice.
     */
    public static boolean includeCreateWebservice(Map<String, String> properties){
    	return properties != null && properties.containsKey("includecreatewebservice")
        		&& "YES".equalsIgnoreCase(properties.get("includecreatewebservice"));
    }
    
    /**
     * Opt-in on includeserverproperties.
     */
    public static boolean includeServerProperties(Map<String, String> properties){
    	return properties != null && properties.containsKey("includeserverproperties")
        		&& "YES".equalsIgnoreCase(properties.get("includeserverproperties"));
    }    
    
    /**
     * Opt-in on includewebcontainerproperties.
     */
    public static boolean includeWebContainerProperties(Map<String, String> properties){
    	return properties != null && properties.containsKey("includewebcontainerproperties")
        		&& "YES".equalsIgnoreCase(properties.get("includewebcontainerproperties"));
    }
    
    /**
     * Opt-in on exclude_jdbc_wrapper_properties.
     */
    public static boolean isExcludeJDBCWrapperProperties(Map<String, String> properties) {
    	return properties != null && properties.containsKey("exclude_jdbc_wrapper_properties") 
        		&& "YES".equalsIgnoreCase(properties.get("exclude_jdbc_wrapper_properties"));
    }
    
    /**
     * Opt-in on __clearpassword.
     */
    public static boolean useClearPassword(Map<String, String> properties){
    	return properties != null && properties.containsKey("__clearpassword") && "YES".equalsIgnoreCase(properties.get("__clearpassword"));
    }
    
    /**
     * Opt-in on vql_for_logging.
     */
    public static boolean isForLogging(Map<String, String> properties){
    	return properties != null && properties.containsKey("vql_for_logging") && "YES".equalsIgnoreCase(properties.get("vql_for_logging"));
    }
    
    /**
     * Opt-in on no_change_resource_contents.
     */
    public static boolean noChangeResourceContents(Map<String, String> properties){
    	return properties != null && properties.containsKey("no_change_resource_contents") && "YES".equalsIgnoreCase(properties.get("no_change_resource_contents"));
    }

	/**
	 * Across-database flag with a default of false and the configuration check on: true only when
	 * the parameter allows it and the map value is YES.
	 */
	public static boolean includeDependenciesFromAllDatabase(Map<String, String> properties) {
		return includeDependenciesAcrossDBs(properties, false, true);
	}

	/**
	 * True only when the map is non-null, its include_dependencies_from_all_databases value is yes
	 * ignoring case, and the EXPORT_DEPENDENCIES_ALL_DBS parameter reads false. This is the
	 * opposite check to includeDependenciesFromAllDatabase, and here the lookup passes false as
	 * its second argument. For example, a map value of yes with the parameter false gives true;
	 * with the parameter true it gives false.
	 */
	public static boolean includeDependenciesFromAllDatabaseBackwardCompatibility(Map<String, String> properties) {		
		boolean includeDependenciesAcrossDbs = false;
        if(properties==null) return false;
        
        if (properties.containsKey("include_dependencies_from_all_databases") && "yes".equalsIgnoreCase(properties.get("include_dependencies_from_all_databases"))) {
            includeDependenciesAcrossDbs =  true;
        }
        
        boolean toReturn = !ConfigurationParametersManager.getBooleanParameter(EXPORT_DEPENDENCIES_ALL_DBS, false);
        toReturn = toReturn &&  includeDependenciesAcrossDbs;
        return toReturn;
	}
	
	/**
	 * Reads only configuration, not the export option map; false is passed as the second argument.
	 */
	public static boolean isExportOnlyResources() {		
        return ConfigurationParametersManager.getBooleanParameter(EXPORT_ONLY_RESOURCES, false);
	}

	/**
	 * Same as isExportOnlyResources, but reads a different parameter name.
	 */
	public static boolean isExportOnlyResourcesAndJars() {
        return ConfigurationParametersManager.getBooleanParameter(EXPORT_ONLY_RESOURCES_AND_JARS, false);
	}

	/**
	 * Opt-in on includehiddenviews.
	 */
	public static boolean includeHiddenViews(Map<String, String> properties) {
		return properties != null && properties.containsKey("includehiddenviews") && "YES".equalsIgnoreCase(properties.get("includehiddenviews"));
	}
	
	/**
	 * Opt-in on solutionmanagerrevisionencryption.
	 */
	public static boolean solutionManagerRevisionEncryption(Map<String, String> properties) {
		return properties != null &&
				properties.containsKey("solutionmanagerrevisionencryption") &&
				"YES".equalsIgnoreCase(properties.get("solutionmanagerrevisionencryption"));
	}
	
	/**
	 * Needs the ENABLE_VQL_FORMATTING parameter to read true (true is passed as the second
	 * argument) and format_vql to be YES or force, ignoring case. So every forced request also
	 * counts as a format request.
	 */
	public static boolean isFormatVQL(Map<String, String> properties) {
		boolean formatVQLEnabled = ConfigurationParametersManager.getBooleanParameter
				(ENABLE_VQL_FORMATTING, true);
		return formatVQLEnabled && properties != null && properties.containsKey("format_vql") 
				&& ("YES".equalsIgnoreCase(properties.get("format_vql"))
					|| "force".equalsIgnoreCase(properties.get("format_vql")));
	}
	
	/**
	 * Narrower than isFormatVQL: only "force" qualifies, so YES formats without forcing.
	 */
	public static boolean isForceFormatVQL(Map<String, String> properties) {
		boolean formatVQLEnabled = ConfigurationParametersManager.getBooleanParameter
				(ENABLE_VQL_FORMATTING, true);
		return formatVQLEnabled && properties != null && properties.containsKey("format_vql")
				&& ("force".equalsIgnoreCase(properties.get("format_vql")));
	}
	
	
	/**
	 * Configuration parameter names, read through ConfigurationParametersManager by the predicates
	 * above.
	 */
	public static final String EXPORT_ONLY_RESOURCES = "com.sollalia.vdb.catalog.exportOnlyResources";
	public static final String EXPORT_DEPENDENCIES_ALL_DBS = "com.sollalia.vdb.catalog.exportDependenciesFromAllDbs";
	public static final String EXPORT_ONLY_RESOURCES_AND_JARS = "com.sollalia.exportOnlyResourcesAndJars";
	public static final String ENABLE_VQL_FORMATTING = "com.sollalia.vdb.catalog.enableVqlFormatting";
	
	/**
	 * Element type keywords used in VQL text. FOLDER is compared in getChownSentence to choose
	 * between an identifier and a string literal for the name.
	 */
	public static final String ASSOCIATION = "ASSOCIATION";
	public static final String DATASOURCE = "DATASOURCE";
	public static final String WRAPPER = "WRAPPER";
	public static final String PROCEDURE = "PROCEDURE";
	public static final String VIEW = "VIEW";
	public static final String WEBSERVICE = "WEBSERVICE";
	public static final String WIDGET = "WIDGET";
	public static final String FOLDER = "FOLDER";
	public static final String JMS_LISTENER = "LISTENER JMS";
	public static final String KAFKA_LISTENER = "LISTENER KAFKA";
	
	/**
	 * Marker text for the warning comment that toVQL puts first in a repository export when a
	 * converter has added properties.
	 */
	public static final String INCLUDE_PROPERTIES_WARN = "REQUIRES-PROPERTIES-FILE" + " - # Do not remove this comment!\n";
	/**
	 * The leading "#" makes this a comment line, which toStringVQL joins without a semicolon; the
	 * trailing newline comes from INCLUDE_PROPERTIES_WARN.
	 */
	public static final String INCLUDE_PROPERTIES_WARN_COMM = "#" + " " + INCLUDE_PROPERTIES_WARN;
	/**
	 * Built the same way as the properties marker, with its own keyword.
	 */
	public static final String ALLOW_INCOMPLETE_ELEMENTS_WARN = "ALLOW-INCOMPLETE-ELEMENTS" + " - # Do not remove this comment!\n";
	/**
	 * Comment form of the marker above, so it also starts with "#" and ends with a newline.
	 */
	public static final String ALLOW_INCOMPLETE_ELEMENTS_COMM = "#" + " " + ALLOW_INCOMPLETE_ELEMENTS_WARN;

}
