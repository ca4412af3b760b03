package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.database;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.ElementReferenceVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Classe VO que representa los elementos borrados 'transitivamente' en toda una base de datos
 */
public class RemovedElementsVO extends VDBObject {

	protected static final long serialVersionUID = 3256446884796314936L;

    private Map<String, List<String>> associations;
    private Map<String, List<String>> datasources;
    private Map<String, List<String>> wrappers;
    private Map<String, List<String>> views;
    private Map<String, List<String>> types;
    private Map<String, List<String>> users;
    private Map<String, List<String>> procedures;
    private Map<String, Map<String, List<String>>> webServices;
    private Map<String, List<String>> widgets;
    private Map<String, List<String>> folders;
    private Map<String, List<String>> interfaceViews;           // Interfaces que se quedaron sin implementación 
    private Map<String, List<String>> viewsDependingOnInterface;
    private Map<String, Map<String, List<String>>> webServicesDependingOnInterface;
    private Map<String, List<String>> widgetsDependingOnInterface;
    private Map<String, List<String>> jmsListeners;
    private Map<String, List<String>> kafkaListeners;
    private Map<String, List<String>> viewsWithDroppableRemoteTables;
    private Map<String, List<String>> invalidatedSummaryViews;
    /**
     * Created here rather than in the constructor. No method in this class adds to it;
     * getInvalidatedPolicies returns the live set.
     */
    private Set<String> invalidatedPolicies = new HashSet<String>();
    private boolean failOnDelete = false;
    private boolean viewsWithUnassignedTagsNotPrivileged = false;
    private Map<String, List<String>> viewsWithUnassignedTags;
    
    private List<String> tags;
    
    private boolean policiesNotPrivileged = false;
    private List<String> policies;
    
    private boolean anonymousDB = false;
    /**
     * Key used for elements added with a null database name. It is static, so every instance uses
     * it.
     */
    private static String anonymousDBName = "_anonymousDB";

	/**
     * Constructor por defecto
     */
    public RemovedElementsVO() {
        // LinkedHashMap keeps databases in the order they first received an element, which sets
        // the order of the flattened lists and of toString.
        this.associations = new LinkedHashMap<String, List<String>>();
        this.datasources = new LinkedHashMap<String, List<String>>();
        this.wrappers = new LinkedHashMap<String, List<String>>();
        this.views = new LinkedHashMap<String, List<String>>();
        this.types = new LinkedHashMap<String, List<String>>();
        this.procedures = new LinkedHashMap<String, List<String>>();
        this.users = new LinkedHashMap<String, List<String>>();
        this.webServices = new LinkedHashMap<String, Map<String, List<String>>>();
        this.widgets = new LinkedHashMap<String, List<String>>();
        this.folders = new LinkedHashMap<String, List<String>>();
        this.interfaceViews = new LinkedHashMap<String, List<String>>();
        this.viewsDependingOnInterface = new LinkedHashMap<String, List<String>>();
        this.webServicesDependingOnInterface = new LinkedHashMap<String, Map<String, List<String>>>();
        this.widgetsDependingOnInterface = new LinkedHashMap<String, List<String>>();
        this.jmsListeners = new LinkedHashMap<String, List<String>>();
        this.kafkaListeners = new LinkedHashMap<String, List<String>>();
        this.viewsWithDroppableRemoteTables = new LinkedHashMap<String, List<String>>();
        this.invalidatedSummaryViews = new LinkedHashMap<String, List<String>>();
        this.viewsWithUnassignedTags = new LinkedHashMap<String, List<String>>();
        this.tags = new LinkedList<String>();
        this.policies = new LinkedList<String>();
        this.anonymousDB = false;
    }

    public void addAllAssociationNames(List<String> associationNames){
    	// Puts the whole list under the anonymous key, replacing any associations already filed
    	// there. The caller's list is stored as given, so later changes to it show up here.
    	this.associations.put(anonymousDBName,associationNames);
    }
    
    /**
     * Añade el nombre asociación borrado
     * 
     * @param databaseName
     * @param associationName
     */
    public void addAssociationName(String databaseName, String associationName) {
        // A null database name is filed under "_anonymousDB". The same rule holds for every
        // per-database add method below.
        getListFromMap(databaseName != null ? databaseName : anonymousDBName, this.associations).add(associationName);
    }

    /**
     * Añade el nombre de jms-listener borrado
     * 
     * @param databaseName
     * @param jmsListenerName
     */
    public void addJmsListenerName(String databaseName, String jmsListenerName) {
        getListFromMap(databaseName != null ? databaseName : anonymousDBName, this.jmsListeners).add(jmsListenerName);
    }
    
    /**
     * Añade el nombre de kafka-listener borrado
     * 
     * @param databaseName
     * @param kafkaListenerName
     */
    public void addKafkaListenerName(String databaseName, String kafkaListenerName) {
        getListFromMap(databaseName != null ? databaseName : anonymousDBName, this.kafkaListeners).add(kafkaListenerName);
    }

    /**
     * Añade el nombre de vista que utiliza tablas remotas al borrado
     * 
     * @param databaseName
     * @param viewWithDroppableRemoteTable
     */
    public void addVieWithDroppableRemoteTable(String databaseName, String viewWithDroppableRemoteTable) {
        getListFromMap(databaseName != null ? databaseName : anonymousDBName, this.viewsWithDroppableRemoteTables)
        .add(viewWithDroppableRemoteTable);
    }

    /**
     * Añade el nombre de views sumarizadora invalidada
     * 
     * @param databaseName
     * @param invalidatedSummaryViewName
     */
    public void addInvalidatedSummaryView(String databaseName, String invalidatedSummaryViewName) {
        getListFromMap(databaseName != null ? databaseName : anonymousDBName, this.invalidatedSummaryViews)
        .add(invalidatedSummaryViewName);
    }
    
    /**
     * Añade el nombre de una vista con tags no asignadas
     * 
     * @param databaseName
     * @param viewName
     */
    public void addViewWithUnassignedTag(String databaseName, String viewName) {
        getListFromMap(databaseName != null ? databaseName : anonymousDBName, this.viewsWithUnassignedTags).add(viewName);
    }

    /**
     * Añade el nombre de fuente de datos borrada
     * 
     * @param databaseName
     * @param datasourceName
     */
    public void addDataSourceName(String databaseName, String datasourceName) {
        getListFromMap(databaseName != null ? databaseName : anonymousDBName, datasources).add(datasourceName);
    }

    /**
     * Añade el nombre de wrapper borrado
     * 
     * @param databaseName
     * @param wrapperName
     */
    public void addWrapperName(String databaseName, String wrapperName) {
        getListFromMap(databaseName != null ? databaseName : anonymousDBName, wrappers).add(wrapperName);
    }

    /**
     * Añade el nombre de vista borrada
     * 
     * @param databaseName
     * @param viewName
     */
    public void addViewName(String databaseName, String viewName) {
        getListFromMap(databaseName != null ? databaseName : anonymousDBName, this.views).add(viewName);
    }

    /**
     * Añade el nombre de tipo borrado
     * 
     * @param databaseName
     * @param typeName
     */
    public void addTypeName(String databaseName, String typeName) {
        getListFromMap(databaseName != null ? databaseName : anonymousDBName, this.types).add(typeName);
    }

    /**
     * Añade el procedimiento almacenado borrado
     * 
     * @param databaseName
     * @param procedureName
     */
    public void addStoredProcedureName(String databaseName, String procedureName) {
        getListFromMap(databaseName != null ? databaseName : anonymousDBName, this.procedures).add(procedureName);
    }

    /**
     * Añade el nombre de usuario borrado
     * 
     * @param databaseName
     * @param userName
     */
    public void addUserName(String databaseName, String userName) {
        getListFromMap(databaseName != null ? databaseName : anonymousDBName, this.users).add(userName);
    }
    
    /**
     * Añade el nombre de etiqueta borrada
     * 
     * @param tagName
     */
    public void addTag(String tagName) {
        tags.add(tagName);
    }
    
    /**
     * Añade el nombre de política borrada
     * 
     * @param policyName
     */
    public void addPolicy(String policyName) {
    	policies.add(policyName);
    }
    
    /**
     * Obtiene la lista de políticas
     * 
     * @return
     */
    public List<String> getPolicies() {
    	// Returns the live list rather than a copy.
    	return policies;
    }
    
    /**
     * Las vistas con tags no asignadas no están privilegiadas
     * 
     * @return
     */
    public boolean isViewsWithUnassignedTagsNotPrivileged(){
    	return viewsWithUnassignedTagsNotPrivileged;
    }
    
    /**
     * Las vistas con tags no asignadas no están privilegiadas
     */
    public void setViewsWithUnassignedTagsNotPrivileged(boolean viewsWithUnassignedTagsNotPrivileged){
    	this.viewsWithUnassignedTagsNotPrivileged = viewsWithUnassignedTagsNotPrivileged;
    }
    
    /**
     * Las políticas no están privilegiadas
     * 
     * @return
     */
    public boolean isPoliciesNotPrivileged(){
    	return this.policiesNotPrivileged;
    }
    
    /**
     * Las políticas no están privilegiadas
     */
    public void setPoliciesNotPrivileged(boolean policiesNotPrivileged){
    	this.policiesNotPrivileged = policiesNotPrivileged;
    }
    
    /**
     * Obtiene la lista de etiquetas borradas
     * 
     * @return
     */
    public List<String> getTags(){
    	// Returns the live list rather than a copy.
    	return this.tags;
    }
    
    /**
     * Añade el nombre de servicio web borrado
     * 
     * @param databaseName
     * @param webServiceName
     */
    public void addWebServiceName(String databaseName, String webServiceName) {
        // Replaces any operation list already recorded for this service with an empty one, so
        // calling this after the three-argument overload drops those operations.
        getMapFromMap(databaseName != null ? databaseName : anonymousDBName, this.webServices).put(webServiceName,
                new LinkedList<String>());
    }

    /**
     * Añade el nombre de operacion borrada de servicio web de un servicio web
     * 
     * @param databaseName
     * @param webServiceName
     * @param operationName
     */
    public void addWebServiceName(String databaseName, String webServiceName, String operationName) {

        // Merges into any operation list already recorded for this service, so repeated calls
        // collect operations instead of replacing them. Duplicate operation names are added only
        // once.
        List<String> operations = getMapFromMap(databaseName != null ? databaseName : anonymousDBName,
                this.webServices).get(webServiceName);
        if (operations == null) {
            operations = new ArrayList<String>();
        }
        if (!operations.contains(operationName)) {
            operations.add(operationName);
        }
        // The put is needed when a new list was just created. For an existing list it stores the
        // same list object again.
        getMapFromMap(databaseName != null ? databaseName : anonymousDBName, this.webServices).put(webServiceName,
                operations);

    }

    /**
     * Añade el nombre del widget borrado
     * 
     * @param databaseName
     * @param widgetName
     */
    public void addWidgetName(String databaseName, String widgetName) {
        getListFromMap(databaseName != null ? databaseName : anonymousDBName, this.widgets).add(widgetName);
    }

    /**
     * Añade la carpeta borrada
     * 
     * @param databaseName
     * @param folderPath
     */
    public void addFolderPath(String databaseName, String folderPath) {
        getListFromMap(databaseName != null ? databaseName : anonymousDBName, this.folders).add(folderPath);
    }

    /**
     * Añade el nombre de interfaz que se queda sin vistas asociadas
     * 
     * @param databaseName
     * @param interfaceViewName
     */
    public void addInterfaceView(String databaseName, String interfaceViewName) {
        getListFromMap(databaseName != null ? databaseName : anonymousDBName, this.interfaceViews).add(interfaceViewName);
    }

    /**
     * Añade el nombre de una vista que queda dependiendo de un interfaz
     * 
     * @param databaseName
     * @param viewName
     */
    public void addViewDependingOnInterface(String databaseName, String viewName) {
        getListFromMap(databaseName != null ? databaseName : anonymousDBName, this.viewsDependingOnInterface).add(viewName);
    }

    /**
     * Añade el nombre de un servicio web que queda dependiendo de un interfaz
     * 
     * @param databaseName
     * @param webServiceName
     */
    public void addWebServiceDependingOnInterface(String databaseName, String webServiceName) {
        // Stores a null operation list. A later addWebServiceDependingOnInterfaceOpName call sees
        // null and starts a new list, and readers of the flattened maps must allow null values.
        getMapFromMap(databaseName != null ? databaseName : anonymousDBName, this.webServicesDependingOnInterface).put(
                webServiceName, null);
    }

    /**
     * Añade el nombre de un servicio web que depende de una interfaz a través de un método
     * 
     * @param databaseName
     * @param webServiceName
     * @param operationName
     */
    public void addWebServiceDependingOnInterfaceOpName(String databaseName, String webServiceName,
            String operationName) {
        // Same merge as the web service overload: the existing list is reused and each operation
        // name is stored once.
        List<String> operations = getMapFromMap(databaseName != null ? databaseName : anonymousDBName,
                this.webServicesDependingOnInterface).get(webServiceName);
        if (operations == null) {
            operations = new ArrayList<String>();
        }
        if (!operations.contains(operationName)) {
            operations.add(operationName);
        }
        getMapFromMap(databaseName != null ? databaseName : anonymousDBName, this.webServicesDependingOnInterface).put(
                webServiceName, operations);
    }

    /**
     * Añade el nombre de un widget que queda dependiendo de un interfaz
     * 
     * @param databaseName
     * @param widgetName
     */
    public void addWidgetsDependingOnInterface(String databaseName, String widgetName) {
        getListFromMap(databaseName != null ? databaseName : anonymousDBName, this.widgetsDependingOnInterface).add(
                widgetName);
    }

    /**
     * Obtiene la lista de nombres de asociaciones borrados
     * 
     * @return List<String> nombres
     */
    public List<String> getAssociationNames() {
        return flattenMapOfList(this.associations);
    }

    /**
     * Obtiene la lista de nombres de asociaciones borrados
     * 
     * @return List<ElementReferenceVO> nombres
     */
    public List<ElementReferenceVO> getAssociationRefs() {
        return RemovedElementsVO.flattenMapOfRefList(this.associations);
    }

    /**
     * Obtiene el mapa de nombres de asociaciones borrados
     * 
     * @return
     */
    public Map<String, List<String>> getAssociationNamesMap() {
        // Returns the live map, so changes made by the caller alter this object. Every *Map getter
        // below does the same.
        return this.associations;
    }

    /**
     * Obtiene la lista de nombres de jms-listeners borrados
     * 
     * @return List<String> nombres
     */
    public List<String> getJmsListenerNames() {
        return flattenMapOfList(this.jmsListeners);
    }

    /**
     * Obtiene la lista de nombres de jms-listeners borrados
     * 
     * @return List<ElementReferenceVO> nombres
     */
    public List<ElementReferenceVO> getJmsListenerRefs() {
        return RemovedElementsVO.flattenMapOfRefList(this.jmsListeners);
    }

    /**
     * Obtiene el mapa de nombres de jmslisteners borrados
     * 
     * @return
     */
    public Map<String, List<String>> getJmsListenerNamesMap() {
        return this.jmsListeners;
    }
    
    /**
     * Obtiene la lista de nombres de kafka-listeners borrados
     * 
     * @return List<String> nombres
     */
    public List<String> getKafkaListenerNames() {
        return flattenMapOfList(this.kafkaListeners);
    }

    /**
     * Obtiene la lista de nombres de kafka-listeners borrados
     * 
     * @return List<ElementReferenceVO> nombres
     */
    public List<ElementReferenceVO> getKafkaListenerRefs() {
        return RemovedElementsVO.flattenMapOfRefList(this.kafkaListeners);
    }
   
    /**
     * Obtiene el mapa de nombres de kafkalisteners borrados
     * 
     * @return
     */
    public Map<String, List<String>> getKafkaListenerNamesMap() {
        return this.kafkaListeners;
    }
    
    /**
     * Obtiene la lista de nombres de vistas que usan tablas remotas borrados
     * 
     * @return List<String> nombres
     */
    public List<String> getViewsWithDroppableRemoteTables() {
        return flattenMapOfList(this.viewsWithDroppableRemoteTables);
    }

    /**
     * Obtiene la lista de nombres de viewsWithDroppableRemoteTables borrados
     * 
     * @return List<ElementReferenceVO> nombres
     */
    public List<ElementReferenceVO> getViewsWithDroppableRemoteTablesRefs() {
        return RemovedElementsVO.flattenMapOfRefList(this.viewsWithDroppableRemoteTables);
    }

    /**
     * Obtiene el mapa de nombres de vistas que usan tablas remotas borrads
     * 
     * @return
     */
    public Map<String, List<String>> getViewsWithDroppableRemoteTablesMap() {
        return this.viewsWithDroppableRemoteTables;
    }
    
    /**
     * Obtiene la lista de nombres sumarizadoras de las que se invalida
     * 
     * @return List<String> nombres
     */
    public List<String> getInvalidatedSummaryViews() {
        return flattenMapOfList(this.invalidatedSummaryViews);
    }

    /**
     * Obtiene la lista de nombres de sumarizadoras de las que se invalida
     * 
     * @return List<ElementReferenceVO> nombres
     */
    public List<ElementReferenceVO> getInvalidatedSummaryViewsRefs() {
        return RemovedElementsVO.flattenMapOfRefList(this.invalidatedSummaryViews);
    }

    /**
     * Obtiene el mapa de nombres de sumarizadoras de las que se invalida
     * 
     * @return
     */
    public Map<String, List<String>> getInvalidatedSummaryViewsMap() {
        return this.invalidatedSummaryViews;
    }
    
    /**
     * Obtiene la lista de nombres de vistas que tienen tags no asignadas
     * 
     * @return List<String> nombres
     */
    public List<String> getViewsWithUnassignedTags() {
        return flattenMapOfList(this.viewsWithUnassignedTags);
    }

    /**
     * Obtiene la lista de nombres de vistas que tienen tags no asignadas
     * 
     * @return List<ElementReferenceVO> nombres
     */
    public List<ElementReferenceVO> getViewsWithUnassignedTagsRefs() {
        return RemovedElementsVO.flattenMapOfRefList(this.viewsWithUnassignedTags);
    }

    /**
     * Obtiene el mapa de nombres de vistas que tienen tags no asignadas
     * 
     * @return
     */
    public Map<String, List<String>> getViewsWithUnassignedTagsMap() {
        return this.viewsWithUnassignedTags;
    }

    /**
     * Obtiene la lista de nombres de fuentes de datos borradas
     * 
     * @return List<String> nombres
     */
    public List<String> getDataSourceNames() {
        return flattenMapOfList(this.datasources);
    }

    /**
     * Obtiene la lista de nombres de fuentes de datos borradas
     * 
     * @return List<ElementReferenceVO> nombres
     */
    public List<ElementReferenceVO> getDataSourceRefs() {
        return RemovedElementsVO.flattenMapOfRefList(this.datasources);
    }

    /**
     * Obtiene el mapa de nombres de fuentes de datos borradas
     * 
     * @return
     */
    public Map<String, List<String>> getDataSourceNamesMap() {
        return this.datasources;
    }

    /**
     * Obtiene la lista de nombres de wrappers borrados
     * 
     * @return List<String> nombres
     */
    public List<String> getWrapperNames() {
        return flattenMapOfList(this.wrappers);
    }

    /**
     * Obtiene la lista de nombres de wrappers borrados
     * 
     * @return List<ElementReferenceVO> nombres
     */
    public List<ElementReferenceVO> getWrapperRefs() {
        return RemovedElementsVO.flattenMapOfRefList(this.wrappers);
    }

    /**
     * Obtiene el mapa de nombres de wrappers borrados
     * 
     * @return
     */
    public Map<String, List<String>> getWrapperNamesMap() {
        return this.wrappers;
    }

    /**
     * Obtiene la lista de nombres de vistas borradas
     * 
     * @return List<String> nombres
     */
    public List<String> getViewNames() {
        return flattenMapOfList(this.views);
    }

    /**
     * Obtiene la lista de nombres de vistas borradas
     * 
     * @return List<ElementReferenceVO> nombres
     */
    public List<ElementReferenceVO> getViewRefs() {
        return RemovedElementsVO.flattenMapOfRefList(this.views);
    }

    /**
     * Obtiene el mapa de nombres de vistas borradas
     * 
     * @return
     */
    public Map<String, List<String>> getViewNamesMap() {
        return this.views;
    }

    /**
     * Obtiene la lista de nombres de tipos borrados
     * 
     * @return List<String> nombres
     */
    public List<String> getTypeNames() {
        return flattenMapOfList(this.types);
    }

    /**
     * Obtiene el mapa de nombres de tipos borrados
     * 
     * @return
     */
    public Map<String, List<String>> getTypeNamesMap() {
        return this.types;
    }

    /**
     * Obtiene la lista de nombres de usuarios borrados
     * 
     * @return List<String> nombres
     */
    public List<String> getUserNames() {
        return flattenMapOfList(this.users);
    }

    /**
     * Obtiene el mapa de nombres de usuarios borrados
     * 
     * @return
     */
    public Map<String, List<String>> getUserNamesMap() {
        return this.users;
    }

    /**
     * Obtiene la lista de nombres de procedures borrados
     * 
     * @return List<String> nombres
     */
    public List<String> getStoredProcedureNames() {
        return flattenMapOfList(this.procedures);
    }

    /**
     * Obtiene la lista de nombres de procedures borrados
     * 
     * @return List<ElementReferenceVO> nombres
     */
    public List<ElementReferenceVO> getStoredProcedureRefs() {
        return RemovedElementsVO.flattenMapOfRefList(this.procedures);
    }

    /**
     * Obtiene el mapa de nombres de procedures borrados
     * 
     * @return
     */
    public Map<String, List<String>> getStoredProcedureNamesMap() {
        return this.procedures;
    }

    /**
     * Obtiene la lista de nombres de widgets borrados
     * 
     * @return List<String> nombres
     */
    public List<String> getWidgetNames() {
        return flattenMapOfList(this.widgets);
    }

    /**
     * Obtiene la lista de nombres de widgets borrados
     * 
     * @return List<ElementReferenceVO> nombres
     */
    public List<ElementReferenceVO> getWidgetRefs() {
        return RemovedElementsVO.flattenMapOfRefList(this.widgets);
    }

    /**
     * Obtiene el mapa de nombres de widgets borrados
     * 
     * @return
     */
    public Map<String, List<String>> getWidgetNamesMap() {
        return this.widgets;
    }

    /**
     * Obtiene el mapa de nombres de servicios web borrados
     * 
     * @return
     */
    public Map<String, List<String>> getWebServiceNames() {
        return flattenMapOfMap(this.webServices);
    }

    /**
     * Obtiene el mapa de nombres de servicios web borrados
     * 
     * @return
     */
    public Map<ElementReferenceVO, List<String>> getWebServiceRefs() {
        return RemovedElementsVO.flattenMapOfRefMap(this.webServices);
    }

    /**
     * Obtiene el mapa de nombres de servicios web borrados
     * 
     * @return
     */
    public Map<String, Map<String, List<String>>> getWebServiceNamesMap() {
        return this.webServices;
    }

    /**
     * Obtiene la lista de rutas de carpetas borradas
     * 
     * @return List<String> rutas
     */
    public List<String> getFolderPaths() {
        return flattenMapOfList(this.folders);
    }

    /**
     * Obtiene la lista de rutas de carpetas borradas
     * 
     * @return List<ElementReferenceVO> rutas
     */
    public List<ElementReferenceVO> getFolderRefs() {
        return RemovedElementsVO.flattenMapOfRefList(this.folders);
    }

    /**
     * Obtiene el mapa de rutas de carpetas borradas
     * 
     * @return
     */
    public Map<String, List<String>> getFolderPathsMap() {
        return this.folders;
    }

    /**
     * Obtiene la lista de nombres de interfaces que se queda sin vistas asociadas
     * 
     * @return List<String> nombres
     */
    public List<String> getInterfaceViews() {
        return flattenMapOfList(this.interfaceViews);
    }

    /**
     * Obtiene la lista de nombres de interfaces que se queda sin vistas asociadas
     * 
     * @return List<ElementReferenceVO> nombres
     */
    public List<ElementReferenceVO> getInterfaceViewsRefs() {
        return RemovedElementsVO.flattenMapOfRefList(this.interfaceViews);
    }

    /**
     * Obtiene el mapa de nombres de interfaces que se queda sin vistas asociadas
     * 
     * @return
     */
    public Map<String, List<String>> getInterfaceViewsMap() {
        return this.interfaceViews;
    }

    /**
     * Obtiene la lista de nombres de vistas que dependen de una interfaz
     * 
     * @return List<String> nombres
     */
    public List<String> getViewsDependingOnInterface() {
        return flattenMapOfList(this.viewsDependingOnInterface);
    }

    /**
     * Obtiene la lista de nombres de vistas que dependen de una interfaz
     * 
     * @return List<ElementReferenceVO> nombres
     */
    public List<ElementReferenceVO> getViewRefsDependingOnInterface() {
        return RemovedElementsVO.flattenMapOfRefList(this.viewsDependingOnInterface);
    }

    /**
     * Obtiene el mapa de nombres de vistas que dependen de una interfaz
     * 
     * @return
     */
    public Map<String, List<String>> getViewsDependingOnInterfaceMap() {
        return this.viewsDependingOnInterface;
    }

    /**
     * Obtiene  el mapa de nombres de webServices que dependen de una interfaz
     * 
     * @return
     */
    public Map<String, List<String>> getWebServicesDependingOnInterface() {
        return flattenMapOfMap(this.webServicesDependingOnInterface);
    }

    /**
     * Obtiene  el mapa de nombres de webServices que dependen de una interfaz
     * 
     * @return
     */
    public Map<ElementReferenceVO, List<String>> getWebServicesRefsDependingOnInterface() {
        return RemovedElementsVO.flattenMapOfRefMap(this.webServicesDependingOnInterface);
    }

    /**
     * Obtiene  el mapa de nombres de webServices que dependen de una interfaz
     * 
     * @return
     */
    public Map<String, Map<String, List<String>>> getWebServicesDependingOnInterfaceMap() {
        return this.webServicesDependingOnInterface;
    }

    /**
     * Obtiene la lista de nombres de widgets que dependen de una interfaz
     * 
     * @return List<String> nombres
     */
    public List<String> getWidgetsDependingOnInterface() {
        return flattenMapOfList(this.widgetsDependingOnInterface);
    }

    /**
     * Obtiene la lista de nombres de widgets que dependen de una interfaz
     * 
     * @return List<ElementReferenceVO> nombres
     */
    public List<ElementReferenceVO> getWidgetRefsDependingOnInterface() {
        return RemovedElementsVO.flattenMapOfRefList(this.widgetsDependingOnInterface);
    }

    /**
     * Obtiene el mapa de nombres de widgets que dependen de una interfaz
     * 
     * @return
     */
    public Map<String, List<String>> getWidgetsDependingOnInterfaceMap() {
        return this.widgetsDependingOnInterface;
    }

    /**
     * Obtiene los nombres de políticas invalidadas
     */
    public Set<String> getInvalidatedPolicies() {
        return this.invalidatedPolicies;
    }

    /**
     * Método que comprueba si esta clase esta vacia
     * 
     * @return boolean
     */
    public boolean isEmpty(boolean isCleanRemoteTables) {
            // Reports true only when nothing of note was recorded, including the two "not
            // privileged" flags. Only the maps and lists named here are checked, so entries in
            // associations or invalidated policies alone still count as empty.
            return getDataSourceNamesMap().isEmpty() && getWrapperNamesMap().isEmpty()
                    && getViewNamesMap().isEmpty()
                    && getTypeNamesMap().isEmpty()
                    && getStoredProcedureNamesMap().isEmpty() && getUserNamesMap().isEmpty()
                    && getWidgetNamesMap().isEmpty() && getWebServiceNamesMap().isEmpty()
                    && getFolderPathsMap().isEmpty() && getInterfaceViewsMap().isEmpty()
                    && getInvalidatedSummaryViewsMap().isEmpty()
                    && getViewsDependingOnInterfaceMap().isEmpty()
                    && getWebServicesDependingOnInterfaceMap().isEmpty()
                    && getWidgetsDependingOnInterfaceMap().isEmpty()
                    && getJmsListenerNamesMap().isEmpty()
                    && getKafkaListenerNamesMap().isEmpty()
                    && this.viewsWithUnassignedTags.isEmpty() && !this.viewsWithUnassignedTagsNotPrivileged && this.tags.isEmpty() && this.policies.isEmpty() && !this.policiesNotPrivileged
                    && ( !isCleanRemoteTables || 
                    		getViewsWithDroppableRemoteTablesMap() == null || getViewsWithDroppableRemoteTablesMap().isEmpty());
    }

    /**
     * Defaults to counting views with droppable remote tables.
     */
    public boolean isEmpty() {
        return isEmpty(true);
    }

    public boolean isFailOnDelete() {
        return failOnDelete;
    }

    public void setFailOnDelete(boolean failOnDelete) {
        this.failOnDelete = failOnDelete;
    }
    
    public boolean isAnonymousDB() {
        return anonymousDB;
    }

    public void setAnonymousDB(boolean anonymousDB) {
        this.anonymousDB = anonymousDB;
    }

    /**
     * Creates and stores the per-database list on first use, so add methods never see null. Lists
     * allow duplicate names.
     */
    private List<String> getListFromMap(String key, Map<String, List<String>> map) {
        List<String> result = map.get(key);
        if (result == null) {
            result = new LinkedList<String>();
            map.put(key, result);
        }
        return result;
    }

    /**
     * Same lazy creation for the nested web service maps; LinkedHashMap keeps services in the
     * order they were first added.
     */
    private Map<String, List<String>> getMapFromMap(String key, Map<String, Map<String, List<String>>> map) {
        Map<String, List<String>> result = map.get(key);
        if (result == null) {
            result = new LinkedHashMap<String, List<String>>();
            map.put(key, result);
        }
        return result;
    }

    /**
     * Concatenates the per-database lists in database insertion order and drops the database
     * names. For example, {db1:[a,b], db2:[c]} gives [a,b,c].
     */
    private List<String> flattenMapOfList(Map<String, List<String>> map) {
        if (map == null) {
            // A null map gives a null result rather than an empty list; the constructor creates
            // every map, so this only happens if a field is later set to null.
            return null;
        }
        List<String> result = new LinkedList<String>();
        for (Map.Entry<String, List<String>> entry : map.entrySet()) {
            result.addAll(entry.getValue());
        }
        return result;
    }

    private static List<ElementReferenceVO> flattenMapOfRefList(Map<String, List<String>> map) {
        if (map == null) {
            return null;
        }
        List<ElementReferenceVO> result = new LinkedList<ElementReferenceVO>();
        for (Map.Entry<String, List<String>> entry : map.entrySet()) {
            for (String s : entry.getValue()) {
                // Each name is paired with the database key it was filed under. Names given with a
                // null database carry "_anonymousDB" as their database.
                result.add(new ElementReferenceVO(s, entry.getKey()));
            }
        }
        return result;
    }

    private Map<String, List<String>> flattenMapOfMap(Map<String, Map<String, List<String>>> map) {
        if (map == null) {
            return null;
        }
        Map<String, List<String>> result = new LinkedHashMap<String, List<String>>();
        for (Map.Entry<String, Map<String, List<String>>> entry : map.entrySet()) {
            // Services are keyed by name only. If two databases hold a service with the same name,
            // the entry from the database iterated later overwrites the earlier one.
            result.putAll(entry.getValue());
        }
        return result;
    }

    private static Map<ElementReferenceVO, List<String>> flattenMapOfRefMap(Map<String, Map<String, List<String>>> map) {
        if (map == null) {
            return null;
        }
        Map<ElementReferenceVO, List<String>> result = new LinkedHashMap<ElementReferenceVO, List<String>>();
        for (Map.Entry<String, Map<String, List<String>>> entry : map.entrySet()) {
            String db = entry.getKey();
            for (Map.Entry<String, List<String>> elementEntry : entry.getValue().entrySet()) {
                String elementName = elementEntry.getKey();
                // The reference keeps the database name, so same-named services from different
                // databases stay as separate entries here.
                result.put(new ElementReferenceVO(elementName, db), elementEntry.getValue());
            }
        }
        return result;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // The header depends on failOnDelete: the listed changes are framed as what happens if the
        // operation succeeds.
        StringBuilder sb = new StringBuilder(isFailOnDelete() ? "Changes in case of success:\n" : "Changes:\n");
        sb.append("\tDeleted elements:\n");
        sb.append("\t\tassociations: ").append(this.associations).append('\n');
        sb.append("\t\tdatasources: ").append(this.datasources).append('\n');
        sb.append("\t\twrappers: ").append(this.wrappers).append('\n');
        sb.append("\t\tviews: ").append(this.views).append('\n');
        sb.append("\t\ttypes: ").append(this.types).append('\n');
        sb.append("\t\tusers: ").append(this.users).append('\n');
        sb.append("\t\tprocedures: ").append(this.procedures).append('\n');
        sb.append("\t\twidgets: ").append(this.widgets).append('\n');
        sb.append("\t\tweb services: ").append(this.webServices).append('\n');
        sb.append("\t\tfolders: ").append(this.folders).append('\n');
        sb.append("\t\tjmslisteners: ").append(this.jmsListeners).append('\n');
        sb.append("\t\tkafkalisteners: ").append(this.kafkaListeners).append('\n');
        // Tags, policies, unassigned-tag views and the privilege notices are printed only when
        // present. The other groups are always printed, even when empty.
        if (!this.tags.isEmpty()){
        	sb.append("\t\ttags: ").append(this.tags).append('\n');
        }
        if (!this.policies.isEmpty()){
          sb.append("\t\tpolicies: ").append(this.policies).append('\n');
        }
        if (this.policiesNotPrivileged){
         sb.append("\t\tthere are policies to delete without privileges").append('\n');
        }
        // The interface section and its dependent views, services and widgets are printed at one
        // less indent than the deleted elements.
        sb.append("\tNot implemented interfaces: ").append(this.interfaceViews).append('\n');
        sb.append("\t\tdependent views: ").append(this.viewsDependingOnInterface).append('\n');
        sb.append("\t\tdependent web services: ").append(this.webServicesDependingOnInterface).append('\n');
        sb.append("\t\tdependent widgets: ").append(this.widgetsDependingOnInterface).append('\n');
        sb.append("\tViews with droppable remote tables: ").append(this.viewsWithDroppableRemoteTables).append('\n');
        sb.append("\tInvalidated summary views: ").append(this.invalidatedSummaryViews).append('\n');
        if (!this.viewsWithUnassignedTags.isEmpty()){
        	sb.append("\tViews with unassigned tags: ").append(this.viewsWithUnassignedTags).append('\n');
        }
        if (this.viewsWithUnassignedTagsNotPrivileged){
        	sb.append("\tThere are views with unassigned tags without privileges ").append('\n');
        }
        return sb.toString();
    }

}
