/*
 * Provides static helpers that each append one clause of a view's VQL definition to a shared
 * StringBuilder. The clauses cover fields, folder, description, primary key, indexes, statistics
 * options, restriction checks, indirect access and tags. Most helpers write nothing when their
 * setting is absent or at its omitted value, so callers can invoke them in sequence. The field
 * list differs for interface views: types from another database are qualified, and field
 * properties come from a map keyed by alias. TypeCollector gathers the array and register types
 * used by a view's fields, nested types before the types containing them, renaming name clashes
 * with numeric suffixes.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.view;

import org.apache.commons.lang3.StringUtils;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.common.Constraint2VQLConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.function.Function2VQLVisitor;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.util.UtilConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.FieldVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.index.IndexVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.type.ArrayVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.type.RegisterVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.type.RegisterValueVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.type.TypeVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view.InterfaceViewVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view.TableFieldPropertyVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view.TableFieldVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view.ViewVO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class AbstractBaseView2VQLConverterUtil {

    private AbstractBaseView2VQLConverterUtil() {
    }

    /**
     * Collects types in post order. typeNames holds every name already taken, and a non-null
     * dbName skips types, with all their nested types, that belong to another database.
     */
    private static class TypeCollector {

        private final List<TypeVO> types;
        private final Set<String> typeNames;
        private final String dbName;

        TypeCollector(final String dbName) {
            this.types = new LinkedList<>();
            this.typeNames = new TreeSet<>();
            this.dbName = dbName;
        }

        List<TypeVO> getTypes() {
            return this.types;
        }

        /**
         * currentLevel is a path such as "field/element". A taken name at an already processed
         * path counts as the same type and is skipped. A taken name at a new path is renamed with
         * the first free suffix; e.g. with {S, S_0} taken it becomes S_1. setName changes the
         * TypeVO passed in, so the new name is seen by every holder of that object.
         */
        void addTypes(final TypeVO type, final List<String> fieldsProcessed, final String currentLevel) {
            if (this.dbName != null && !this.dbName.equals(type.getDatabase())) {
                return;
            }
            if (this.typeNames.contains(type.getName())) {
                if (fieldsProcessed.contains(currentLevel)) {
                    return;
                } else {
                    // Rename the type with the first free numeric suffix
                    int suffix = 0;
                    String newName = type.getName() + '_' + suffix;
                    while (this.typeNames.contains(newName)) {
                        suffix++;
                        newName = type.getName() + '_' + suffix;
                    }
                    type.setName(newName);
                }
            }
            // Only array and register types are recorded; other types are neither added nor
            // descended into.
            if (type instanceof ArrayVO || type instanceof RegisterVO) {
                if (type instanceof ArrayVO) {
                    // An array's element type keeps the same path, while register elements extend
                    // it with "/" and the element name.
                    this.addTypes(((ArrayVO) type).getArrayTypeVO(), fieldsProcessed, currentLevel);
                } else if (type instanceof RegisterVO) {
                    final RegisterVO registerVO = (RegisterVO) type;
                    if (registerVO.getElements() != null) {
                        for (final RegisterValueVO registerValue : registerVO.getElements()) {
                            final String newCurrentLevel = currentLevel + '/' + registerValue.getName();
                            this.addTypes(registerValue.getTypeVO(), fieldsProcessed, newCurrentLevel);
                            // The element path is marked processed only after its subtree has been
                            // walked, so a clash met inside that walk is renamed rather than
                            // skipped.
                            fieldsProcessed.add(newCurrentLevel);
                        }
                    }
                }
                // Adding after the recursion puts nested types ahead of their container; a
                // register with null elements is still recorded.
                this.types.add(type);
                this.typeNames.add(type.getName());
            }
        }

    }

    /**
     * The non-interface form passes no database and no property map, so types are never qualified
     * and each field's own properties are used.
     */
    public static void appendFields(final StringBuilder vqlBuilder, final ViewVO viewVO, final boolean generateProperties) {
        appendFields(vqlBuilder, viewVO, generateProperties, false, null, null);
    }

    public static void appendFieldsFromInterface(final StringBuilder vqlBuilder, final InterfaceViewVO viewVO, final boolean generateProperties,
                                                 final String dbName, final Map<String, List<TableFieldPropertyVO>> fieldProperties) {
        appendFields(vqlBuilder, viewVO, generateProperties, true, dbName, fieldProperties);
    }

    /**
     * Writes " (", then one indented "name:type" entry per field, then a closing "\n    )".
     * Interface views qualify a type with its database only when that database is non-null and
     * differs from dbName. They take properties from fieldProperties by field alias, skipped when
     * the map or alias is null. Other views use each field's own properties.
     */
    private static void appendFields(final StringBuilder vqlBuilder, final ViewVO viewVO, final boolean generateProperties,
                                     final boolean isInterface, final String dbName, final Map<String, List<TableFieldPropertyVO>> fieldProperties) {

        // A single visitor renders every field name.
        final Function2VQLVisitor functionVisitor = new Function2VQLVisitor(false, false);
        vqlBuilder.append(" (");
        TableFieldVO tableField;
        final Iterator<TableFieldVO> iterFields = viewVO.getFields().iterator();
        while (iterFields.hasNext()) {
            tableField = iterFields.next();
            vqlBuilder.append("\n").append("        ").append(functionVisitor.toVQL(tableField.getFieldName().getFunctionParameter(),
                    generateProperties)).append(':');

            if (isInterface && tableField.getFieldType().getDatabase() != null && !tableField.getFieldType().getDatabase().equals(dbName)) {
                vqlBuilder.append(UtilConverter.getIdentifier(tableField.getFieldType().getDatabase(), generateProperties)).append('.');
            }
            vqlBuilder.append(UtilConverter.getIdentifier(tableField.getFieldType().getName(), generateProperties));
            if (isInterface) {
                if (fieldProperties != null && tableField.getFieldName() != null && tableField.getFieldName().getAlias() != null) {
                    vqlBuilder.append(TableFieldProperty2VQLConverter.toVQL(generateProperties, fieldProperties.get(tableField.getFieldName().getAlias()), viewVO.getName()));
                }
            } else {
                vqlBuilder.append(TableFieldProperty2VQLConverter.toVQL(generateProperties, tableField.getProperties(), viewVO.getName()));
            }
            // Field-level tags apply only to plain field parameters, looked up by alias or else by
            // field name, and are written inline after the type.
            if (viewVO.getViewSchemaTags() != null && tableField.getFieldName() != null && tableField.getFieldName().getFunctionParameter() instanceof FieldVO) {
                String fieldName = tableField.getFieldName().getAlias();
                if (fieldName == null) {
                    fieldName = tableField.getName();
                }
                appendViewTags(vqlBuilder, viewVO.getViewSchemaTags().get(fieldName), generateProperties, false);
            }
            // Commas go only between entries, e.g. three fields get two commas.
            if (iterFields.hasNext()) {
                vqlBuilder.append(',');
            }
        }
        vqlBuilder.append("\n    )");
    }

    /**
     * Each top-level field name is marked processed before its type is walked, so a top-level type
     * whose name is already collected is skipped, not renamed; the collector's own list is
     * returned.
     */
    public static List<TypeVO> getTypeVOs(final ViewVO viewVO, final String dbName) {
        final List<String> fieldsProcessed = new ArrayList<>();
        final TypeCollector typeCollector = new TypeCollector(dbName);
        for (final TableFieldVO tableField : viewVO.getFields()) {
            fieldsProcessed.add(tableField.getName());
            typeCollector.addTypes(tableField.getFieldType(), fieldsProcessed, tableField.getName());
        }
        return typeCollector.getTypes();
    }

    public static void appendFolder(final StringBuilder vqlBuilder, final ViewVO viewVO, final boolean generateProperties) {

        // A null folder and the root "/" are both omitted.
        if (viewVO.getFolder() != null && !"/".equals(viewVO.getFolder())) {
            vqlBuilder.append("\n").append("    FOLDER = ").
                    append(UtilConverter.surroundAndEscapeLiteral(viewVO.getFolder(), generateProperties));
        }
    }

    public static void appendDescription(final StringBuilder vqlBuilder, final ViewVO viewVO, final boolean generateProperties) {

        // isNotEmpty lets a whitespace-only description through.
        if (StringUtils.isNotEmpty(viewVO.getElementDescription())) {
            vqlBuilder.append("\n").append("    DESCRIPTION = ").
                    append(UtilConverter.surroundAndEscapeLiteral(viewVO.getElementDescription(), generateProperties));
        }
    }

    public static void appendPrimaryKey(final StringBuilder vqlBuilder, final ViewVO viewVO, final boolean generateProperties) {

        if (viewVO.hasPrimaryKey()) {
            vqlBuilder.append(Constraint2VQLConverter.toVQL(viewVO.getPrimaryKey().getName(), viewVO.getPrimaryKey().getColumns(), false, generateProperties));
        }
    }

    public static void appendIndexes(final StringBuilder vqlBuilder, final ViewVO viewVO, final boolean generateProperties) {

        // Regular and cache indexes are each appended only when their group is present.
        if (!viewVO.hasSomeIndex()) {
            return;
        }
        if (viewVO.hasIndexes()) {
            appendIndexes(vqlBuilder, viewVO.getIndexes().values(), generateProperties);
        }
        if (viewVO.hasCacheIndexes()) {
            appendIndexes(vqlBuilder, viewVO.getCacheIndexes().values(), generateProperties);
        }
    }

    private static void appendIndexes(final StringBuilder vqlBuilder, final Collection<IndexVO> indexVOs, final boolean generateProperties) {

        for (final IndexVO indexVO : indexVOs) {
            // Only user-defined indexes that were not propagated are written, each on its own line
            // with a four-space indent.
            if (indexVO.isUserDefined() && !indexVO.getPropagated()) {
                vqlBuilder.append('\n').append(IndexVO2VQLConverter.toVQL(indexVO,
                        "    ", generateProperties));
            }
        }
    }

    public static void appendDelegateStatsQuery(final StringBuilder vqlBuilder, final ViewVO viewVO) {

        // Only the false case writes a clause; true writes nothing.
        if (!viewVO.isDelegateStatsQuery()) {
            vqlBuilder.append("\n").append("    DELEGATESTATSQUERY = false");
        }
    }

    public static void appendStatGenerationMode(final StringBuilder vqlBuilder, final ViewVO viewVO) {

        // The mode's toString text is written verbatim.
        if (viewVO.getStatGenerationMode() != null) {
            vqlBuilder.append("\n").append("    ").
                    append(viewVO.getStatGenerationMode().toString());
        }
    }

    public static void appendCheckViewRestrictionAlways(final StringBuilder vqlBuilder, final ViewVO viewVO) {

        // Three states: null writes nothing, true writes ALWAYS, false writes DIRECT_QUERIES_ONLY.
        if (viewVO.getCheckViewRestrictionAlways() != null) {
            vqlBuilder.append("\n").append("    ").
                    append("CHECK_VIEW_RESTRICTIONS ").
                    append(viewVO.getCheckViewRestrictionAlways() ? "ALWAYS" :
                            "DIRECT_QUERIES_ONLY");
        }
    }

    public static void appendUsingIndirectAccess(final StringBuilder vqlBuilder, final ViewVO viewVO) {

        if (viewVO.isIndirectAccessPrivilegeEnabled()) {
            vqlBuilder.append("\n").append("    ")
                    .append("CHECK_INDIRECT_ACCESS")
                    .append(" ON");
        }
    }

    /**
     * View-level tags start on their own indented line.
     */
    public static void appendViewTags(final StringBuilder vqlBuilder, final ViewVO viewVO, final boolean generateProperties) {
        appendViewTags(vqlBuilder, viewVO.getViewTags(), generateProperties, true);
    }

    /**
     * Null or empty tags write nothing. newLine chooses an indented line or inline text after a
     * space, and tags are comma-space separated; e.g. inline [a, b] gives " TAGS (a, b)" with each
     * tag passed through getIdentifier.
     */
    public static void appendViewTags(final StringBuilder vqlBuilder, final Collection<String> viewTags, final boolean generateProperties, final boolean newLine) {

        if (viewTags != null && !viewTags.isEmpty()) {
            boolean first = true;
            if (newLine) {
                vqlBuilder.append('\n').append("    ").
                append("TAGS").append(" (");
            } else {
                vqlBuilder.append(" TAGS").append(" (");
            }
            for (final String tag : viewTags) {
                if (first) {
                    first = false;
                } else {
                    vqlBuilder.append(',').append(' ');
                }
                vqlBuilder.append(UtilConverter.getIdentifier(tag, generateProperties));
            }
            vqlBuilder.append(')');
        }

    }

}
