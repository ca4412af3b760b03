/*
 * Collects an ordered list of VQL statement strings built from VDBObject descriptions by
 * VDBObject2VQLConverterUtil. A constructor receives one object or a list. It may add a
 * properties-file comment before the converted statements and then inserts a version comment near
 * the top. List input first passes through optimizeObjectsList, which removes repeats, groups tags
 * and bulk policies, and skips elements already recorded. checkElementAdded records each exported
 * element in VOsAdded, a map shared by all later addObjectList calls, so an element converted once
 * is skipped afterwards until clearVOsMap runs or checking is switched off. Other methods then
 * reorder, filter or merge the finished statement list in place.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.container;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import com.sollalia.util.configuration.ConfigurationParametersManager;
import com.sollalia.util.denodoplatform.vo.UpdateVersionUtil;
import com.sollalia.util.logging.SollaliaLog;
import com.sollalia.util.logging.SollaliaLogger;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.VDBObject2VQLConverterUtil;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.ElementReferenceVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.InvalidVDBObjectException;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VQLPropertiesVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.DataSourceVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.folder.FolderVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.jar.JarVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.map.MapVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.policy.PoliciesVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.policy.PolicyVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.resource.ResourceVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.tag.TagVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.tag.TagVOs;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.type.TypeVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view.HierarchicalViewVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view.ViewVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.vqlobjects.VQLCommentaryVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds both the generated statements and the bookkeeping of which elements have been exported.
 * Each conversion call writes into the shared VQLProperties object.
 */
public class DescVQLContainer extends VDBObject {

    private static final SollaliaLog logger = SollaliaLogger.getSollaliaLogger(DescVQLContainer.class);

	protected static final long serialVersionUID = 3979272438817502257L;

    /**
     * Configuration key that defaults to true. When it is true, addServerInfoComment inserts the
     * version comment and addObjectList with an index shifts its insertion point by one to step
     * past that comment.
     */
    private static final String INCLUDE_VERSION_AND_UPDATE_IN_VQL = "com.sollalia.vdb.interpreter.execution.includeversioninvql";

    /**
     * Prefix of the version comment line in the generated VQL.
     */
    public static final String VERSION_COMMENT_TOKEN = "# Generated with Sollalia Platform ";

    /**
     * Generated statements in output order. The getter returns this list itself, not a copy.
     * Several methods replace it with a new ArrayList, and the setter replaces it with the
     * caller's list.
     */
    private List<String> VQLStatements;

    /**
     * Receives the properties produced by every toVQL call. addObjectList(DescVQLContainer, int)
     * merges another container's map into it.
     */
    private VQLPropertiesVO VQLProperties;

    /**
     * Applied only when statements are added after construction, and only within each added batch.
     * List constructors leave it false.
     */
    private boolean removeDuplicates = false;

    private boolean chownSentence = false;

    /**
     * Conversion options. They may be null: dropElements then yields true and
     * replaceExistingElements yields false.
     */
    private HashMap<String, String> properties;

    /**
     * Overwritten by every addObjectList call that reaches the four-argument list form, even with
     * null.
     */
    private String dbName = null;

    /**
     * Field initializers run before the constructor bodies, so constructors always check
     * registrations. setCheckAddedElements affects only later calls.
     */
    private boolean checkAddedElements = true;

    /**
     * Keyed by the type reference computed from each object. Each set holds name-plus-database
     * references, which checkElementAdded compares to decide whether an element was already
     * exported.
     */
    private Map<VOsTypesMapperUtil.VOTypeRef, Set<ElementReferenceVO>> VOsAdded = new HashMap<>();

    private static boolean dependenciesContainer = false;

    public DescVQLContainer(VDBObject VDBObject) {
        this(VDBObject, (String) null);
    }

    public DescVQLContainer(VDBObject VDBObject, String dbName) {
        this(VDBObject, false, null, dbName);
    }

    public DescVQLContainer(VDBObject VDBObject, HashMap<String, String> properties) {
        this(VDBObject, properties, null);
    }

    public DescVQLContainer(VDBObject VDBObject, HashMap<String, String> properties, String dbName) {
        this(VDBObject, false, properties, dbName);
    }

	public DescVQLContainer(VDBObject VDBObject, boolean chownSentence, HashMap<String, String> properties) {
        this(VDBObject, chownSentence, properties, null);
    }

    public DescVQLContainer(boolean chownSentence, boolean removeDuplicates, HashMap<String, String> properties) {
        this(chownSentence, removeDuplicates, properties, null);
    }

    public DescVQLContainer(boolean chownSentence, boolean removeDuplicates, HashMap<String, String> properties,
            String dbName) {
        this(chownSentence, removeDuplicates, properties, dbName, false);
    }

    /**
     * The flag also suppresses the version comment, not only the properties-file comment. The
     * private constructor takes removeDuplicates before chownSentence, so the two flags swap
     * places in this call.
     */
    public DescVQLContainer(boolean chownSentence, boolean removeDuplicates, HashMap<String, String> properties,
            String dbName, boolean skipPropertiesFileWarning) {
        this(null, removeDuplicates, chownSentence, properties, dbName, skipPropertiesFileWarning);
    }

    public DescVQLContainer(boolean removeDuplicates, HashMap<String, String> properties) {
        this(removeDuplicates, properties, null);
    }

    public DescVQLContainer(boolean removeDuplicates, HashMap<String, String> properties, String dbName) {
        this(null, removeDuplicates, false, properties, dbName, false);
    }

    public DescVQLContainer(VDBObject VDBObject, boolean chownSentence, HashMap<String, String> properties,
            String dbName) {
        this(VDBObject, false, chownSentence, properties, dbName, false);
    }

	/**
	 * Runs in this order: record the object, add the properties comment, convert the object, then
	 * insert the version comment at index 0 or 1 so it stays near the top. An
	 * InvalidVDBObjectException stops the remaining steps but keeps the statements built so far.
	 * It is logged only when debug logging is on.
	 */
	private DescVQLContainer(VDBObject VDBObject, boolean removeDuplicates, boolean chownSentence,
                             HashMap<String, String> properties, String dbName,
			                 boolean skipPropertiesFileWarningAndServerInfoComment) {
		if (logger.isDebugEnabled()) {
			logger.debug("DescVQLContainer()");
		}
		try {
			this.VQLProperties = new VQLPropertiesVO();
			this.removeDuplicates = removeDuplicates;
			this.properties = properties;
			this.dbName = dbName;
			this.chownSentence = chownSentence;
			this.VQLStatements = new LinkedList<>();

            if (checkAddedElements && VDBObject != null) {
                // Registration only: the return value is ignored, so the object is still converted
                // even if an equal reference was recorded. This cannot happen here because
                // VOsAdded starts empty.
                checkElementAdded(VDBObject, dbName, true);
            }

			if (!skipPropertiesFileWarningAndServerInfoComment
                    && VDBObject2VQLConverterUtil.isGenerateProperties(properties)) {
				VQLCommentaryVO propComment = new VQLCommentaryVO("REQUIRES-PROPERTIES-FILE - "
						+ "# Do not remove this comment!\n");
				ArrayList<VDBObject> list = new ArrayList<>(1);
				list.add(propComment);
				// Goes through the four-argument addObjectList with a null database, which also
				// sets the dbName field back to null after the assignment above.
				this.addObjectList(list);
			}

			if (VDBObject != null) {
				// Drop and replace behaviour comes from the property map, not from constructor
				// flags.
				VQLStatements.addAll(VDBObject2VQLConverterUtil.toVQL(VDBObject, dropElements(properties),
                        replaceExistingElements(properties), chownSentence, properties, VQLProperties, dbName));
			}

			if (!skipPropertiesFileWarningAndServerInfoComment) {
				this.addServerInfoComment(
						VDBObject2VQLConverterUtil.isGenerateProperties(properties),
						VDBObject2VQLConverterUtil.isExportOnlyResourcesAndJars(),
                        VDBObject2VQLConverterUtil.isExportOnlyResources());
			}
		} catch (InvalidVDBObjectException e) {
            if (logger.isDebugEnabled()) {
                logger.error(e.getMessage(), e);
            }
		}
	}

	public java.util.List<String> getVQLStatements() {
		return this.VQLStatements;
	}

	public void setVQLStatements(java.util.List<String> VQLStatements) {
		this.VQLStatements = VQLStatements;
	}

	public VQLPropertiesVO getVQLProperties() {
		return this.VQLProperties;
	}

    public DescVQLContainer(List<? extends VDBObject> objectsList, HashMap<String, String> properties) {
        this(objectsList, properties, null);
    }

    public DescVQLContainer(List<? extends VDBObject> objectsList, HashMap<String, String> properties, String dbName) {
		this(objectsList, false, properties, dbName);
	}

    public DescVQLContainer(List<? extends VDBObject> objectsList) {
        this(objectsList, false, null, null);
    }

    public DescVQLContainer(List<? extends VDBObject> objectsList, String dbName) {
        this(objectsList, false, null, dbName);
    }

	/**
	 * optimizeObjectsList runs before any field is set. It reads objectsList.size(), so a null
	 * list throws NullPointerException, which the catch block below does not handle. Recorded
	 * elements cannot be filtered yet because VOsAdded is still empty.
	 */
	public DescVQLContainer(List<? extends VDBObject> objectsList, boolean chownSentence,
                            HashMap<String, String> properties, String dbName) {
		if (logger.isDebugEnabled()) {
			logger.debug("DescVQLContainer()");
		}
		try {
			List<? extends VDBObject> objects = optimizeObjectsList(objectsList, dbName);

			this.chownSentence = chownSentence;
			this.properties = properties;
			this.dbName = dbName;
			this.VQLProperties = new VQLPropertiesVO();
            this.VQLStatements = new LinkedList<>();

			if (VDBObject2VQLConverterUtil.isGenerateProperties(properties)) {
				VQLCommentaryVO propComment = new VQLCommentaryVO("REQUIRES-PROPERTIES-FILE - "
						+ "# Do not remove this comment!\n");
				ArrayList<VDBObject> list = new ArrayList<>(1);
				list.add(propComment);
				this.addObjectList(list);
			}
			if (CollectionUtils.isNotEmpty(objects)) {
                // Registers every surviving object, so later addObjectList calls skip elements
                // exported by this constructor.
                if (checkAddedElements) {
                    for (VDBObject o : objects) {
                        checkElementAdded(o, dbName, true);
                    }
                }
                // In the two export-only modes, objects are converted one at a time and anything
                // that is not a resource, a jar or an accepted caption comment is dropped.
                // Otherwise the whole list goes to toVQL in one call.
                if (VDBObject2VQLConverterUtil.isExportOnlyResourcesAndJars()) {
                    for (VDBObject o : objects) {
                        if (o instanceof ResourceVO || o instanceof JarVO
                                || isVqlCommentaryVOValidForJarsAndResourcesExportation(o)) {
                            VQLStatements.addAll(
                                    VDBObject2VQLConverterUtil.toVQL(o, dropElements(properties),
                                            replaceExistingElements(properties), chownSentence, properties,
                                            VQLProperties, dbName));
                        }
                    }
                } else if (VDBObject2VQLConverterUtil.isExportOnlyResources()) {
                    for (VDBObject o : objects) {
                        if (o instanceof ResourceVO || isVqlCommentaryVOValidForJarsAndResourcesExportation(o)) {
                            VQLStatements.addAll(
                                    VDBObject2VQLConverterUtil.toVQL(o, dropElements(properties),
                                            replaceExistingElements(properties), chownSentence, properties,
                                            VQLProperties, dbName));
                        }
                    }
                } else {
                    VQLStatements
                            .addAll(VDBObject2VQLConverterUtil.toVQL(objects, dropElements(properties),
                                    replaceExistingElements(properties), chownSentence, properties,
                                    VQLProperties, dbName));
                }
            }
			this.addServerInfoComment(VDBObject2VQLConverterUtil.isGenerateProperties(properties),
                    VDBObject2VQLConverterUtil.isExportOnlyResourcesAndJars(),
                    VDBObject2VQLConverterUtil.isExportOnlyResources());
		} catch (InvalidVDBObjectException e) {
			// Unlike the single-object constructor, this one logs the failure at any debug
			// setting.
			logger.error(e.getMessage(), e);
		}
	}

    /**
     * Example with bulk policies enabled and input [comment "TAGS", tag t1, view v, policy p, tag
     * t2, v again]. The repeat of v is removed, the tags become one TagVOs, and the result is
     * [comment, TagVOs(t1, t2), v, PoliciesVO(p)]. Registrations are only read here (add is
     * false), never written. The caller's list is not modified.
     */
    public List<? extends VDBObject> optimizeObjectsList(List<? extends VDBObject> objectsList, String dbName) {
        List<VDBObject> optimizedObjectList = new ArrayList<>(objectsList.size());
        TagVOs.Builder tagVOsBuilder = new TagVOs.Builder();
        VQLCommentaryVO tagsCommentary = null;
        PoliciesVO policyVOs = new PoliciesVO();

        // Defaults to true. When false, each PolicyVO stays in its own position instead of being
        // moved into one PoliciesVO at the end.
        boolean bulkPolicies = ConfigurationParametersManager
                .getBooleanParameter("com.sollalia.vdb.interpreter.execution.exportBulkPolicies", true);

        // Removes objects equal to an earlier one and keeps first-occurrence order. The new list
        // replaces only the local reference.
        objectsList = new LinkedList<>(new LinkedHashSet<>(objectsList));

        for (VDBObject o : objectsList) {
            if (checkAddedElements && checkElementAdded(o, dbName, false)) {
                continue;
            }
            if (o instanceof TagVO) {
                tagVOsBuilder.addTag((TagVO) o);
            } else if (o instanceof VQLCommentaryVO) {
                // The "TAG" match is case-sensitive. Each match replaces the previous one, so only
                // the last such comment survives and earlier ones are dropped.
                if (((VQLCommentaryVO) o).getComment() != null && ((VQLCommentaryVO) o).getComment().contains("TAG")) {
                    tagsCommentary = (VQLCommentaryVO) o;
                } else {
                    optimizedObjectList.add(o);
                }
            } else if (bulkPolicies && o instanceof PolicyVO) {
                policyVOs.addPolicy((PolicyVO) o);
            } else {
                optimizedObjectList.add(o);
            }
        }

        TagVOs tagVOs = tagVOsBuilder.build();
        if (!tagVOs.getTags().isEmpty()) {
            // The comment is inserted at 0 after the tag group, so the final order is comment,
            // then tags, then the remaining objects.
            optimizedObjectList.add(0, tagVOs);
        }
        if (tagsCommentary != null) {
            optimizedObjectList.add(0, tagsCommentary);
        }
        if (!policyVOs.getPolicies().isEmpty()) {
            // Policies always come after every other object.
            optimizedObjectList.add(policyVOs);
        }

        return optimizedObjectList;
    }

    /**
     * This methods checks that the element related to the VDBObject given has not been added before. If add is true, the element is also added to a Map.
     * @param o
     * @param dbName database used for folders; the other elements take their database from the object itself
     * @param add
     * @return for views, hierarchical views, wrappers, folders, data sources, tags, maps and types, whether the same
     * element has already been added. For a group of tags, whether all of them have been added. For other elements,
     * it returns always false.
     */
    private boolean checkElementAdded(VDBObject o, String dbName, boolean add) {
        ElementReferenceVO elementReferenceVO;
        boolean alreadyAdded;
        // The database part of each key depends on the type. A hierarchical view uses its root
        // view's database, a wrapper uses its data source's database, and a folder uses its path
        // together with the dbName argument.
        if (o instanceof ViewVO || o instanceof HierarchicalViewVO) {
            if (o instanceof HierarchicalViewVO) {
                elementReferenceVO = new ElementReferenceVO(o.getName(), ((HierarchicalViewVO) o).getRootView().getDatabase());
            } else {
                elementReferenceVO = new ElementReferenceVO(o.getName(), ((ViewVO) o).getDatabase());
            }
        } else if (o instanceof WrapperVO) {
            elementReferenceVO = new ElementReferenceVO(o.getName(), ((WrapperVO) o).getDataSourceDatabase());
        } else if (o instanceof FolderVO) {
            elementReferenceVO = new ElementReferenceVO(((FolderVO) o).getPath(), dbName);
        } else if (o instanceof DataSourceVO) {
            elementReferenceVO = new ElementReferenceVO(o.getName(), ((DataSourceVO) o).getDatabase());
        } else if (o instanceof TagVO || o instanceof TagVOs) {
            if (o instanceof TagVOs) {
                // A TagVOs counts as added only if every tag in it is added; an empty group
                // returns true. Every tag is checked, and registered when add is true.
                boolean allAdded = true;
                for(TagVO tag : ((TagVOs) o).getTags()) {
                    // The recursive call comes before the && so every tag is checked and
                    // registered even after one is found missing. With tags {a (recorded), b
                    // (new)}, the result is false and b gets recorded when add is true.
                    allAdded = this.checkElementAdded(tag, dbName, add) && allAdded;
                }
                return allAdded;
            } else {
                // Tags use a fixed "global" database, so two tags with the same name always count
                // as the same element.
                elementReferenceVO = new ElementReferenceVO(o.getName(), "global");
            }
        } else if (o instanceof MapVO) {
            // Maps are distinguished by their map type rather than by a database.
            elementReferenceVO = new ElementReferenceVO(o.getName(), ((MapVO) o).getMapType());
        } else if (o instanceof TypeVO) {
            elementReferenceVO = new ElementReferenceVO(o.getName(), ((TypeVO) o).getDatabase());
        } else {
            return false;
        }
        // Only references stored under the same type reference are compared. A new set is created
        // the first time that type reference appears.
        if (VOsAdded.get(VOsTypesMapperUtil.mapObjectoToTypeRef(o)) != null
                && VOsAdded.get(VOsTypesMapperUtil.mapObjectoToTypeRef(o)).contains(elementReferenceVO)) {
            alreadyAdded = true;
        } else {
            alreadyAdded = false;
            if (add) {
                Set<ElementReferenceVO> elementReferenceVOSet = new HashSet<>();
                if (VOsAdded.get(VOsTypesMapperUtil.mapObjectoToTypeRef(o)) != null) {
                    elementReferenceVOSet = VOsAdded.get(VOsTypesMapperUtil.mapObjectoToTypeRef(o));
                }
                elementReferenceVOSet.add(elementReferenceVO);
                VOsAdded.put(VOsTypesMapperUtil.mapObjectoToTypeRef(o), elementReferenceVOSet);
            }
        }
        return alreadyAdded;
    }

    /**
     * Moves the statements starting with the given prefix before the first
     * statement containing the given content, preceded by a database
     * configuration comment.
     *
     * @param prefix Prefix of the statements to move.
     * @param beforeStatementWithThisContent The moved statements are placed
     * before the first statement containing this content. If null, they are
     * placed at the beginning.
     * @param excludeThoseWithThisContent Statements containing this content are
     * not moved even if they start with the prefix. Ignored if null.
     * @param includeCloseStatements If true, the statements are moved within
     * each block ended by a CLOSE statement.
     */
    public void moveBeforeStatement(
            String prefix,
            String beforeStatementWithThisContent,
            boolean includeCloseStatements,
            String excludeThoseWithThisContent) {
        List<String> vqlList = new LinkedList<>();
        List<String> alterList = new ArrayList<>();
        int indexToInsertStaments = 0;
        // The prefix test uses the trimmed, lower-cased text. The exclusion test and the CLOSE
        // test use the original text, and CLOSE must match exactly. Example, prefix "ALTER",
        // before "CREATE", block [CONNECT DATABASE a, CREATE VIEW v, ALTER DATABASE a, CLOSE]: the
        // result is [CONNECT DATABASE a, config comment, ALTER DATABASE a, CREATE VIEW v, CLOSE].
        for (Iterator<String> it = this.VQLStatements.iterator(); it.hasNext();) {
            String vql = it.next();
            String vqlLower = vql.trim().toLowerCase();
            if (vqlLower.startsWith(prefix.toLowerCase())
                    && (excludeThoseWithThisContent == null || !vql.contains(excludeThoseWithThisContent))) {
                alterList.add(vql);
                continue;
            } else if (includeCloseStatements && "CLOSE".equals(vql)){
                if (alterList.size() > 0) {
                    // The configuration header is added only when the block actually contains
                    // statements to move.
                    alterList.add(0, getDatabaseConfigurationComment());
                }
                vqlList.addAll(indexToInsertStaments, alterList);
                vqlList.add(vql);
                alterList = new ArrayList<>();
                // Resets the collection and the insertion point so each CLOSE-terminated block is
                // handled separately.
                indexToInsertStaments = 0;
            } else {
                vqlList.add(vql);
            }
            if (beforeStatementWithThisContent != null
                    && vqlLower.contains(beforeStatementWithThisContent.toLowerCase())
                    && indexToInsertStaments == 0) {
                // Records the position of the first matching statement. The moved statements are
                // later inserted there, which puts them in front of it.
                indexToInsertStaments = vqlList.size() - 1;
            }
        }
        // Statements not yet flushed, including those after the last CLOSE, are reinserted here.
        if (alterList.size() > 0) {
            alterList.add(0, getDatabaseConfigurationComment());
            vqlList.addAll(indexToInsertStaments, alterList);
        }
        this.VQLStatements = vqlList;
    }

    /**
     * Moves every statement whose trimmed, lower-cased text starts with the prefix to the end,
     * keeping their relative order. Example, prefix "grant", header "# H": [A, GRANT x, B] becomes
     * [A, B, # H, GRANT x].
     */
    public void moveStatementsToEnd(
            String prefix,
            String excludeThoseWithThisContent,
            String headerComment) {
        List<String> vqlList = new LinkedList<>();
        List<String> alterList = new ArrayList<>();
        for (String vql : this.VQLStatements) {
            String vqlLower = vql.trim().toLowerCase();
            if (vqlLower.startsWith(prefix.toLowerCase())
                    && (excludeThoseWithThisContent == null || !vql.contains(excludeThoseWithThisContent))) {
                alterList.add(vql);
            } else {
                vqlList.add(vql);
            }
        }

        // the header is only added when there are statements to move
        if (!alterList.isEmpty()) {
            if (StringUtils.isNotEmpty(headerComment)) {
                vqlList.add(headerComment);
            }
            vqlList.addAll(alterList);
        }

        this.VQLStatements = vqlList;
    }

    /**
     * Builds the fixed three-line header that moveBeforeStatement places above each group of moved
     * statements.
     */
    private static String getDatabaseConfigurationComment() {
        StringBuilder comment = new StringBuilder();
        comment.append("# #######################################\n");
        comment.append("# ").append("DATABASE CONFIGURATION\n");
        comment.append("# #######################################\n");
        return comment.toString();
    }

	/**
	 * Defaults: drop elements, no create-or-replace, null database. The null database also clears
	 * the dbName field and records folders under a null database.
	 */
	public void addObjectList(List<? extends VDBObject> objectsList) {
		this.addObjectList(objectsList, true, false);
	}

    public void addObjectList(int index, List<? extends VDBObject> objectsList){
        this.addObjectList(index, objectsList, true, false, null);
    }

    public void addObjectList(List<? extends VDBObject> objectsList, boolean dropElements,
                              boolean createOrReplace) {
        this.addObjectList(objectsList, dropElements, createOrReplace, null);
    }

    /**
     * Filters twice. optimizeObjectsList drops elements already recorded, then each survivor is
     * registered. A second object with the same name and database as an earlier one in this batch
     * is found already recorded and removed. A TagVOs is removed only when all its tags were
     * recorded.
     */
    public void addObjectList(List<? extends VDBObject> objectsList, boolean dropElements, boolean createOrReplace,
                              String dbName) {
        objectsList = optimizeObjectsList(objectsList, dbName);
        this.dbName = dbName;
		if (logger.isDebugEnabled()){
			logger.debug("addObjectList()");
		}
        Set<VDBObject> objetsToRemove = new HashSet<>();
        objectsList = new LinkedList<>(new LinkedHashSet<>(objectsList));
        for (VDBObject o : objectsList) {
            if (checkAddedElements && (checkElementAdded(o, dbName, true))) {
                objetsToRemove.add(o);
            }
        }
        objectsList.removeAll(objetsToRemove);
		try {
            List<String> statements = null;
            // The export-only branches take drop and replace behaviour from the property map and
            // ignore the dropElements and createOrReplace arguments. Only the final branch uses
            // those arguments.
            if (VDBObject2VQLConverterUtil.isExportOnlyResourcesAndJars()) {
                statements = new LinkedList<>();
                for (VDBObject o : objectsList) {
                    if (o instanceof ResourceVO || o instanceof JarVO
                            || isVqlCommentaryVOValidForJarsAndResourcesExportation(o)) {
                        statements
                                .addAll(VDBObject2VQLConverterUtil.toVQL(o, dropElements(properties),
                                        replaceExistingElements(properties), chownSentence, properties, VQLProperties,
                                        dbName));
                    }
                }
            } else if (VDBObject2VQLConverterUtil.isExportOnlyResources()) {
                statements = new LinkedList<>();
                for (VDBObject o : objectsList) {
                    if (o instanceof ResourceVO || isVqlCommentaryVOValidForJarsAndResourcesExportation(o)) {
                        statements
                                .addAll(VDBObject2VQLConverterUtil.toVQL(o, dropElements(properties),
                                        replaceExistingElements(properties), chownSentence, properties, VQLProperties,
                                        dbName));
                    }
                }
            } else {
                statements = VDBObject2VQLConverterUtil.toVQL(objectsList, dropElements,
                        createOrReplace, chownSentence, properties, VQLProperties, dbName);
            }

            // Duplicates are removed only inside the new batch, not against statements already in
            // the container.
            if (removeDuplicates) {
                VQLStatements.addAll(this.fastRemoveDuplicates(statements));
            } else {
                VQLStatements.addAll(statements);
            }
        } catch (InvalidVDBObjectException e) {
            logger.error(e.getMessage(), e);
        }
    }

    /**
     * Skips optimizeObjectsList and registration entirely. Every conversion here passes a null
     * database, and the dbName field is left unchanged.
     */
    public void addObjectList(int index, List<? extends VDBObject> objectsList, boolean dropElements,
                              boolean createOrReplace, String dbName) {
        if (logger.isDebugEnabled()){
            logger.debug("addObjectList()");
        }
        try {
            // skip the version comment and the properties file comment placed at the beginning
            int realIndex = index;
            // Example: index 0 with the version comment enabled and a properties file generated
            // outside the export-only modes gives realIndex 2, just after both header comments.
            // The index must already be valid for the list, or addAll throws
            // IndexOutOfBoundsException.
            if (ConfigurationParametersManager.getBooleanParameter(INCLUDE_VERSION_AND_UPDATE_IN_VQL, true)) {
                realIndex++;
            }
            if (VDBObject2VQLConverterUtil.isGenerateProperties(properties) &&
                    !VDBObject2VQLConverterUtil.isExportOnlyResourcesAndJars() &&
                    !VDBObject2VQLConverterUtil.isExportOnlyResources()) {
                realIndex++;
            }
            List<String> statements = null;
            if (VDBObject2VQLConverterUtil.isExportOnlyResourcesAndJars()) {
                statements = new LinkedList<>();
                for (VDBObject o : objectsList) {
                    if (o instanceof ResourceVO || o instanceof JarVO
                            || isVqlCommentaryVOValidForJarsAndResourcesExportation(o)) {
                        statements
                                .addAll(VDBObject2VQLConverterUtil.toVQL(o, dropElements(properties),
                                        replaceExistingElements(properties), chownSentence, properties, VQLProperties,
                                        null));
                    }
                }
            } else if (VDBObject2VQLConverterUtil.isExportOnlyResources()) {
                statements = new LinkedList<>();
                for (VDBObject o : objectsList) {
                    if (o instanceof ResourceVO || isVqlCommentaryVOValidForJarsAndResourcesExportation(o)) {
                        statements
                                .addAll(VDBObject2VQLConverterUtil.toVQL(o, dropElements(properties),
                                        replaceExistingElements(properties), chownSentence, properties, VQLProperties,
                                        null));
                    }
                }
            } else {
                statements = VDBObject2VQLConverterUtil.toVQL(objectsList, dropElements,
                        createOrReplace, chownSentence, properties, VQLProperties, null);
            }
            if (removeDuplicates) {
                List<String> uniqueStatements = this.fastRemoveDuplicates(statements);
                VQLStatements.addAll(realIndex, uniqueStatements);
            } else {
                VQLStatements.addAll(realIndex,statements);
            }
        } catch (InvalidVDBObjectException e) {
            logger.error(e.getMessage(), e);
        }
    }

    /**
     * Accepts captioned comments RESOURCES, KERBEROS RESOURCES and WARNINGS. JARS is accepted only
     * in resources-and-jars mode. An uncaptioned comment is accepted when it mentions "Resource"
     * and "cannot be included", which keeps per-resource exclusion notes in the output.
     */
    private static boolean isVqlCommentaryVOValidForJarsAndResourcesExportation(VDBObject o) {
        if (o instanceof VQLCommentaryVO) {
            VQLCommentaryVO vqlCommentaryVO = (VQLCommentaryVO) o;

            if (vqlCommentaryVO.isIncludeCaptions()) {
                // return resource comment or jar comment or if the element is warnings comment
                return "RESOURCES".equals(vqlCommentaryVO.getComment())
                        || "KERBEROS RESOURCES".equals(vqlCommentaryVO.getComment())
                        || (VDBObject2VQLConverterUtil.isExportOnlyResourcesAndJars() && "JARS".equals(vqlCommentaryVO.getComment()))
                        || "WARNINGS".equals(vqlCommentaryVO.getComment());
            } else {
                // if the element is a "Resource <componentname> cannot be included..." comment
                return vqlCommentaryVO.getComment().contains("Resource") && vqlCommentaryVO.getComment().contains("cannot be included");
            }
        }
        return false;
    }

	public void addObjectListDependencies(DescVQLContainer otherContainer) {
        this.addObjectListDependencies(otherContainer, -1);
	}

    /**
     * Copies the other container's statements verbatim, with no duplicate removal and no property
     * merge. An index of -1 means append at the end.
     */
    public void addObjectListDependencies(DescVQLContainer otherContainer, int index) {
        if (index == -1) {
            this.VQLStatements.addAll(otherContainer.getVQLStatements());
        } else {
            this.VQLStatements.addAll(index, otherContainer.getVQLStatements());
        }
    }

    public void addObjectList(DescVQLContainer otherContainer) {
        this.addObjectList(otherContainer, -1);
    }

	/**
	 * With removeDuplicates on, only the incoming statements are deduplicated. putAll lets the
	 * other container's values replace this container's values for equal keys. VOsAdded is not
	 * merged.
	 */
	public void addObjectList(DescVQLContainer otherContainer, int index) {
		List<String> toAdd;
		if (removeDuplicates) {
			toAdd = this.fastRemoveDuplicates(otherContainer.VQLStatements);
		} else {
			toAdd = otherContainer.VQLStatements;
		}
		if (index == -1) {
			this.VQLStatements.addAll(toAdd);
		} else {
			this.VQLStatements.addAll(index, toAdd);
		}
		this.VQLProperties.getPropertiesMap().putAll(otherContainer.getVQLProperties().getPropertiesMap());
	}

	@Override
	public String toString() {
		try {
			if (logger.isDebugEnabled()) {
				logger.debug("toString()");
			}
			// On a conversion failure the exception message is returned in place of the VQL text.
			return VDBObject2VQLConverterUtil.toStringVQL(this, true);
		} catch (InvalidVDBObjectException e) {
			if (logger.isDebugEnabled()) {
				logger.debug("toString()", e);
			}
			return e.getMessage();
		}
	}

	/**
	 * Remove duplicates from list preserving order
	 *
	 * @param vqls
	 * @return a list without duplicates
	 */
	private List<String> fastRemoveDuplicates(List<String> vqls) {
		// Keeps the first occurrence of each string, so [A, B, A] becomes [A, B].
		HashSet<String> filteredStrings = new LinkedHashSet<>(vqls);
		return new ArrayList<>(filteredStrings);
	}

	/**
	 * Remove comments and duplicate statements
	 */
	public void removeCommentsAndDuplicates() {
		// Deduplicates across the whole list regardless of database. Only strings whose first
		// character is "#" count as comments, so a comment with leading whitespace is kept.
		HashSet<String> filteredStrings = new LinkedHashSet<>(this.VQLStatements);
		Iterator<String> iterator = filteredStrings.iterator();
		while(iterator.hasNext()) {
			String element = iterator.next();
			if (element.startsWith("#")) {
				iterator.remove();
			}
		}
		this.VQLStatements = new ArrayList<>(filteredStrings);
	}

    /**
     * Remove duplicates grouped by DB
     */
    public void removeDuplicateVQLGroupedByDB() {
        // Example: [CONNECT DATABASE a, X, CLOSE, CONNECT DATABASE a, X, Y, CLOSE] loses the
        // second X because X was already seen under database a. The name is the third
        // space-separated token of the CONNECT line. Statements outside any CONNECT...CLOSE block
        // are never removed, and the CONNECT and CLOSE lines themselves are always kept.
        List<String> vqls = new ArrayList<>(this.VQLStatements);
        Map<String, Set<String>> vqlGroupedByDb = new HashMap<>();
        List<String> vqlWithoutDb = new ArrayList<>();
        String currentDb = null;
        for (Iterator<String> iterator = vqls.iterator(); iterator.hasNext();) {
            String vql = iterator.next();
            if (vql.startsWith("CONNECT DATABASE")) {
                currentDb = vql.split(" ")[2];
                if (!vqlGroupedByDb.containsKey(currentDb)) {
                    vqlGroupedByDb.put(currentDb, new HashSet<String>());
                }
            } else if (!vql.startsWith("CLOSE")) {
                if (currentDb != null) {
                    if (vqlGroupedByDb.get(currentDb) == null || vqlGroupedByDb.get(currentDb).contains(vql)) {
                        iterator.remove();
                    } else {
                        vqlGroupedByDb.get(currentDb).add(vql);
                    }
                } else {
                    vqlWithoutDb.add(vql);
                }
            } else {
                // A statement starting with CLOSE ends the block, so statements that follow are
                // treated as having no database.
                currentDb = null;
            }
        }
        this.VQLStatements = new ArrayList<>(vqls);
    }

    public boolean isRemoveDuplicates() {
        return removeDuplicates;
    }

    /**
     * Returns true only when the key "replaceexistingelements" maps to "yes" in any letter case.
     * The key itself must be lower case because the HashMap lookup is exact.
     */
    private static boolean replaceExistingElements(HashMap<String, String> properties) {
        if (properties == null){
            return false;
        }
        if (properties.containsKey("replaceexistingelements")
                && "YES".equalsIgnoreCase(properties.get("replaceexistingelements"))) {
            return true;
        }
        return false;
    }

    /**
     * Defaults to true. It returns false only when "dropelements" maps to "no" in any letter case,
     * so "NO" gives false but "false" gives true.
     */
    private static boolean dropElements(HashMap<String, String> properties) {
        if (properties == null){
            return true;
        }
        if (properties.containsKey("dropelements")
                && "no".equalsIgnoreCase(properties.get("dropelements"))) {
            return false;
        }
        return true;
    }

    private void addServerInfoComment(boolean isGenerateProperties, boolean isExportOnlyResourcesAndJars,
                                      boolean isExportOnlyResources) {
        if (ConfigurationParametersManager.getBooleanParameter(INCLUDE_VERSION_AND_UPDATE_IN_VQL,
                        true)) {
            // The token plus the update name is trimmed first, then ".\n\n" is appended; for
            // example "# Generated with Sollalia Platform X" becomes "# Generated with Sollalia
            // Platform X.\n\n".
            String comment = StringUtils.trim(VERSION_COMMENT_TOKEN + UpdateVersionUtil.getCurrentFullUpdateNameForDisplay())
                + ".\n\n";
            // Index 1 leaves the properties-file comment, which the constructors add first, at
            // position 0. In either export-only mode the version comment goes to position 0. The
            // index arithmetic in the indexed addObjectList matches this placement.
            this.VQLStatements.add(isGenerateProperties && !isExportOnlyResourcesAndJars && !isExportOnlyResources? 1 : 0,
                    comment);
        }
    }

    /**
     * Removes every statement that starts exactly with the token, so a statement with leading
     * whitespace is kept.
     */
    public void removeVersionComment() {
        for (Iterator<String> it = this.VQLStatements.iterator(); it.hasNext();) {
            if (it.next().startsWith(VERSION_COMMENT_TOKEN)) {
                it.remove();
            }
        }
    }

    /**
     * Returns a copy of the properties that have been given to this container, or an empty map if there are none.
     */
    public HashMap<String, String> getProperties() {
        return this.properties != null ? new HashMap<>(this.properties) : new HashMap<String, String>();
    }

    /**
     * Forgets all registrations, so elements converted earlier are converted again by later
     * addObjectList calls.
     */
    public void clearVOsMap() {
        VOsAdded.clear();
    }

    /**
     * Returns the map with the elements that has been added to this container, grouped by the type of element.
     * @return a copy of VOsAdded map
     */
    public Map<VOsTypesMapperUtil.VOTypeRef, Set<ElementReferenceVO>> getVOsAdded() {
        // The map is copied, but the sets inside are the same instances, so changing them changes
        // this container's record.
        return new HashMap<>(VOsAdded);
    }

    /**
     * Affects optimizeObjectsList and the non-indexed addObjectList calls made afterwards.
     * Constructors have already run with checking on.
     */
    public void setCheckAddedElements(boolean checkAddedElements) {
        this.checkAddedElements = checkAddedElements;
    }

}
